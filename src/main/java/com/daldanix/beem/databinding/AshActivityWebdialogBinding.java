/*
 * Exposes the root, spinner and WebView of the ash_activity_webdialog layout as typed fields and
 * holds the Dialog that drives them. Instances come from the inflate and bind factories, which
 * route through ViewDataBinding with the ash_activity_webdialog layout id. The concrete subclass
 * supplies the views and implements setDialog, and getDialog returns whatever was last stored.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;
import com.daldanix.screen.Dialog;

public abstract class AshActivityWebdialogBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout dialogRoot;

  @NonNull
  public final ProgressBar spinner;

  @NonNull
  public final WebView webview;

  /**
   * Same Dialog type as the full dialog binding, though the subclass in this package reads only
   * its loading flag.
   */
  @Bindable
  protected Dialog mDialog;

  /**
   * Assigns the three final view references once; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected AshActivityWebdialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout dialogRoot, ProgressBar spinner, WebView webview) {
    super(_bindingComponent, _root, _localFieldCount);
    this.dialogRoot = dialogRoot;
    this.spinner = spinner;
    this.webview = webview;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the spinner updates on
   * the next binding pass.
   */
  public abstract void setDialog(@Nullable Dialog dialog);

  @Nullable
  public Dialog getDialog() {
    return mDialog;
  }

  @NonNull
  public static AshActivityWebdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshActivityWebdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ash_activity_webdialog and attaches it to root only when attachToRoot is true.
    return ViewDataBinding.<AshActivityWebdialogBinding>inflateInternal(inflater, R.layout.ash_activity_webdialog, root, attachToRoot, component);
  }

  @NonNull
  public static AshActivityWebdialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshActivityWebdialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root view itself.
    return ViewDataBinding.<AshActivityWebdialogBinding>inflateInternal(inflater, R.layout.ash_activity_webdialog, null, false, component);
  }

  public static AshActivityWebdialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AshActivityWebdialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from ash_activity_webdialog, using the given component, and
    // casts the result to this type.
    return (AshActivityWebdialogBinding)bind(component, view, R.layout.ash_activity_webdialog);
  }
}
