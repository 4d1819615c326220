/*
 * Exposes the button, title and subtext views of the ash_dialog_panel_button layout and holds the
 * com.daldanix.screen.Button they display. The static inflate and bind factories create or attach
 * the binding through ViewDataBinding with that layout id. The concrete subclass passes in the
 * views and implements setButton, and getButton returns the last stored value.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;
import com.daldanix.screen.Button;

public abstract class AshDialogPanelButtonBinding extends ViewDataBinding {
  /**
   * Fully qualified because Button in this file means com.daldanix.screen.Button.
   */
  @NonNull
  public final android.widget.Button actionButton;

  @NonNull
  public final TextView actionSubtext;

  @NonNull
  public final TextView actionTitle;

  /**
   * This Button is com.daldanix.screen.Button per the import, not the Android widget; it is
   * written only by setButton in the subclass.
   */
  @Bindable
  protected Button mButton;

  /**
   * Each view reference is final and set once here from the subclass's slot array;
   * _localFieldCount goes straight to ViewDataBinding.
   */
  protected AshDialogPanelButtonBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button actionButton, TextView actionSubtext, TextView actionTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.actionButton = actionButton;
    this.actionSubtext = actionSubtext;
    this.actionTitle = actionTitle;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the views change on
   * the next binding pass.
   */
  public abstract void setButton(@Nullable Button button);

  @Nullable
  public Button getButton() {
    return mButton;
  }

  @NonNull
  public static AshDialogPanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component from DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ash_dialog_panel_button, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<AshDialogPanelButtonBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_button, root, attachToRoot, component);
  }

  @NonNull
  public static AshDialogPanelButtonBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes no parent and attachToRoot false, so the caller must add the returned root view to a
    // container.
    return ViewDataBinding.<AshDialogPanelButtonBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_button, null, false, component);
  }

  public static AshDialogPanelButtonBinding bind(@NonNull View view) {
    // Uses the default component; the two-argument form does the lookup and cast.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The cast assumes the view is the root of an inflated ash_dialog_panel_button layout.
   */
  @Deprecated
  public static AshDialogPanelButtonBinding bind(@NonNull View view, @Nullable Object component) {
    return (AshDialogPanelButtonBinding)bind(component, view, R.layout.ash_dialog_panel_button);
  }
}
