/*
 * Exposes the side button, title, subtext and text field of the ash_dialog_panel_field layout and
 * holds the Field they present. Instances come from the inflate and bind factories, which go
 * through ViewDataBinding with the ash_dialog_panel_field layout id. A concrete subclass supplies
 * the views and implements setField, and getField returns the last stored value.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.daldanix.beem.R;
import com.daldanix.screen.Field;

public abstract class AshDialogPanelFieldBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonSide;

  @NonNull
  public final TextView fieldSubtext;

  @NonNull
  public final TextView fieldTitle;

  @NonNull
  public final EditText textField;

  /**
   * Written through setField in a subclass and read by getField; null is allowed by the
   * annotations.
   */
  @Bindable
  protected Field mField;

  /**
   * The four final view references are set once here; _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected AshDialogPanelFieldBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonSide, TextView fieldSubtext, TextView fieldTitle, EditText textField) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonSide = buttonSide;
    this.fieldSubtext = fieldSubtext;
    this.fieldTitle = fieldTitle;
    this.textField = textField;
  }

  /**
   * Accepts null; how a null Field appears in the views is left to the subclass.
   */
  public abstract void setField(@Nullable Field field);

  @Nullable
  public Field getField() {
    return mField;
  }

  @NonNull
  public static AshDialogPanelFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates ash_dialog_panel_field, attaching it to root only when attachToRoot is true.
    return ViewDataBinding.<AshDialogPanelFieldBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_field, root, attachToRoot, component);
  }

  @NonNull
  public static AshDialogPanelFieldBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component and no parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller adds the returned root view to a container.
    return ViewDataBinding.<AshDialogPanelFieldBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_field, null, false, component);
  }

  public static AshDialogPanelFieldBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AshDialogPanelFieldBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from ash_dialog_panel_field and casts the result to this type.
    return (AshDialogPanelFieldBinding)bind(component, view, R.layout.ash_dialog_panel_field);
  }
}
