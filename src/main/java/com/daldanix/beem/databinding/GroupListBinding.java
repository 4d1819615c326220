/*
 * Holds typed references to the views of the group_list layout. The root is a ConstraintLayout
 * holding a name, a description, an info text, an add button, and a nested channel block with its
 * own title, collapse text and LinearLayout. Both inflate overloads end in bind, and bind can also
 * be called on a view that is already inflated. bind looks up each child once and stores it in a
 * final public field. If the layout lacks any expected id, the failure happens inside bind, as a
 * NullPointerException naming that id, rather than on first use.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class GroupListBinding implements ViewBinding {
  /**
   * This is the same object as groupList; it is private because ViewBinding exposes it through
   * getRoot.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView buttonAdd;

  @NonNull
  public final ConstraintLayout channelList;

  @NonNull
  public final LinearLayout channelListChannels;

  @NonNull
  public final TextView channelListCollapse;

  @NonNull
  public final TextView channelListTitle;

  @NonNull
  public final TextView groupDesc;

  @NonNull
  public final TextView groupInfo;

  /**
   * This is the root view itself, not one of its children, so bind gets it by casting rather than
   * by searching.
   */
  @NonNull
  public final ConstraintLayout groupList;

  @NonNull
  public final TextView groupName;

  private GroupListBinding(@NonNull ConstraintLayout rootView, @NonNull TextView buttonAdd,
      @NonNull ConstraintLayout channelList, @NonNull LinearLayout channelListChannels,
      @NonNull TextView channelListCollapse, @NonNull TextView channelListTitle,
      @NonNull TextView groupDesc, @NonNull TextView groupInfo, @NonNull ConstraintLayout groupList,
      @NonNull TextView groupName) {
    this.rootView = rootView;
    this.buttonAdd = buttonAdd;
    this.channelList = channelList;
    this.channelListChannels = channelListChannels;
    this.channelListCollapse = channelListCollapse;
    this.channelListTitle = channelListTitle;
    this.groupDesc = groupDesc;
    this.groupInfo = groupInfo;
    this.groupList = groupList;
    this.groupName = groupName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against any container, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the inflater never attaches the view, and the parent only supplies
    // layout params. Attaching below instead keeps root pointing at the new view; inflating with
    // attach set to true would return the parent.
    View root = inflater.inflate(R.layout.group_list, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    // The checks run in field order and the first absent view wins. For example, if both
    // channelList and groupDesc were missing, id would still hold R.id.channelList at the break,
    // so the message names channelList.
    missingId: {
      id = R.id.buttonAdd;
      TextView buttonAdd = ViewBindings.findChildViewById(rootView, id);
      if (buttonAdd == null) {
        break missingId;
      }

      id = R.id.channelList;
      ConstraintLayout channelList = ViewBindings.findChildViewById(rootView, id);
      if (channelList == null) {
        break missingId;
      }

      id = R.id.channelListChannels;
      LinearLayout channelListChannels = ViewBindings.findChildViewById(rootView, id);
      if (channelListChannels == null) {
        break missingId;
      }

      id = R.id.channelListCollapse;
      TextView channelListCollapse = ViewBindings.findChildViewById(rootView, id);
      if (channelListCollapse == null) {
        break missingId;
      }

      id = R.id.channelListTitle;
      TextView channelListTitle = ViewBindings.findChildViewById(rootView, id);
      if (channelListTitle == null) {
        break missingId;
      }

      id = R.id.groupDesc;
      TextView groupDesc = ViewBindings.findChildViewById(rootView, id);
      if (groupDesc == null) {
        break missingId;
      }

      id = R.id.groupInfo;
      TextView groupInfo = ViewBindings.findChildViewById(rootView, id);
      if (groupInfo == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root is taken by a cast instead.
      // The cast throws ClassCastException if the root is not a ConstraintLayout.
      ConstraintLayout groupList = (ConstraintLayout) rootView;

      id = R.id.groupName;
      TextView groupName = ViewBindings.findChildViewById(rootView, id);
      if (groupName == null) {
        break missingId;
      }

      return new GroupListBinding((ConstraintLayout) rootView, buttonAdd, channelList,
          channelListChannels, channelListCollapse, channelListTitle, groupDesc, groupInfo,
          groupList, groupName);
    }
    // This is reached only through a break, so id holds the id of the missing view.
    // getResourceName turns it into a package:type/entry string, for example one ending in
    // id/groupName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
