/*
 * Keeps the ash_activity_dialog views in step with a Dialog by tracking what changed in a
 * dirty-flag word and applying it in executeBindings. setDialog and invalidateAll set bits under a
 * lock and request a rebind. executeBindings later takes and clears the bits, reads the Dialog's
 * title, footer texts and flags, and writes text and visibility to the views. Bit 0x1 means the
 * Dialog reference changed and 0x2 means everything must be refreshed; either one makes the pass
 * reapply every view. The dirty word starts with all bits set, and the constructor narrows it to
 * 0x2 through invalidateAll.
 */
package com.daldanix.beem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.beem.R;
import com.daldanix.screen.Dialog;

public class AshActivityDialogBindingImpl extends AshActivityDialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with no binding expressions are located by id; the numbers are their slots in the
        // 12-entry array that mapBindings fills, above the slots 0 to 8 read in the private
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.scrollview, 9);
        sViewsWithIds.put(R.id.dialogFrame, 10);
        sViewsWithIds.put(R.id.panels, 11);
    }
    /**
     * Holds a LoginBackgroundBinding for the view in slot 8, or null when the layout placed
     * nothing there; set once in the constructor.
     */
    @Nullable
    private final LoginBackgroundBinding loginBackground;

    public AshActivityDialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree once and returns the views indexed by slot, and the
        // private constructor casts them into the typed fields; the count 12 must cover the
        // highest slot, 11 for panels.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private AshActivityDialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order, so each cast must match the slot the layout
        // gives that view, for example footerStart is slot 6 and footerEnd slot 7. The 0 local
        // field count means no observable fields are watched, which matches onFieldChange
        // returning false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.ProgressBar) bindings[4]
            , (android.view.View) bindings[1]
            , (android.widget.ImageView) bindings[2]
            );
        // Clears the tag on the views filled from slots 0 to 7; scrollview, dialogFrame and
        // panels, found by id, keep theirs.
        this.dialogRoot.setTag(null);
        this.footer.setTag(null);
        this.footerEnd.setTag(null);
        this.footerStart.setTag(null);
        this.labelTitle.setTag(null);
        // the included login background is optional in this layout
        this.loginBackground = (bindings[8] != null) ? LoginBackgroundBinding.bind((View) bindings[8]) : null;
        this.spinner.setTag(null);
        this.viewport.setTag(null);
        this.viewportImage.setTag(null);
        // Ties this binding to the root view; invalidateAll then schedules the first pass, which
        // with no Dialog set yet hides the optional views and clears the texts.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value or a pending 0x1
                // with the single refresh-all bit; either value still passes the 0x3 check in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit is set; executeBindings resets the word to 0, so this stays false
            // until the next setDialog or invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Id 2 is the same id setDialog passes to notifyPropertyChanged; any other id returns
        // false without changing state, and a non-null value that is not a Dialog fails the cast
        // with ClassCastException.
        if (2 == variableId) {
            setDialog((Dialog) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setDialog(@Nullable Dialog dialog) {
        this.mDialog = dialog;
        synchronized(this) {
            // The bit is set under the same lock executeBindings uses to take and clear the word,
            // so a change made during a pass is kept for the next one.
            mDirtyFlags |= 0x1L;
        }
        // Tells registered property listeners that the dialog property changed; mDialog is already
        // assigned, so getDialog gives them the new value.
        notifyPropertyChanged(2);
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
            // Snapshot and clear together under the lock, so bits set while views are being
            // updated trigger another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dialogFooterEnd = null;
        boolean dialogFooterVisible = false;
        boolean dialogLoading = false;
        java.lang.String dialogFooterStart = null;
        boolean dialogLogoVisible = false;
        com.daldanix.screen.Dialog dialog = mDialog;
        java.lang.String dialogTitleText = null;
        int footerVisibility = 0;
        int spinnerVisibility = 0;
        int logoVisibility = 0;

        // Bit 0x1 or 0x2 triggers a full read; with a null Dialog every text stays null and every
        // flag false, so the footer, spinner, viewport and its image all become GONE and the three
        // labels are cleared.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dialog != null) {
                    // read dialog.footerVisible
                    dialogFooterVisible = dialog.footerVisible();
                    // read dialog.footerEnd
                    dialogFooterEnd = dialog.getFooterEnd();
                    // read dialog.loading
                    dialogLoading = dialog.getLoading();
                    // read dialog.footerStart
                    dialogFooterStart = dialog.getFooterStart();
                    // read dialog.logoVisible
                    dialogLogoVisible = dialog.logoVisible();
                    // read dialog.titleText
                    dialogTitleText = dialog.getTitleText();
                }
            // These branch bits record which side of each condition was taken, in the local copy
            // only; mDirtyFlags is not touched again in this pass.
            if((dirtyFlags & 0x3L) != 0) {
                if(dialogFooterVisible) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dialogLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(dialogLogoVisible) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }


            // read dialog.footerVisible ? View.VISIBLE : View.GONE
            footerVisibility = ((dialogFooterVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read dialog.loading ? View.VISIBLE : View.GONE
            spinnerVisibility = ((dialogLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            // read dialog.logoVisible ? View.VISIBLE : View.GONE
            logoVisibility = ((dialogLogoVisible) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // Example: a Dialog with loading true, footerVisible false and logoVisible true gives
        // spinner VISIBLE, footer GONE, and viewport plus viewportImage VISIBLE, with the title
        // and footer texts copied as read.
        if ((dirtyFlags & 0x3L) != 0) {

            this.footer.setVisibility(footerVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerEnd, dialogFooterEnd);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.footerStart, dialogFooterStart);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.labelTitle, dialogTitleText);
            this.spinner.setVisibility(spinnerVisibility);
            this.viewport.setVisibility(logoVisibility);
            // The viewport and its image share one visibility value, so in this binding they
            // always show or hide together.
            this.viewportImage.setVisibility(logoVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
