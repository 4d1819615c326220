/*
 * Holds the two TextViews and the bindable Paragraph of the ash_dialog_panel_paragraph layout, and
 * leaves setParagraph to a concrete subclass. Each inflate and bind overload ends in a
 * ViewDataBinding helper with that layout id. The overloads without a component argument pass
 * DataBindingUtil's default component.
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
import com.daldanix.screen.Paragraph;

public abstract class AshDialogPanelParagraphBinding extends ViewDataBinding {
  @NonNull
  public final TextView paragraphBody;

  @NonNull
  public final TextView paragraphTitle;

  /**
   * Read by getParagraph and by the subclass when it rebinds; only setParagraph should assign it,
   * since that also marks the binding dirty.
   */
  @Bindable
  protected Paragraph mParagraph;

  protected AshDialogPanelParagraphBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView paragraphBody, TextView paragraphTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paragraphBody = paragraphBody;
    this.paragraphTitle = paragraphTitle;
  }

  public abstract void setParagraph(@Nullable Paragraph paragraph);

  @Nullable
  public Paragraph getParagraph() {
    return mParagraph;
  }

  @NonNull
  public static AshDialogPanelParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns its binding; with attachToRoot false, the
    // root only supplies layout parameters.
    return ViewDataBinding.<AshDialogPanelParagraphBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_paragraph, root, attachToRoot, component);
  }

  @NonNull
  public static AshDialogPanelParagraphBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AshDialogPanelParagraphBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<AshDialogPanelParagraphBinding>inflateInternal(inflater, R.layout.ash_dialog_panel_paragraph, null, false, component);
  }

  public static AshDialogPanelParagraphBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AshDialogPanelParagraphBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view already inflated from ash_dialog_panel_paragraph, and the result is cast from
    // the generic binding type.
    return (AshDialogPanelParagraphBinding)bind(component, view, R.layout.ash_dialog_panel_paragraph);
  }
}
