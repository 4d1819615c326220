/*
 * Binds the search_page_fragment layout to sixteen public fields: the RelativeLayout root, which
 * is also exposed as searchPageFragment, and fifteen child views. The children are an EditText,
 * several TextViews and ImageViews, a ChipView inside a HorizontalScrollView, a RecyclerView and
 * layout containers. inflate builds the tree from that layout and passes the root to bind. bind
 * looks up each child by id in a fixed order and builds an instance, with all fields final, only
 * when every child is found. Otherwise the first id whose lookup returned null is named in a
 * NullPointerException.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.plumillonforge.android.chipview.ChipView;
import com.daldanix.beem.R;

public final class SearchPageFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout buttons;

  @NonNull
  public final ChipView channelChipView;

  @NonNull
  public final ImageView channelsButton;

  @NonNull
  public final HorizontalScrollView chipScroll;

  @NonNull
  public final TextView editTextClear;

  @NonNull
  public final EditText edittextSearch;

  @NonNull
  public final TextView filterContent;

  @NonNull
  public final TextView filterHashtag;

  @NonNull
  public final TextView filterUser;

  @NonNull
  public final TextView oddMinititle;

  /**
   * Typed as ConstraintLayout. findChildViewById is generic, so a view of another type with this
   * id would throw ClassCastException at its assignment in bind rather than returning null.
   */
  @NonNull
  public final ConstraintLayout relativeLayout2;

  @NonNull
  public final FrameLayout resultsFrame;

  @NonNull
  public final RecyclerView rvCompanyChannels;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RelativeLayout searchPageFragment;

  @NonNull
  public final TextView searchTitle;

  private SearchPageFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout buttons, @NonNull ChipView channelChipView,
      @NonNull ImageView channelsButton, @NonNull HorizontalScrollView chipScroll,
      @NonNull TextView editTextClear, @NonNull EditText edittextSearch,
      @NonNull TextView filterContent, @NonNull TextView filterHashtag,
      @NonNull TextView filterUser, @NonNull TextView oddMinititle,
      @NonNull ConstraintLayout relativeLayout2, @NonNull FrameLayout resultsFrame,
      @NonNull RecyclerView rvCompanyChannels, @NonNull ImageView searchButton,
      @NonNull RelativeLayout searchPageFragment, @NonNull TextView searchTitle) {
    this.rootView = rootView;
    this.buttons = buttons;
    this.channelChipView = channelChipView;
    this.channelsButton = channelsButton;
    this.chipScroll = chipScroll;
    this.editTextClear = editTextClear;
    this.edittextSearch = edittextSearch;
    this.filterContent = filterContent;
    this.filterHashtag = filterHashtag;
    this.filterUser = filterUser;
    this.oddMinititle = oddMinititle;
    this.relativeLayout2 = relativeLayout2;
    this.resultsFrame = resultsFrame;
    this.rvCompanyChannels = rvCompanyChannels;
    this.searchButton = searchButton;
    this.searchPageFragment = searchPageFragment;
    this.searchTitle = searchTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchPageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false the inflater returns the inflated root, not parent, so bind
    // searches the right tree. A true attachToParent adds the root through addView and so needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.search_page_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPageFragmentBinding bind(@NonNull View rootView) {
    // Records the id being looked up so that a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.buttons;
      // id is overwritten before each lookup, so at a break it holds the failing id. For example,
      // if channelChipView is found but channels_button is not, id is R.id.channels_button and the
      // message names it.
      LinearLayout buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      id = R.id.channelChipView;
      ChipView channelChipView = ViewBindings.findChildViewById(rootView, id);
      if (channelChipView == null) {
        break missingId;
      }

      id = R.id.channels_button;
      ImageView channelsButton = ViewBindings.findChildViewById(rootView, id);
      if (channelsButton == null) {
        break missingId;
      }

      id = R.id.chip_scroll;
      HorizontalScrollView chipScroll = ViewBindings.findChildViewById(rootView, id);
      if (chipScroll == null) {
        break missingId;
      }

      id = R.id.editTextClear;
      TextView editTextClear = ViewBindings.findChildViewById(rootView, id);
      if (editTextClear == null) {
        break missingId;
      }

      id = R.id.edittext_search;
      EditText edittextSearch = ViewBindings.findChildViewById(rootView, id);
      if (edittextSearch == null) {
        break missingId;
      }

      id = R.id.filterContent;
      TextView filterContent = ViewBindings.findChildViewById(rootView, id);
      if (filterContent == null) {
        break missingId;
      }

      id = R.id.filterHashtag;
      TextView filterHashtag = ViewBindings.findChildViewById(rootView, id);
      if (filterHashtag == null) {
        break missingId;
      }

      id = R.id.filterUser;
      TextView filterUser = ViewBindings.findChildViewById(rootView, id);
      if (filterUser == null) {
        break missingId;
      }

      id = R.id.odd_minititle;
      TextView oddMinititle = ViewBindings.findChildViewById(rootView, id);
      if (oddMinititle == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      // Lookups search the root's descendants only, so this ConstraintLayout is always a view
      // separate from the RelativeLayout root.
      ConstraintLayout relativeLayout2 = ViewBindings.findChildViewById(rootView, id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.resultsFrame;
      FrameLayout resultsFrame = ViewBindings.findChildViewById(rootView, id);
      if (resultsFrame == null) {
        break missingId;
      }

      id = R.id.rv_company_channels;
      RecyclerView rvCompanyChannels = ViewBindings.findChildViewById(rootView, id);
      if (rvCompanyChannels == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      // This cast comes before the search_title lookup. A root of the wrong type therefore fails
      // here with ClassCastException, even when search_title is also missing and would otherwise
      // have been reported.
      RelativeLayout searchPageFragment = (RelativeLayout) rootView;

      id = R.id.search_title;
      TextView searchTitle = ViewBindings.findChildViewById(rootView, id);
      if (searchTitle == null) {
        break missingId;
      }

      // The cast of rootView here repeats the one above and cannot fail once that one has passed.
      return new SearchPageFragmentBinding((RelativeLayout) rootView, buttons, channelChipView,
          channelsButton, chipScroll, editTextClear, edittextSearch, filterContent, filterHashtag,
          filterUser, oddMinititle, relativeLayout2, resultsFrame, rvCompanyChannels, searchButton,
          searchPageFragment, searchTitle);
    }
    // Reached only by a break; getResourceName turns the failing id into its package:type/name
    // string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
