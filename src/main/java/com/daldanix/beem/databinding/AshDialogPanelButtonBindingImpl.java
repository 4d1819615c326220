/*
 * Renders one dialog panel button from a com.daldanix.screen.Button: its title and subtext labels,
 * the action button's text and style, and the panel's top margin. setButton and invalidateAll set
 * bits in a dirty word under a lock and request a rebind. executeBindings takes and clears the
 * bits and, when 0x1 or 0x2 is set, reads the Button once and writes every view. Each text view is
 * hidden with GONE when its string is null, and panels whose index is above zero get a medium top
 * margin.
 */
package com.daldanix.beem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.beem.R;

public class AshDialogPanelButtonBindingImpl extends AshDialogPanelButtonBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No views are looked up by id, so all four slots, 0 to 3, are filled by mapBindings from
        // the layout's binding tags.
        sViewsWithIds = null;
    }
    /**
     * The base class does not expose the panel root, so it is kept here to receive the top margin
     * in executeBindings.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout panelRoot;

    public AshDialogPanelButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 sizes the slot array: 0 panel root, 1 title, 2 subtext, 3 action button.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AshDialogPanelButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor takes button, subtext, title, so the slot indices run 3, 2, 1;
        // swapping them would put the title text into the subtext view.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            );
        this.actionButton.setTag(null);
        this.actionSubtext.setTag(null);
        this.actionTitle.setTag(null);
        // Assigned after super because the base class has no parameter for it.
        this.panelRoot = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.panelRoot.setTag(null);
        setRootTag(root);
        // Ties the binding to the root view and schedules the first pass with the refresh-all bit.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces any pending bits with 0x2; the 0x3 mask in executeBindings accepts it.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit remains; a pass resets the word to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 1 matches the id setButton passes to notifyPropertyChanged; other ids return
        // false, and a non-null value that is not a com.daldanix.screen.Button fails the cast.
        if (1 == variableId) {
            setButton((com.daldanix.screen.Button) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setButton(@Nullable com.daldanix.screen.Button button) {
        this.mButton = button;
        synchronized(this) {
            // Set under the lock that executeBindings uses to take the word, so updates made
            // during a pass are kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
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
            // Snapshot and clear together, so bits set while the views are being written trigger a
            // fresh pass.
            mDirtyFlags = 0;
        }
        int buttonStyle = 0;
        java.lang.String buttonSubtext = null;
        int actionButtonVisibility = 0;
        boolean buttonTitleNotNull = false;
        int actionTitleVisibility = 0;
        float buttonMarginTop = 0;
        java.lang.String buttonTitle = null;
        boolean buttonIndexPositive = false;
        int buttonIndex = 0;
        boolean buttonSubtextNotNull = false;
        com.daldanix.screen.Button button = mButton;
        int actionSubtextVisibility = 0;
        java.lang.String buttonAction = null;
        boolean buttonActionNotNull = false;

        // With a null Button every string stays null and the index and style stay 0, so all three
        // texts go GONE and the top margin is 0.
        if ((dirtyFlags & 0x3L) != 0) {



                if (button != null) {
                    // read button.style
                    buttonStyle = button.getStyle();
                    // read button.title
                    buttonTitle = button.getTitle();
                    // read button.index
                    buttonIndex = button.getIndex();
                    // read button.action
                    buttonAction = button.getAction();
                    // read button.subtext
                    buttonSubtext = button.getSubtext();
                }


                // read (button.title) != (null)
                buttonTitleNotNull = ((buttonTitle) != (null));
                // read button.index > 0
                buttonIndexPositive = (buttonIndex) > (0);
                // read (button.action) != (null)
                buttonActionNotNull = ((buttonAction) != (null));
                // read (button.subtext) != (null)
                buttonSubtextNotNull = ((buttonSubtext) != (null));
            // Bit 0x200 marks the title as present and 0x100 as absent.
            if((dirtyFlags & 0x3L) != 0) {
                if(buttonTitleNotNull) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x8 records an index above zero and 0x4 an index of zero or below, in the local
                // copy only.
                if(buttonIndexPositive) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                // 0x80 records a non-null action and 0x40 a null one.
                if(buttonActionNotNull) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(buttonSubtextNotNull) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read (button.index > 0) ? (@dimen/ash_margin_medium) : (0)
            buttonMarginTop = ((buttonIndexPositive) ? (this.panelRoot.getResources().getDimension(R.dimen.ash_margin_medium)) : (0));
                // read (button.action) != (null) ? View.VISIBLE : View.GONE
                actionButtonVisibility = ((buttonActionNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
                // read (button.subtext) != (null) ? View.VISIBLE : View.GONE
                actionSubtextVisibility = ((buttonSubtextNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

            // read (button.title) != (null) ? View.VISIBLE : View.GONE
            actionTitleVisibility = ((buttonTitleNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: title "A", subtext null, action "Go" and index 2 give a visible title, a GONE
        // subtext, a visible button labelled Go and a top margin of ash_margin_medium; index 0
        // would give a margin of 0.
        if ((dirtyFlags & 0x3L) != 0) {

            // The style int is passed to bindButtonStyle unchanged, and is 0 when no Button is
            // set.
            com.daldanix.share.BindingAdaptersKt.bindButtonStyle(this.actionButton, buttonStyle);
            this.actionButton.setVisibility(actionButtonVisibility);
            // The action string is the button's label, so a button hidden for a null action is
            // also given null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionButton, buttonAction);
            this.actionSubtext.setVisibility(actionSubtextVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionSubtext, buttonSubtext);
            this.actionTitle.setVisibility(actionTitleVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.actionTitle, buttonTitle);
            // getDimension returns pixels as a float, so the margin handed on is already scaled
            // for screen density.
            com.daldanix.share.BindingAdaptersKt.setLayoutMarginTop(this.panelRoot, buttonMarginTop);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
