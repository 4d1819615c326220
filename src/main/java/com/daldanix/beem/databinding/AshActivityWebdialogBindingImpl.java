/*
 * Drives the spinner of the ash_activity_webdialog layout from a Dialog's loading flag. setDialog
 * and invalidateAll set bits in a dirty word under a lock and request a rebind. executeBindings
 * takes and clears those bits and, when 0x1 or 0x2 is among them, sets the spinner to VISIBLE or
 * GONE. The WebView and root receive no values from the Dialog here.
 */
package com.daldanix.beem.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.daldanix.beem.R;
import com.daldanix.screen.Dialog;

public class AshActivityWebdialogBindingImpl extends AshActivityWebdialogBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the WebView is located by id, in slot 3 of the 4-entry array that mapBindings
        // fills.
        sViewsWithIds.put(R.id.webview, 3);
    }
    @Nullable
    private final LoginBackgroundBinding loginBackground;

    public AshActivityWebdialogBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private AshActivityWebdialogBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root ConstraintLayout, slot 1 the spinner and slot 3 the WebView; slot 2
        // is taken below as the optional login background.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.ProgressBar) bindings[1]
            , (android.webkit.WebView) bindings[3]
            );
        // Clears the tags of the root and spinner; the WebView, found by id, keeps its tag.
        this.dialogRoot.setTag(null);
        // the included login background is optional in this layout
        this.loginBackground = (bindings[2] != null) ? LoginBackgroundBinding.bind((View) bindings[2]) : null;
        this.spinner.setTag(null);
        setRootTag(root);
        // Starts the first pass with the refresh-all bit, so with no Dialog set the spinner comes
        // out GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites whatever was pending with 0x2, which still passes the 0x3 mask in
                // executeBindings.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Variable id 2 matches the id setDialog passes to notifyPropertyChanged; other ids report
        // false and leave the binding unchanged.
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
            // Set under the lock shared with executeBindings, so a change during a pass survives
            // for the next pass.
            mDirtyFlags |= 0x1L;
        }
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
            // Taking and zeroing in one locked step keeps hasPendingBindings false once a pass has
            // started, until the next change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean dialogLoading = false;
        com.daldanix.screen.Dialog dialog = mDialog;
        int spinnerVisibility = 0;

        // A null Dialog leaves dialogLoading false, so the spinner goes GONE; a Dialog with
        // loading true makes it VISIBLE.
        if ((dirtyFlags & 0x3L) != 0) {



                if (dialog != null) {
                    // read dialog.loading
                    dialogLoading = dialog.getLoading();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(dialogLoading) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }


            // read dialog.loading ? View.VISIBLE : View.GONE
            spinnerVisibility = ((dialogLoading) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // The spinner's visibility is the only view state this binding writes.
        if ((dirtyFlags & 0x3L) != 0) {

            this.spinner.setVisibility(spinnerVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
