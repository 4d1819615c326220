/*
 * Holds typed references to the views of the article_activity layout, so callers reach them
 * through fields instead of repeated lookups. inflate builds the layout from
 * R.layout.article_activity and hands the new root to bind. bind finds each required descendant by
 * ID, wraps the two included layouts in their own binding classes, and passes everything to the
 * private constructor. Each field is final and set once there, so a binding never points at a
 * different view later. A missing view stops bind with a NullPointerException naming that view's
 * resource ID, and no partial binding is returned.
 */
package com.daldanix.beem.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.cpiz.android.bubbleview.BubbleLinearLayout;
import com.facebook.drawee.view.SimpleDraweeView;
import com.daldanix.beem.R;
import com.daldanix.core.views.MentionableTextView;

public final class ArticleActivityBinding implements ViewBinding {
  /**
   * The layout's root, which getRoot returns. articleActivity refers to the same object, because
   * bind passes the cast root for both parameters.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding of an included layout, not a view. ActivityPostShareBinding.bind builds it
   * from the child found under R.id.activity_post_share, so that layout's views are reached
   * through its own fields.
   */
  @NonNull
  public final ActivityPostShareBinding activityPostShare;

  /**
   * Typed as MentionableTextView, so the view under addcomment_field must be that class. Any other
   * class makes bind throw ClassCastException when it assigns the lookup result.
   */
  @NonNull
  public final MentionableTextView addcommentField;

  /**
   * Same object as rootView, exposed under the name of the root's own ID.
   */
  @NonNull
  public final ConstraintLayout articleActivity;

  @NonNull
  public final ConstraintLayout articleAddcomment;

  @NonNull
  public final TextView articleAuthor;

  @NonNull
  public final SimpleDraweeView articleAvatar;

  @NonNull
  public final TextView articleBookmark;

  @NonNull
  public final ConstraintLayout articleBottombar;

  @NonNull
  public final TextView articleChannel;

  /**
   * Binding of the included layout under R.id.article_comments, built with
   * CommentsFragmentBinding.bind, rather than the included view itself.
   */
  @NonNull
  public final CommentsFragmentBinding articleComments;

  @NonNull
  public final ConstraintLayout articleContent;

  @NonNull
  public final TextView articleDate;

  /**
   * Declared as plain View, so bind accepts any view class under this ID and only checks that it
   * is present; bottomSpacer, centerAnchor and topSpacer work the same way.
   */
  @NonNull
  public final View articleHeaderLine;

  @NonNull
  public final TextView articleLanguage;

  @NonNull
  public final TextView articleLanguageArrow;

  @NonNull
  public final RecyclerView articleMentions;

  @NonNull
  public final ScrollView articleScroll;

  @NonNull
  public final ProgressBar articleSpinner;

  @NonNull
  public final TextView articleTitle;

  @NonNull
  public final ConstraintLayout articleTopbar;

  @NonNull
  public final TextView articleViews;

  @NonNull
  public final WebView articleWebview;

  @NonNull
  public final View bottomSpacer;

  @NonNull
  public final TextView buttonAt;

  @NonNull
  public final TextView buttonBack;

  @NonNull
  public final TextView buttonBookmark;

  @NonNull
  public final TextView buttonFontsize;

  @NonNull
  public final TextView buttonHash;

  @NonNull
  public final TextView buttonIconLeft;

  @NonNull
  public final TextView buttonIconRight;

  @NonNull
  public final TextView buttonLabelLeft;

  @NonNull
  public final TextView buttonLabelRight;

  @NonNull
  public final LinearLayout buttonLayoutLeft;

  @NonNull
  public final LinearLayout buttonLayoutRight;

  @NonNull
  public final TextView buttonMore;

  @NonNull
  public final TextView buttonPost;

  @NonNull
  public final View centerAnchor;

  @NonNull
  public final TextView fontsizeButton1;

  @NonNull
  public final TextView fontsizeButton2;

  @NonNull
  public final TextView fontsizeButton3;

  @NonNull
  public final TextView fontsizeButton4;

  @NonNull
  public final TextView fontsizeButton5;

  @NonNull
  public final BubbleLinearLayout fontsizes;

  @NonNull
  public final TextView labelAddComment;

  @NonNull
  public final BubbleLinearLayout likersLayout;

  @NonNull
  public final ListView likersList;

  @NonNull
  public final SimpleDraweeView topImage;

  @NonNull
  public final View topSpacer;

  /**
   * Private and only stores the references it is given. bind is the only caller and calls it only
   * after every lookup has succeeded, so no field is null.
   */
  private ArticleActivityBinding(@NonNull ConstraintLayout rootView,
      @NonNull ActivityPostShareBinding activityPostShare,
      @NonNull MentionableTextView addcommentField, @NonNull ConstraintLayout articleActivity,
      @NonNull ConstraintLayout articleAddcomment, @NonNull TextView articleAuthor,
      @NonNull SimpleDraweeView articleAvatar, @NonNull TextView articleBookmark,
      @NonNull ConstraintLayout articleBottombar, @NonNull TextView articleChannel,
      @NonNull CommentsFragmentBinding articleComments, @NonNull ConstraintLayout articleContent,
      @NonNull TextView articleDate, @NonNull View articleHeaderLine,
      @NonNull TextView articleLanguage, @NonNull TextView articleLanguageArrow,
      @NonNull RecyclerView articleMentions, @NonNull ScrollView articleScroll,
      @NonNull ProgressBar articleSpinner, @NonNull TextView articleTitle,
      @NonNull ConstraintLayout articleTopbar, @NonNull TextView articleViews,
      @NonNull WebView articleWebview, @NonNull View bottomSpacer, @NonNull TextView buttonAt,
      @NonNull TextView buttonBack, @NonNull TextView buttonBookmark,
      @NonNull TextView buttonFontsize, @NonNull TextView buttonHash,
      @NonNull TextView buttonIconLeft, @NonNull TextView buttonIconRight,
      @NonNull TextView buttonLabelLeft, @NonNull TextView buttonLabelRight,
      @NonNull LinearLayout buttonLayoutLeft, @NonNull LinearLayout buttonLayoutRight,
      @NonNull TextView buttonMore, @NonNull TextView buttonPost, @NonNull View centerAnchor,
      @NonNull TextView fontsizeButton1, @NonNull TextView fontsizeButton2,
      @NonNull TextView fontsizeButton3, @NonNull TextView fontsizeButton4,
      @NonNull TextView fontsizeButton5, @NonNull BubbleLinearLayout fontsizes,
      @NonNull TextView labelAddComment, @NonNull BubbleLinearLayout likersLayout,
      @NonNull ListView likersList, @NonNull SimpleDraweeView topImage, @NonNull View topSpacer) {
    this.rootView = rootView;
    this.activityPostShare = activityPostShare;
    this.addcommentField = addcommentField;
    this.articleActivity = articleActivity;
    this.articleAddcomment = articleAddcomment;
    this.articleAuthor = articleAuthor;
    this.articleAvatar = articleAvatar;
    this.articleBookmark = articleBookmark;
    this.articleBottombar = articleBottombar;
    this.articleChannel = articleChannel;
    this.articleComments = articleComments;
    this.articleContent = articleContent;
    this.articleDate = articleDate;
    this.articleHeaderLine = articleHeaderLine;
    this.articleLanguage = articleLanguage;
    this.articleLanguageArrow = articleLanguageArrow;
    this.articleMentions = articleMentions;
    this.articleScroll = articleScroll;
    this.articleSpinner = articleSpinner;
    this.articleTitle = articleTitle;
    this.articleTopbar = articleTopbar;
    this.articleViews = articleViews;
    this.articleWebview = articleWebview;
    this.bottomSpacer = bottomSpacer;
    this.buttonAt = buttonAt;
    this.buttonBack = buttonBack;
    this.buttonBookmark = buttonBookmark;
    this.buttonFontsize = buttonFontsize;
    this.buttonHash = buttonHash;
    this.buttonIconLeft = buttonIconLeft;
    this.buttonIconRight = buttonIconRight;
    this.buttonLabelLeft = buttonLabelLeft;
    this.buttonLabelRight = buttonLabelRight;
    this.buttonLayoutLeft = buttonLayoutLeft;
    this.buttonLayoutRight = buttonLayoutRight;
    this.buttonMore = buttonMore;
    this.buttonPost = buttonPost;
    this.centerAnchor = centerAnchor;
    this.fontsizeButton1 = fontsizeButton1;
    this.fontsizeButton2 = fontsizeButton2;
    this.fontsizeButton3 = fontsizeButton3;
    this.fontsizeButton4 = fontsizeButton4;
    this.fontsizeButton5 = fontsizeButton5;
    this.fontsizes = fontsizes;
    this.labelAddComment = labelAddComment;
    this.likersLayout = likersLayout;
    this.likersList = likersList;
    this.topImage = topImage;
    this.topSpacer = topSpacer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the view that was handed to bind, already cast to ConstraintLayout, which is the top
    // of the bound hierarchy.
    return rootView;
  }

  @NonNull
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater does not turn the layout_ attributes of the root element
    // into LayoutParams. The result is also not attached, so the caller must place getRoot
    // somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent. When attaching is wanted, the addView below does it, and parent must then be
    // non-null. Passing a parent with attachToParent false still lets the inflater build
    // LayoutParams for that parent without adding the view.
    View root = inflater.inflate(R.layout.article_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the root is attached, so when a required view is missing, the root has
    // already been added to parent by the time the NullPointerException is thrown.
    return bind(root);
  }

  /**
   * Looks up each required view in a fixed order and stops at the first that is absent. It then
   * throws a NullPointerException naming that view's resource, for example "Missing required view
   * with ID: com.daldanix.beem:id/top_spacer". Views later in the order are not checked once one
   * is missing. rootView must be a ConstraintLayout; any other type fails with ClassCastException,
   * not with the missing-ID message.
   */
  @NonNull
  public static ArticleActivityBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. It is set before each search, so after a break it
    // still names the view that was not found.
    int id;
    // Leaving this labeled block by break skips the return and falls through to the throw below.
    // Finishing every lookup returns from inside the block instead.
    missingId: {
      id = R.id.activity_post_share;
      // ViewBindings.findChildViewById searches the descendants of rootView. Its result is cast to
      // the local's declared type, so a view with the right ID but the wrong class throws
      // ClassCastException rather than causing a missing-ID error.
      View activityPostShare = ViewBindings.findChildViewById(rootView, id);
      if (activityPostShare == null) {
        break missingId;
      }
      // The included layout's own bind runs here, before any later lookup, so anything it throws
      // surfaces before addcomment_field is checked.
      ActivityPostShareBinding activityPostShareBinding = ActivityPostShareBinding.bind(activityPostShare);

      id = R.id.addcomment_field;
      MentionableTextView addcommentField = ViewBindings.findChildViewById(rootView, id);
      if (addcommentField == null) {
        break missingId;
      }

      // The root itself becomes articleActivity. This cast comes after the activity_post_share and
      // addcomment_field lookups, so if either of those is absent, the missing-ID error is raised
      // before the root's type is ever checked.
      ConstraintLayout articleActivity = (ConstraintLayout) rootView;

      id = R.id.article_addcomment;
      ConstraintLayout articleAddcomment = ViewBindings.findChildViewById(rootView, id);
      if (articleAddcomment == null) {
        break missingId;
      }

      id = R.id.article_author;
      TextView articleAuthor = ViewBindings.findChildViewById(rootView, id);
      if (articleAuthor == null) {
        break missingId;
      }

      id = R.id.article_avatar;
      SimpleDraweeView articleAvatar = ViewBindings.findChildViewById(rootView, id);
      if (articleAvatar == null) {
        break missingId;
      }

      id = R.id.article_bookmark;
      TextView articleBookmark = ViewBindings.findChildViewById(rootView, id);
      if (articleBookmark == null) {
        break missingId;
      }

      id = R.id.article_bottombar;
      ConstraintLayout articleBottombar = ViewBindings.findChildViewById(rootView, id);
      if (articleBottombar == null) {
        break missingId;
      }

      id = R.id.article_channel;
      TextView articleChannel = ViewBindings.findChildViewById(rootView, id);
      if (articleChannel == null) {
        break missingId;
      }

      id = R.id.article_comments;
      View articleComments = ViewBindings.findChildViewById(rootView, id);
      if (articleComments == null) {
        break missingId;
      }
      // The comments include is wrapped the same way as activity_post_share, and its bind runs
      // before article_content is looked up.
      CommentsFragmentBinding articleCommentsBinding = CommentsFragmentBinding.bind(articleComments);

      id = R.id.article_content;
      ConstraintLayout articleContent = ViewBindings.findChildViewById(rootView, id);
      if (articleContent == null) {
        break missingId;
      }

      id = R.id.article_date;
      TextView articleDate = ViewBindings.findChildViewById(rootView, id);
      if (articleDate == null) {
        break missingId;
      }

      id = R.id.article_header_line;
      View articleHeaderLine = ViewBindings.findChildViewById(rootView, id);
      if (articleHeaderLine == null) {
        break missingId;
      }

      id = R.id.article_language;
      TextView articleLanguage = ViewBindings.findChildViewById(rootView, id);
      if (articleLanguage == null) {
        break missingId;
      }

      id = R.id.article_language_arrow;
      TextView articleLanguageArrow = ViewBindings.findChildViewById(rootView, id);
      if (articleLanguageArrow == null) {
        break missingId;
      }

      id = R.id.article_mentions;
      RecyclerView articleMentions = ViewBindings.findChildViewById(rootView, id);
      if (articleMentions == null) {
        break missingId;
      }

      id = R.id.article_scroll;
      ScrollView articleScroll = ViewBindings.findChildViewById(rootView, id);
      if (articleScroll == null) {
        break missingId;
      }

      id = R.id.article_spinner;
      ProgressBar articleSpinner = ViewBindings.findChildViewById(rootView, id);
      if (articleSpinner == null) {
        break missingId;
      }

      id = R.id.article_title;
      TextView articleTitle = ViewBindings.findChildViewById(rootView, id);
      if (articleTitle == null) {
        break missingId;
      }

      id = R.id.article_topbar;
      ConstraintLayout articleTopbar = ViewBindings.findChildViewById(rootView, id);
      if (articleTopbar == null) {
        break missingId;
      }

      id = R.id.article_views;
      TextView articleViews = ViewBindings.findChildViewById(rootView, id);
      if (articleViews == null) {
        break missingId;
      }

      id = R.id.article_webview;
      WebView articleWebview = ViewBindings.findChildViewById(rootView, id);
      if (articleWebview == null) {
        break missingId;
      }

      id = R.id.bottom_spacer;
      View bottomSpacer = ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.button_at;
      TextView buttonAt = ViewBindings.findChildViewById(rootView, id);
      if (buttonAt == null) {
        break missingId;
      }

      id = R.id.button_back;
      TextView buttonBack = ViewBindings.findChildViewById(rootView, id);
      if (buttonBack == null) {
        break missingId;
      }

      id = R.id.button_bookmark;
      TextView buttonBookmark = ViewBindings.findChildViewById(rootView, id);
      if (buttonBookmark == null) {
        break missingId;
      }

      id = R.id.button_fontsize;
      TextView buttonFontsize = ViewBindings.findChildViewById(rootView, id);
      if (buttonFontsize == null) {
        break missingId;
      }

      id = R.id.button_hash;
      TextView buttonHash = ViewBindings.findChildViewById(rootView, id);
      if (buttonHash == null) {
        break missingId;
      }

      id = R.id.button_icon_left;
      TextView buttonIconLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconLeft == null) {
        break missingId;
      }

      id = R.id.button_icon_right;
      TextView buttonIconRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonIconRight == null) {
        break missingId;
      }

      id = R.id.button_label_left;
      TextView buttonLabelLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelLeft == null) {
        break missingId;
      }

      id = R.id.button_label_right;
      TextView buttonLabelRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonLabelRight == null) {
        break missingId;
      }

      id = R.id.button_layout_left;
      LinearLayout buttonLayoutLeft = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutLeft == null) {
        break missingId;
      }

      id = R.id.button_layout_right;
      LinearLayout buttonLayoutRight = ViewBindings.findChildViewById(rootView, id);
      if (buttonLayoutRight == null) {
        break missingId;
      }

      id = R.id.button_more;
      TextView buttonMore = ViewBindings.findChildViewById(rootView, id);
      if (buttonMore == null) {
        break missingId;
      }

      id = R.id.button_post;
      TextView buttonPost = ViewBindings.findChildViewById(rootView, id);
      if (buttonPost == null) {
        break missingId;
      }

      id = R.id.center_anchor;
      View centerAnchor = ViewBindings.findChildViewById(rootView, id);
      if (centerAnchor == null) {
        break missingId;
      }

      // Each of the five fontsize_button IDs is looked up separately and all are required.
      // Removing any one from the layout makes bind fail at that ID, even if no code reads the
      // field.
      id = R.id.fontsize_button_1;
      TextView fontsizeButton1 = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton1 == null) {
        break missingId;
      }

      id = R.id.fontsize_button_2;
      TextView fontsizeButton2 = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton2 == null) {
        break missingId;
      }

      id = R.id.fontsize_button_3;
      TextView fontsizeButton3 = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton3 == null) {
        break missingId;
      }

      id = R.id.fontsize_button_4;
      TextView fontsizeButton4 = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton4 == null) {
        break missingId;
      }

      id = R.id.fontsize_button_5;
      TextView fontsizeButton5 = ViewBindings.findChildViewById(rootView, id);
      if (fontsizeButton5 == null) {
        break missingId;
      }

      id = R.id.fontsizes;
      BubbleLinearLayout fontsizes = ViewBindings.findChildViewById(rootView, id);
      if (fontsizes == null) {
        break missingId;
      }

      id = R.id.label_add_comment;
      TextView labelAddComment = ViewBindings.findChildViewById(rootView, id);
      if (labelAddComment == null) {
        break missingId;
      }

      id = R.id.likers_layout;
      BubbleLinearLayout likersLayout = ViewBindings.findChildViewById(rootView, id);
      if (likersLayout == null) {
        break missingId;
      }

      id = R.id.likers_list;
      ListView likersList = ViewBindings.findChildViewById(rootView, id);
      if (likersList == null) {
        break missingId;
      }

      id = R.id.top_image;
      SimpleDraweeView topImage = ViewBindings.findChildViewById(rootView, id);
      if (topImage == null) {
        break missingId;
      }

      // This is the last lookup; control reaches the return only when top_spacer is also found.
      id = R.id.top_spacer;
      View topSpacer = ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // The root is cast again for the rootView parameter, and the earlier cast of the same object
      // has already succeeded. The arguments are positional and many share the type TextView, so
      // swapping two of them would still compile but bind the wrong views.
      return new ArticleActivityBinding((ConstraintLayout) rootView, activityPostShareBinding,
          addcommentField, articleActivity, articleAddcomment, articleAuthor, articleAvatar,
          articleBookmark, articleBottombar, articleChannel, articleCommentsBinding, articleContent,
          articleDate, articleHeaderLine, articleLanguage, articleLanguageArrow, articleMentions,
          articleScroll, articleSpinner, articleTitle, articleTopbar, articleViews, articleWebview,
          bottomSpacer, buttonAt, buttonBack, buttonBookmark, buttonFontsize, buttonHash,
          buttonIconLeft, buttonIconRight, buttonLabelLeft, buttonLabelRight, buttonLayoutLeft,
          buttonLayoutRight, buttonMore, buttonPost, centerAnchor, fontsizeButton1, fontsizeButton2,
          fontsizeButton3, fontsizeButton4, fontsizeButton5, fontsizes, labelAddComment,
          likersLayout, likersList, topImage, topSpacer);
    }
    // Reached only after a break. getResourceName turns the last attempted ID into its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so callers see it thrown from bind, or
    // through inflate, with that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
