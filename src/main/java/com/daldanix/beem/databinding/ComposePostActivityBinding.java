/*
 * Binds the views of the compose_post_activity layout to twenty-six public fields, mixing platform
 * widgets, RecyclerView, two third-party view classes and view classes from the compose and core
 * packages. inflate creates the tree and hands the root to bind, which looks up every view by id
 * in the same order as the fields and builds the binding only if all are present. The first absent
 * id ends in a NullPointerException naming it. Because the constructor is private and bind checks
 * each reference first, every field of a built binding is non-null, and the root must be a
 * RelativeLayout for the final cast to pass.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.plumillonforge.android.chipview.ChipView;
import com.daldanix.beem.R;
import com.daldanix.compose.LocationChipView;
import com.daldanix.core.views.MentionableTextView;
import com.daldanix.core.views.SquareRelativeLayout;

public final class ComposePostActivityBinding implements ViewBinding {
  /**
   * This is the layout root itself, returned by getRoot; topBarView is a separate RelativeLayout
   * that bind finds beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView buttonSet;

  @NonNull
  public final TextView buttonShowChannelPicker;

  @NonNull
  public final ImageView channelIconImage;

  @NonNull
  public final NumberPicker channelPicker;

  /**
   * Declared as a plain View, so the lookup accepts any view class for this id, while every other
   * field asks for a narrower type.
   */
  @NonNull
  public final View channelPickerBlackout;

  /**
   * BubbleLinearLayout and ChipView come from outside libraries, and the views found in bind must
   * be of exactly these classes or subclasses for the assignments there to pass.
   */
  @NonNull
  public final BubbleLinearLayout channelPickerBubble;

  @NonNull
  public final TextView channelTitleLabel;

  @NonNull
  public final RelativeLayout channelView;

  @NonNull
  public final ProgressBar composeSpinner;

  @NonNull
  public final ChipView hashtagChipView;

  @NonNull
  public final ImageView hashtagIconImage;

  @NonNull
  public final TextView hashtagTitleLabel;

  @NonNull
  public final RelativeLayout hashtagView;

  @NonNull
  public final EditText headlineTextView;

  /**
   * LocationChipView, MentionableTextView and SquareRelativeLayout are imported from the compose
   * and core packages, so moving or renaming them means updating these imports as well as the
   * field types.
   */
  @NonNull
  public final LocationChipView locationChipView;

  @NonNull
  public final ImageView locationIconImage;

  @NonNull
  public final TextView locationTitleLabel;

  @NonNull
  public final RelativeLayout locationView;

  @NonNull
  public final RecyclerView messageMentions;

  @NonNull
  public final MentionableTextView messageTextView;

  /**
   * The binding only stores this SurfaceView reference and does not touch its surface or
   * lifecycle.
   */
  @NonNull
  public final SurfaceView playerView;

  @NonNull
  public final ImageView selectedPhoto;

  @NonNull
  public final SquareRelativeLayout selectedThings;

  @NonNull
  public final RelativeLayout topBarView;

  @NonNull
  public final TextView topbarBackButton;

  @NonNull
  public final TextView topbarShareButton;

  /**
   * Only bind calls this constructor, after all twenty-six lookups succeed. The parameter order
   * must match the argument list in bind, and because many neighbouring parameters share a type
   * (TextView, ImageView, RelativeLayout), a swapped pair would still compile and silently bind
   * the wrong view to a field.
   */
  private ComposePostActivityBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView buttonSet, @NonNull TextView buttonShowChannelPicker,
      @NonNull ImageView channelIconImage, @NonNull NumberPicker channelPicker,
      @NonNull View channelPickerBlackout, @NonNull BubbleLinearLayout channelPickerBubble,
      @NonNull TextView channelTitleLabel, @NonNull RelativeLayout channelView,
      @NonNull ProgressBar composeSpinner, @NonNull ChipView hashtagChipView,
      @NonNull ImageView hashtagIconImage, @NonNull TextView hashtagTitleLabel,
      @NonNull RelativeLayout hashtagView, @NonNull EditText headlineTextView,
      @NonNull LocationChipView locationChipView, @NonNull ImageView locationIconImage,
      @NonNull TextView locationTitleLabel, @NonNull RelativeLayout locationView,
      @NonNull RecyclerView messageMentions, @NonNull MentionableTextView messageTextView,
      @NonNull SurfaceView playerView, @NonNull ImageView selectedPhoto,
      @NonNull SquareRelativeLayout selectedThings, @NonNull RelativeLayout topBarView,
      @NonNull TextView topbarBackButton, @NonNull TextView topbarShareButton) {
    this.rootView = rootView;
    this.buttonSet = buttonSet;
    this.buttonShowChannelPicker = buttonShowChannelPicker;
    this.channelIconImage = channelIconImage;
    this.channelPicker = channelPicker;
    this.channelPickerBlackout = channelPickerBlackout;
    this.channelPickerBubble = channelPickerBubble;
    this.channelTitleLabel = channelTitleLabel;
    this.channelView = channelView;
    this.composeSpinner = composeSpinner;
    this.hashtagChipView = hashtagChipView;
    this.hashtagIconImage = hashtagIconImage;
    this.hashtagTitleLabel = hashtagTitleLabel;
    this.hashtagView = hashtagView;
    this.headlineTextView = headlineTextView;
    this.locationChipView = locationChipView;
    this.locationIconImage = locationIconImage;
    this.locationTitleLabel = locationTitleLabel;
    this.locationView = locationView;
    this.messageMentions = messageMentions;
    this.messageTextView = messageTextView;
    this.playerView = playerView;
    this.selectedPhoto = selectedPhoto;
    this.selectedThings = selectedThings;
    this.topBarView = topBarView;
    this.topbarBackButton = topbarBackButton;
    this.topbarShareButton = topbarShareButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposePostActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ComposePostActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the addView below, and parent is passed only for layout params. When
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.compose_post_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposePostActivityBinding bind(@NonNull View rootView) {
    // id holds the view looked up last, so a missing one can be named in the error.
    int id;
    // Each failed lookup breaks to the throw after this block, so no binding is built and no
    // partly filled instance ever exists.
    missingId: {
      // Resource ids here mix snake_case (button_set) with camelCase (channelIconImage) while the
      // fields are always camelCase, so the id named in an error message may be spelled
      // differently from the field.
      id = R.id.button_set;
      TextView buttonSet = ViewBindings.findChildViewById(rootView, id);
      if (buttonSet == null) {
        break missingId;
      }

      id = R.id.button_show_channel_picker;
      TextView buttonShowChannelPicker = ViewBindings.findChildViewById(rootView, id);
      if (buttonShowChannelPicker == null) {
        break missingId;
      }

      id = R.id.channelIconImage;
      ImageView channelIconImage = ViewBindings.findChildViewById(rootView, id);
      if (channelIconImage == null) {
        break missingId;
      }

      id = R.id.channel_picker;
      // The assignment casts the found view to NumberPicker, so a view of another class under this
      // id throws ClassCastException instead of reaching the null check.
      NumberPicker channelPicker = ViewBindings.findChildViewById(rootView, id);
      if (channelPicker == null) {
        break missingId;
      }

      id = R.id.channel_picker_blackout;
      // Any view class fits a View variable, so for this id only absence can make bind fail.
      View channelPickerBlackout = ViewBindings.findChildViewById(rootView, id);
      if (channelPickerBlackout == null) {
        break missingId;
      }

      id = R.id.channel_picker_bubble;
      BubbleLinearLayout channelPickerBubble = ViewBindings.findChildViewById(rootView, id);
      if (channelPickerBubble == null) {
        break missingId;
      }

      id = R.id.channelTitleLabel;
      TextView channelTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (channelTitleLabel == null) {
        break missingId;
      }

      id = R.id.channelView;
      RelativeLayout channelView = ViewBindings.findChildViewById(rootView, id);
      if (channelView == null) {
        break missingId;
      }

      id = R.id.compose_spinner;
      ProgressBar composeSpinner = ViewBindings.findChildViewById(rootView, id);
      if (composeSpinner == null) {
        break missingId;
      }

      id = R.id.hashtagChipView;
      ChipView hashtagChipView = ViewBindings.findChildViewById(rootView, id);
      if (hashtagChipView == null) {
        break missingId;
      }

      id = R.id.hashtagIconImage;
      ImageView hashtagIconImage = ViewBindings.findChildViewById(rootView, id);
      if (hashtagIconImage == null) {
        break missingId;
      }

      id = R.id.hashtagTitleLabel;
      TextView hashtagTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (hashtagTitleLabel == null) {
        break missingId;
      }

      id = R.id.hashtagView;
      RelativeLayout hashtagView = ViewBindings.findChildViewById(rootView, id);
      if (hashtagView == null) {
        break missingId;
      }

      id = R.id.headlineTextView;
      // EditText is a TextView subclass but is required as EditText here, so a plain TextView
      // under this id fails the cast.
      EditText headlineTextView = ViewBindings.findChildViewById(rootView, id);
      if (headlineTextView == null) {
        break missingId;
      }

      id = R.id.locationChipView;
      LocationChipView locationChipView = ViewBindings.findChildViewById(rootView, id);
      if (locationChipView == null) {
        break missingId;
      }

      id = R.id.locationIconImage;
      ImageView locationIconImage = ViewBindings.findChildViewById(rootView, id);
      if (locationIconImage == null) {
        break missingId;
      }

      id = R.id.locationTitleLabel;
      TextView locationTitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (locationTitleLabel == null) {
        break missingId;
      }

      id = R.id.locationView;
      RelativeLayout locationView = ViewBindings.findChildViewById(rootView, id);
      if (locationView == null) {
        break missingId;
      }

      id = R.id.messageMentions;
      // The binding sets no adapter or layout manager on this RecyclerView, and it shows no items
      // until a caller supplies both.
      RecyclerView messageMentions = ViewBindings.findChildViewById(rootView, id);
      if (messageMentions == null) {
        break missingId;
      }

      id = R.id.messageTextView;
      MentionableTextView messageTextView = ViewBindings.findChildViewById(rootView, id);
      if (messageTextView == null) {
        break missingId;
      }

      id = R.id.playerView;
      SurfaceView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      id = R.id.selectedPhoto;
      ImageView selectedPhoto = ViewBindings.findChildViewById(rootView, id);
      if (selectedPhoto == null) {
        break missingId;
      }

      id = R.id.selectedThings;
      SquareRelativeLayout selectedThings = ViewBindings.findChildViewById(rootView, id);
      if (selectedThings == null) {
        break missingId;
      }

      id = R.id.topBarView;
      RelativeLayout topBarView = ViewBindings.findChildViewById(rootView, id);
      if (topBarView == null) {
        break missingId;
      }

      id = R.id.topbarBackButton;
      TextView topbarBackButton = ViewBindings.findChildViewById(rootView, id);
      if (topbarBackButton == null) {
        break missingId;
      }

      // This is the last lookup: once it passes, all twenty-six references are non-null and the
      // block reaches the return.
      id = R.id.topbarShareButton;
      TextView topbarShareButton = ViewBindings.findChildViewById(rootView, id);
      if (topbarShareButton == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, and the arguments follow the
      // constructor's parameter order exactly.
      return new ComposePostActivityBinding((RelativeLayout) rootView, buttonSet,
          buttonShowChannelPicker, channelIconImage, channelPicker, channelPickerBlackout,
          channelPickerBubble, channelTitleLabel, channelView, composeSpinner, hashtagChipView,
          hashtagIconImage, hashtagTitleLabel, hashtagView, headlineTextView, locationChipView,
          locationIconImage, locationTitleLabel, locationView, messageMentions, messageTextView,
          playerView, selectedPhoto, selectedThings, topBarView, topbarBackButton,
          topbarShareButton);
    }
    // Worked case: if every view up to compose_spinner exists but hashtagChipView is absent, id is
    // R.id.hashtagChipView here and the message ends with its :id/hashtagChipView resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
