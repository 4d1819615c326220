/*
 * Binds a Field's title, subtext, hint, action label and index onto a ConstraintLayout panel of
 * five views. setField stores the value and sets a dirty bit, invalidateAll sets another, and
 * executeBindings reads and clears the bits under the lock, then writes every view in one pass. A
 * null Field hides the title, subtext and button, passes a 0.0 top margin and sets a null hint.
 */
package com.daldanix.beem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;

public class AshDialogPanelFieldBindingImpl extends AshDialogPanelFieldBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout panelRoot;

    public AshDialogPanelFieldBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 matches the array slots 0 to 4 that the private constructor casts, and slot 0 is
        // the root layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private AshDialogPanelFieldBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[4]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (android.widget.EditText) bindings[3]
            );
        // Clearing the tags that mapBindings matched on leaves each view reachable only through
        // its field.
        this.buttonSide.setTag(null);
        this.fieldSubtext.setTag(null);
        this.fieldTitle.setTag(null);
        this.panelRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.panelRoot.setTag(null);
        this.textField.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This assigns rather than ORs, so bit 0x2 alone forces a full rebind and also
            // overwrites the all-ones start value.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Other ids return false, so a caller can tell this layout has no such variable.
        boolean variableSet = true;
        // 3 is the binding id of the "field" variable
        if (3 == variableId) {
            setField((com.daldanix.screen.Field) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setField(@Nullable com.daldanix.screen.Field field) {
        this.mField = field;
        synchronized(this) {
            // Bit 0x1 marks the field as changed, and the lock keeps the bit from being lost while
            // executeBindings is clearing the flags.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setField during the view updates
        // below sets a fresh bit and schedules another pass instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        float fieldMarginTop = 0.0F;
        int fieldActionVisibility = 0;
        int fieldTitleVisibility = 0;
        int fieldSubtextVisibility = 0;
        java.lang.String fieldHint = null;
        java.lang.String fieldAction = null;
        com.daldanix.screen.Field field = mField;
        int fieldIndex = 0;
        java.lang.String fieldTitle = null;
        java.lang.String fieldSubtext = null;

        // Both bits lead to the same work here, so setField (0x1) and invalidateAll (0x2) each
        // rebind every view.
        if ((dirtyFlags & 0x3L) != 0) {

                if (field != null) {
                    // read field.hint
                    fieldHint = field.getHint();
                    // read field.index
                    fieldIndex = field.getIndex();
                    // read field.action
                    fieldAction = field.getAction();
                    // read field.title
                    fieldTitle = field.getTitle();
                    // read field.subtext
                    fieldSubtext = field.getSubtext();
                }

            // only fields after the first get a top margin
            if (fieldIndex > 0) {
                // For example, index 0 keeps the margin at 0.0, while index 2 gets the
                // ash_margin_medium dimension, which getDimension returns in pixels.
                fieldMarginTop = panelRoot.getResources().getDimension(R.dimen.ash_margin_medium);
            }
                // A null action hides the button, and any non-null string shows it with that text.
                fieldActionVisibility = (fieldAction != null) ? View.VISIBLE : View.GONE;
                fieldTitleVisibility = (fieldTitle != null) ? View.VISIBLE : View.GONE;
                fieldSubtextVisibility = (fieldSubtext != null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            this.buttonSide.setVisibility(fieldActionVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.buttonSide, fieldAction);
            this.fieldSubtext.setVisibility(fieldSubtextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldSubtext, fieldSubtext);
            this.fieldTitle.setVisibility(fieldTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.fieldTitle, fieldTitle);
            com.daldanix.share.BindingAdaptersKt.setLayoutMarginTop(this.panelRoot, fieldMarginTop);
            this.textField.setHint(fieldHint);
        }
    }
    /**
     * Starts with every bit set, and the constructor's invalidateAll replaces this with 0x2 before
     * the first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): field
        flag 1 (0x2L): null
    flag mapping end*/
}
