/*
 * Shows one article in two steps. The intent extras fill the title and images at once, then
 * getArticleContent fetches the full content, which showContent renders as HTML in a web view. The
 * fetched ArticleContent is kept in content and shared by the vote, share, comment-post and
 * comment-list code, so none of them may run before the fetch succeeds. That is why the bottom
 * bar, comment box and share bar stay hidden until then. Every link in the web view goes through
 * openLink: hashtags return a search term to the caller, and other links open in
 * ArticleRelatedLinkViewActivity.
 */
package com.daldanix.beem;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.databinding.ArticleActivityBinding;
import com.daldanix.beem.databinding.ArticleActivtyCommentBinding;
import com.daldanix.beem.model.darkside.ArticleContent;
import com.daldanix.beem.model.darkside.Comment;
import com.daldanix.beem.model.darkside.ParagraphArray;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.beem.utils.AppImageFetcher;
import com.daldanix.core.json.Config;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * One article, opened with the extras ArticleId, ArticleTitle, ArticleAvatar and ArticleHeader.
 * A tapped hashtag returns SEARCH_TERM with RESULT_OK; a deleted article is broadcast as
 * ARTICLE_DELETED with its article_id.
 */
public class ArticleActivity extends AbstractActivity {

    private ArticleActivityBinding binding;
    /**
     * Null until getArticleContent succeeds; only showContent sets it.
     */
    private ArticleContent content;
    private String articleId;
    /**
     * Set only after the server confirms the delete; onDestroy reads it to decide whether to
     * broadcast.
     */
    private boolean deleted;
    /**
     * Created with the activity so the comments list can take it before any content exists; it
     * reports zero rows while content is null.
     */
    private final CommentsAdapter commentsAdapter = new CommentsAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ArticleActivityBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        articleId = getIntent().getStringExtra("ArticleId");
        binding.articleTitle.setText(getIntent().getStringExtra("ArticleTitle"));
        // setImage skips a null or empty URL, so a missing extra leaves that view as the layout
        // had it.
        setImage(binding.articleAvatar, getIntent().getStringExtra("ArticleAvatar"));
        setImage(binding.topImage, getIntent().getStringExtra("ArticleHeader"));

        binding.buttonBack.setOnClickListener(v -> finish());
        binding.articleWebview.getSettings().setJavaScriptEnabled(true);
        // Every link tapped in the article goes to openLink and true is returned, so the web view
        // itself never navigates away from the rendered article.
        binding.articleWebview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                openLink(url);
                return true;
            }
        });
        binding.articleMentions.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        binding.addcommentField.setList(binding.articleMentions, binding.articleSpinner);
        binding.buttonAt.setOnClickListener(v -> binding.addcommentField.append("@"));
        binding.buttonHash.setOnClickListener(v -> binding.addcommentField.append("#"));
        binding.buttonPost.setOnClickListener(v -> postComment());
        binding.buttonLayoutLeft.setOnClickListener(v -> vote());
        // The right button opens the comments panel; tapping its covering view closes it again.
        binding.buttonLayoutRight.setOnClickListener(v -> showComments(true));
        binding.articleComments.coveringView.setOnClickListener(v -> showComments(false));
        binding.articleComments.commentsList.setAdapter(commentsAdapter);
        binding.buttonMore.setOnClickListener(v -> confirmDelete());
        binding.activityPostShare.shareButtonFb.setOnClickListener(v -> share("facebook"));
        binding.activityPostShare.shareButtonTw.setOnClickListener(v -> share("twitter"));
        binding.activityPostShare.shareButtonIn.setOnClickListener(v -> share("linkedin"));
        binding.activityPostShare.shareButtonIg.setOnClickListener(v -> share("instagram"));

        // The share bar, comment box and bottom bar stay hidden, and the spinner shows, until
        // content arrives, because their handlers read content.
        binding.activityPostShare.getRoot().setVisibility(View.GONE);
        binding.articleAddcomment.setVisibility(View.GONE);
        binding.articleBottombar.setVisibility(View.GONE);
        binding.articleSpinner.setVisibility(View.VISIBLE);
        BeemTemplate.getInstance().getArticleContent(articleId, new ReturnBlock() {
            @Override
            public void success(Object result) {
                binding.articleSpinner.setVisibility(View.GONE);
                // If the transform gave anything other than ArticleContent, only the spinner is
                // hidden and the screen keeps what the extras filled in.
                if (result instanceof ArticleContent) {
                    showContent((ArticleContent) result);
                }
            }

            @Override
            public void failure(Error error) {
                // super.failure logs the error; the spinner is hidden so the screen does not look
                // as if it is still loading.
                super.failure(error);
                binding.articleSpinner.setVisibility(View.GONE);
            }
        });
    }

    private void showContent(ArticleContent content) {
        this.content = content;
        binding.articleTitle.setText(content.getHeading());
        binding.articleAuthor.setText(content.getAuthor());
        // The timestamp is in seconds and DateFormat wants milliseconds, hence the factor 1000: a
        // value of 60 becomes 60000 ms.
        binding.articleDate.setText(DateFormat.format("dd MMM yyyy", content.getPublish_timestamp() * 1000));
        // A non-empty header image from the content replaces the one taken from the extras.
        setImage(binding.topImage, content.getImage_url());

        // The article style and script found by Config's checks.
        StringBuilder html = new StringBuilder("<html><head><link rel=\"stylesheet\" href=\"")
                .append(Config.ARTICLE_CSS_FILE).append("\"><script src=\"").append(Config.ARTICLE_JS_FILE)
                .append("\" defer></script></head><body>");
        // A null paragraph list gives an empty body, and null paragraphs are skipped, so only the
        // page head is loaded.
        if (content.getParagraph_array() != null) {
            for (ParagraphArray paragraph : content.getParagraph_array()) {
                // Example of the replacement: "Go #team" becomes "Go <a
                // href="hashtag:team">#team</a>". The lookahead (?![^<]*>) rejects a # that has a
                // ">" ahead of it before any "<", which is a # inside a tag. (?U) lets \w match
                // letters outside ASCII.
                if (paragraph != null) {
                    // A "#tag" in the text (not inside a tag) becomes a hashtag: link.
                    html.append(paragraph.getContent().replaceAll("(?U)(^|[\\s>(])#(\\w+)(?![^<]*>)", "$1<a href=\"hashtag:$2\">#$2</a>"));
                }
            }
        }
        // The page is given as a UTF-8 string with no base URL and no history URL.
        binding.articleWebview.loadDataWithBaseURL(null, html.append("</body></html>").toString(),
                "text/html", "UTF-8", null);

        // The share bar appears only when the content has a share link; share() then asks the
        // content for a link for each network.
        binding.activityPostShare.getRoot().setVisibility(content.getShareLink() != null ? View.VISIBLE : View.GONE);
        binding.buttonMore.setVisibility(content.canDelete() ? View.VISIBLE : View.GONE);
        binding.articleBottombar.setVisibility(View.VISIBLE);
        // The comments button and the comment box follow two separate flags, so comments can be
        // readable without being postable, and the reverse.
        binding.buttonLayoutRight.setVisibility(content.showComments ? View.VISIBLE : View.GONE);
        binding.articleAddcomment.setVisibility(content.showCommentBox ? View.VISIBLE : View.GONE);
        // Both methods read content, so they must come after the assignment at the top of this
        // method.
        showVotes();
        showCommentCount();
    }

    private void setImage(SimpleDraweeView view, String url) {
        if (!TextUtils.isEmpty(url)) {
            view.setImageURI(url);
            view.setVisibility(View.VISIBLE);
        }
    }

    private void showVotes() {
        binding.buttonLabelLeft.setText(String.valueOf(content.getSentiment_rating()));
        // A voted article is shown in the app's positive sentiment color, otherwise in a fixed
        // color.
        int color = content.getHas_voted() ? AppSettings.getSentimentPositiveColor() : 0xff444444;
        binding.buttonIconLeft.setTextColor(color);
        binding.buttonLabelLeft.setTextColor(color);
    }

    private void showCommentCount() {
        binding.buttonLabelRight.setText(String.valueOf(content.getComment_count()));
        binding.articleComments.commentsSubtitle.setText(String.valueOf(content.getComment_count()));
        // The adapter re-reads content's comment list here, so the list stays in step with the
        // count after a post.
        commentsAdapter.notifyDataSetChanged();
    }

    private void showComments(boolean show) {
        binding.articleComments.getRoot().setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void openLink(String url) {
        if (url.startsWith("hashtag:")) {
            // "hashtag:" is 8 characters long, so substring(8) is the tag: "hashtag:team" gives
            // "team". Uri.decode turns percent escapes back into characters. The caller gets
            // RESULT_OK with the tag as SEARCH_TERM.
            setResult(RESULT_OK, new Intent().putExtra("SEARCH_TERM", Uri.decode(url.substring(8))));
            finish();
        } else {
            // No JWT extra is passed, so the link page loads without an access token header.
            startActivity(new Intent(this, ArticleRelatedLinkViewActivity.class).putExtra("Url", url));
        }
    }

    /**
     * Like the feed: the vote is toggled locally, sent as +1 or -1, and shown once the server took it.
     */
    private void vote() {
        // The toggle is applied to content first. A rating of 5 that was not voted becomes 6 and
        // voted; a second tap gives 5 again. The label repaints from these values only in success.
        boolean voted = !content.getHas_voted();
        content.setHas_voted(voted);
        content.setSentiment_rating(content.getSentiment_rating().intValue() + (voted ? 1 : -1));
        // The sign matches the local change, +1.0 or -1.0. Failure falls to ReturnBlock's default
        // logging, and content keeps the changed values.
        BeemTemplate.getInstance().addSentimentArticle(articleId, voted ? 1.0F : -1.0F, new ReturnBlock() {
            @Override
            public void success(Object result) {
                showVotes();
            }
        });
    }

    private void share(String network) {
        // The text is the content's share link for the network name, such as "twitter". A null
        // chooser title leaves the system's default title.
        Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, content.getShareLink(network));
        startActivity(Intent.createChooser(send, null));
    }

    private void postComment() {
        // Trimmed, so a comment of only spaces counts as empty and shows the field error instead
        // of being posted.
        String text = binding.addcommentField.getTextWithParsedUsers().trim();
        if (text.isEmpty()) {
            binding.addcommentField.setError(getString(R.string.enter_your_comment));
            return;
        }
        // Disabled while the request runs so a second tap cannot post the same text again; both
        // callbacks enable it again.
        binding.buttonPost.setEnabled(false);
        BeemTemplate.getInstance().addComment(articleId, text, new ReturnBlock() {
            @Override
            public void success(Object result) {
                binding.buttonPost.setEnabled(true);
                binding.addcommentField.setText("");
                // addComment's transform already made the reply a Comment. It is added to content
                // with a null second argument, then the count and list refresh and the panel opens
                // so the new comment is visible.
                content.addComment((Comment) result, null);
                showCommentCount();
                showComments(true);
            }

            @Override
            public void failure(Error error) {
                super.failure(error);
                binding.buttonPost.setEnabled(true);
                Toast.makeText(ArticleActivity.this, R.string.error_posting_comment, Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * The delete request goes out only from the dialog's positive button. On success, deleted is
     * set before finish so onDestroy broadcasts; a failure is only logged by the default failure.
     */
    private void confirmDelete() {
        new AlertDialog.Builder(this)
                .setTitle(R.string.article_delete_alert_title)
                .setMessage(R.string.article_delete_alert_message)
                .setPositiveButton(R.string.delete, (dialog, which) ->
                        BeemTemplate.getInstance().deleteArticle(articleId, new ReturnBlock() {
                            @Override
                            public void success(Object result) {
                                deleted = true;
                                finish();
                            }
                        }))
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    /** Sent here, when the screen below is back: the feed listens only while it shows. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The broadcast goes out only after a confirmed delete, carrying the ARTICLE_DELETED
        // action and the article_id extra.
        if (deleted) {
            LocalBroadcastManager.getInstance(this).sendBroadcast(new Intent("ARTICLE_DELETED").putExtra("article_id", articleId));
        }
    }

    private class CommentsAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            // Zero rows while content or its comment list is null, so getView is never asked for a
            // row before the fetch.
            return content == null || content.getAllComments() == null ? 0 : content.getAllComments().size();
        }

        @Override
        public Comment getItem(int position) {
            return content.getAllComments().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row is bound again instead of inflated, so scrolling does not inflate a
            // new layout for each row.
            ArticleActivtyCommentBinding row = convertView == null
                    ? ArticleActivtyCommentBinding.inflate(getLayoutInflater(), parent, false)
                    : ArticleActivtyCommentBinding.bind(convertView);
            Comment comment = getItem(position);
            row.commentTitle.setText(comment.getAuthor());
            // A mention is sent as "@[First Last](user_id)" and shown as "@First Last".
            row.commentBody.setText(comment.getText().replaceAll("@\\[([^\\]]*)\\]\\([^)]*\\)", "@$1"));
            // Seconds times 1000, as in showContent.
            row.commentFooter.setText(DateFormat.format("dd MMM yyyy", comment.getTimestamp() * 1000));
            // A positive parent id shows the comment lines view; zero or less hides it.
            row.commentLines.setVisibility(comment.getParent_id() > 0 ? View.VISIBLE : View.GONE);
            // Cleared first so a recycled row does not keep the previous comment's picture when
            // this comment has none or while its picture loads.
            row.commentAvatar.setImageDrawable(null);
            if (!TextUtils.isEmpty(comment.getPic_url())) {
                AppImageFetcher.getInstance().circleImageFetcher.loadImage(comment.getPic_url(), row.commentAvatar);
            }
            return row.getRoot();
        }
    }
}
