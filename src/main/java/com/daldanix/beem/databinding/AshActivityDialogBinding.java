/*
 * Gives typed access to the views of the ash_activity_dialog layout and holds the Dialog that
 * drives them. Callers get an instance through inflate or bind, and each path ends in the
 * ViewDataBinding entry points with the ash_activity_dialog layout id. The concrete subclass fills
 * the view fields through the constructor. After setDialog stores a Dialog, the subclass pushes
 * its values into these views on the next binding pass, while getDialog only returns the stored
 * reference.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;
import com.daldanix.screen.Dialog;

public abstract class AshActivityDialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogFrame;

  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final TextView footerEnd;

  @NonNull
  public final TextView footerStart;

  @NonNull
  public final TextView labelTitle;

  @NonNull
  public final LinearLayout panels;

  @NonNull
  public final ScrollView scrollview;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final View viewport;

  @NonNull
  public final ImageView viewportImage;

  /**
   * Written only through the subclass's setDialog and read back by getDialog; null is allowed by
   * the annotations and makes the subclass clear the texts and hide the optional views.
   */
  @Bindable
  protected Dialog mDialog;

  /**
   * Every view reference is final and set once here by the subclass, so the fields never change
   * for the life of the binding; _localFieldCount is passed straight to ViewDataBinding.
   */
  protected AshActivityDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogFrame, ConstraintLayout dialogRoot, ConstraintLayout footer,
      TextView footerEnd, TextView footerStart, TextView labelTitle, LinearLayout panels,
      ScrollView scrollview, ProgressBar spinner, View viewport, ImageView viewportImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogFrame = dialogFrame;
    this.dialogRoot = dialogRoot;
    this.footer = footer;
    this.footerEnd = footerEnd;
    this.footerStart = footerStart;
    this.labelTitle = labelTitle;
    this.panels = panels;
    this.scrollview = scrollview;
    this.spinner = spinner;
    this.viewport = viewport;
    this.viewportImage = viewportImage;
  }

  /**
   * The implementation in this package stores the value, marks it dirty and requests a rebind, so
   * views update on the next binding pass rather than inside this call.
   */
  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static AshActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default DataBindingComponent from
    // DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.ash_activity_dialog through ViewDataBinding and returns the binding typed
    // to this class; root and attachToRoot behave as in LayoutInflater, so the view is added to
    // root only when attachToRoot is true.
    return ViewDataBinding.<AshActivityDialogBinding>inflateInternal(inflater, R.layout.ash_activity_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AshActivityDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshActivityDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the view comes back detached and the caller
    // must add it to a container.
    return ViewDataBinding.<AshActivityDialogBinding>inflateInternal(inflater, R.layout.ash_activity_dialog, null, false, component);
  }

  public static AshActivityDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AshActivityDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up or creates the binding for a view already inflated from ash_activity_dialog; the
    // cast relies on that layout id selecting this binding type.
    return (AshActivityDialogBinding)bind(component, view, R.layout.ash_activity_dialog);
  }
}
