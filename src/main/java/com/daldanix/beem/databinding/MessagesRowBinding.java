/*
 * Binds the messages_row layout, a RelativeLayout root holding ten required children, among them a
 * SwipeLayout from the daimajia swipe library along with delete and mark buttons, a wrapper, and
 * message icon, date, text and more views. Inflate builds the tree from the layout resource and
 * calls bind, which checks each child in order and throws a NullPointerException naming the first
 * missing id. A returned binding has all ten fields non-null, and each points into the single tree
 * passed to bind.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daimajia.swipe.SwipeLayout;
import com.daldanix.beem.R;

public final class MessagesRowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final LinearLayout deleteWrapper;

  @NonNull
  public final RelativeLayout linearLayout;

  @NonNull
  public final TextView markButton;

  @NonNull
  public final TextView messageDate;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final TextView messageMore;

  @NonNull
  public final TextView messageText;

  /**
   * Typed as the library's SwipeLayout, so the view with this id must be that class or a subclass,
   * or the lookup in bind fails with ClassCastException.
   */
  @NonNull
  public final SwipeLayout swiper;

  /**
   * Declared as plain View, so any view class is accepted for this id.
   */
  @NonNull
  public final View view;

  private MessagesRowBinding(@NonNull RelativeLayout rootView, @NonNull TextView deleteButton,
      @NonNull LinearLayout deleteWrapper, @NonNull RelativeLayout linearLayout,
      @NonNull TextView markButton, @NonNull TextView messageDate, @NonNull ImageView messageIcon,
      @NonNull TextView messageMore, @NonNull TextView messageText, @NonNull SwipeLayout swiper,
      @NonNull View view) {
    this.rootView = rootView;
    this.deleteButton = deleteButton;
    this.deleteWrapper = deleteWrapper;
    this.linearLayout = linearLayout;
    this.markButton = markButton;
    this.messageDate = messageDate;
    this.messageIcon = messageIcon;
    this.messageMore = messageMore;
    this.messageText = messageText;
    this.swiper = swiper;
    this.view = view;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessagesRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessagesRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.messages_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must be a RelativeLayout, and all ten ids must be found beneath it.
   */
  @NonNull
  public static MessagesRowBinding bind(@NonNull View rootView) {
    // Looks up each required child in order; the first missing one leaves the block with its id.
    int id;
    missingId: {
      id = R.id.delete_button;
      TextView deleteButton = ViewBindings.findChildViewById(rootView, id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.delete_wrapper;
      LinearLayout deleteWrapper = ViewBindings.findChildViewById(rootView, id);
      if (deleteWrapper == null) {
        break missingId;
      }

      id = R.id.linearLayout;
      RelativeLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
      if (linearLayout == null) {
        break missingId;
      }

      id = R.id.mark_button;
      TextView markButton = ViewBindings.findChildViewById(rootView, id);
      if (markButton == null) {
        break missingId;
      }

      id = R.id.message_date;
      TextView messageDate = ViewBindings.findChildViewById(rootView, id);
      if (messageDate == null) {
        break missingId;
      }

      id = R.id.message_icon;
      ImageView messageIcon = ViewBindings.findChildViewById(rootView, id);
      if (messageIcon == null) {
        break missingId;
      }

      id = R.id.message_more;
      TextView messageMore = ViewBindings.findChildViewById(rootView, id);
      if (messageMore == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = ViewBindings.findChildViewById(rootView, id);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.swiper;
      // The assignment casts to SwipeLayout, so a different widget with this id throws
      // ClassCastException here rather than reporting it as missing.
      SwipeLayout swiper = ViewBindings.findChildViewById(rootView, id);
      if (swiper == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeed; the arguments match the constructor's parameter
      // order.
      return new MessagesRowBinding((RelativeLayout) rootView, deleteButton, deleteWrapper,
          linearLayout, markButton, messageDate, messageIcon, messageMore, messageText, swiper,
          view);
    }
    // If the first eight children are found but the swipe layout is not, id is R.id.swiper and the
    // message names it; the plain view check after it never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
