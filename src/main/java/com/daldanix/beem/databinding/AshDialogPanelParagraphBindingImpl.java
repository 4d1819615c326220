/*
 * Binds a Paragraph's title and body into a three-view ConstraintLayout panel, hiding each text
 * when it is null and giving every paragraph after the first a top margin. setParagraph stores the
 * value and sets a dirty bit, and invalidateAll sets another. executeBindings takes and clears the
 * bits under the lock, then writes all three views in one pass.
 */
package com.daldanix.beem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;

public class AshDialogPanelParagraphBindingImpl extends AshDialogPanelParagraphBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;

    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout panelRoot;

    public AshDialogPanelParagraphBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 matches the array slots 0 to 2 that the private constructor casts, and slot 0 is
        // the root.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private AshDialogPanelParagraphBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.panelRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Drops the tags mapBindings matched on, now that each view is held in a field.
        this.panelRoot.setTag(null);
        this.paragraphBody.setTag(null);
        this.paragraphTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Bit 0x2 forces a full rebind, and assigning it also clears the all-ones start value.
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
        boolean variableSet = true;
        // 4 is the binding id of the "paragraph" variable
        if (4 == variableId) {
            setParagraph((com.daldanix.screen.Paragraph) variable);
        }
        else {
            // Unknown ids return false, so a caller can tell this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setParagraph(@Nullable com.daldanix.screen.Paragraph paragraph) {
        this.mParagraph = paragraph;
        synchronized(this) {
            // Bit 0x1 records the paragraph change; notifyPropertyChanged then informs listeners
            // of the bindable property, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(4);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Because the flags are cleared inside the lock, a setParagraph during the updates
            // below raises a new bit for the next pass rather than being lost.
            mDirtyFlags = 0;
        }
        int paragraphBodyVisibility = 0;
        com.daldanix.screen.Paragraph paragraph = mParagraph;
        java.lang.String paragraphTitle = null;
        int paragraphIndex = 0;
        int paragraphTitleVisibility = 0;
        float paragraphMarginTop = 0.0F;
        java.lang.String paragraphBody = null;

        if ((dirtyFlags & 0x3L) != 0) {

                if (paragraph != null) {
                    // read paragraph.body
                    paragraphBody = paragraph.getBody();
                    // read paragraph.index
                    paragraphIndex = paragraph.getIndex();
                    // read paragraph.title
                    paragraphTitle = paragraph.getTitle();
                }

            // For example, a Paragraph with a null body and a set title shows only the title,
            // while a null Paragraph hides both and keeps the margin at 0.0.
            paragraphBodyVisibility = (paragraphBody != null) ? View.VISIBLE : View.GONE;
                // only paragraphs after the first get a top margin
                if (paragraphIndex > 0) {
                    // getDimension returns the ash_margin_medium value in pixels as a float.
                    paragraphMarginTop = panelRoot.getResources().getDimension(R.dimen.ash_margin_medium);
                }
            paragraphTitleVisibility = (paragraphTitle != null) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.daldanix.share.BindingAdaptersKt.setLayoutMarginTop(this.panelRoot, paragraphMarginTop);
            this.paragraphBody.setVisibility(paragraphBodyVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paragraphBody, paragraphBody);
            this.paragraphTitle.setVisibility(paragraphTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.paragraphTitle, paragraphTitle);
        }
    }
    /**
     * All bits stay set until the constructor's invalidateAll replaces them with 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): paragraph
        flag 1 (0x2L): null
    flag mapping end*/
}
