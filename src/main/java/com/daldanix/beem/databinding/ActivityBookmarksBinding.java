/*
 * Binds the views of layout R.layout.activity_bookmarks to typed fields: a RecyclerView and a top
 * bar layout. inflate builds the view tree and passes it to bind, which looks up both by id in
 * order and returns the binding, or throws NullPointerException naming the first id not found.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daldanix.beem.R;

public final class ActivityBookmarksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView listBookmarks;

  @NonNull
  public final ConstraintLayout topBar;

  /**
   * Private, called only from bind after both lookups returned non-null views.
   */
  private ActivityBookmarksBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView listBookmarks, @NonNull ConstraintLayout topBar) {
    this.rootView = rootView;
    this.listBookmarks = listBookmarks;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and leaves the root unattached.
   */
  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBookmarksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach; with attachToParent true the root is added by addView afterwards,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bookmarks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBookmarksBinding bind(@NonNull View rootView) {
    // The first missing view breaks out of the block and is reported by its id below.
    int id;
    missingId: {
      id = R.id.listBookmarks;
      RecyclerView listBookmarks = ViewBindings.findChildViewById(rootView, id);
      if (listBookmarks == null) {
        break missingId;
      }

      id = R.id.topBar;
      ConstraintLayout topBar = ViewBindings.findChildViewById(rootView, id);
      if (topBar == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; the top bar found above is a
      // separate child of that root.
      return new ActivityBookmarksBinding((ConstraintLayout) rootView, listBookmarks, topBar);
    }
    // Reports the id of the first failing lookup by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
