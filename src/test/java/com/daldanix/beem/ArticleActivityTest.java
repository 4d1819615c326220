/*
 * Robolectric tests that open article screens with the extras the feed uses and check them against
 * the stub server. Each test starts with the stub keystore installed, the server running and a
 * user signed in. content reads an article straight from the server so screen and server can be
 * compared, and waitFor pumps the main looper while background calls finish. The tests cover
 * reading, commenting with a mention, voting and sharing, reply order in ArticleContent, hashtag
 * links and the related-link viewer.
 */
package com.daldanix.beem;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.darkside.ArticleContent;
import com.daldanix.beem.model.darkside.Comment;
import com.daldanix.core.views.MentionableTextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.springframework.http.HttpMethod;

import java.util.Map;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        signIn("alice@northwind.example");
    }

    /**
     * Logs in synchronously through BeemTemplate and stores the result in AppCache, where the
     * activities read the login data.
     */
    static void signIn(String email) {
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance()
                .login(new LoginRequestParam(email, "test-device", null)).getResult());
    }

    /**
     * Each round runs the main looper's queued work, then sleeps 10 ms so background calls can
     * post their results; after at most 400 rounds the final assert fails if the condition still
     * does not hold.
     */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    /** Opened as the feed opens it (HomePageFragment.onItemSelected), and loaded from the server. */
    static ArticleActivity open(String articleId) throws InterruptedException {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleActivity.class)
                .putExtra("ArticleId", articleId).putExtra("ArticleTitle", "…");
        ArticleActivity activity = Robolectric.buildActivity(ArticleActivity.class, intent).setup().get();
        // The bottom bar becoming visible is taken as the sign that the article has loaded.
        waitFor(() -> activity.findViewById(R.id.article_bottombar).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** The article as the server has it now. */
    static Map<?, ?> content(String articleId) throws Exception {
        Map<String, Object> params = BeemTemplate.getInstance().baseParams();
        params.put("article_id", articleId);
        // Calls get_article_content directly on the host named by the beem.api.host property,
        // outside any activity, and casts the result to a map.
        return (Map<?, ?>) BeemTemplate.fetch(System.getProperty("beem.api.host") + "get_article_content", HttpMethod.GET, params, null);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void readCommentMentionVoteAndShare() throws Exception {
        ArticleActivity article = open("141");
        assertEquals("Idea: bike racks at every site", text(article, R.id.article_title));
        assertEquals("Erin Evans", text(article, R.id.article_author));
        WebView web = article.findViewById(R.id.article_webview);
        // The body is handed to the WebView as an HTML string, so the check reads the last
        // loadDataWithBaseURL data.
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Who would ride in?"));

        article.findViewById(R.id.button_layout_right).performClick();
        ListView comments = article.findViewById(R.id.comments_list);
        assertEquals(2, comments.getAdapter().getCount());

        MentionableTextView field = article.findViewById(R.id.addcomment_field);
        // Posting an empty field puts an error on it and leaves the comment count at 2.
        article.findViewById(R.id.button_post).performClick();
        assertNotNull(field.getError());
        assertEquals("2", text(article, R.id.button_label_right));

        field.requestFocus();
        // Typing the start of a mention at the cursor opens the suggestion list; the wait holds
        // until the list is visible with one match.
        field.getText().insert(field.getSelectionEnd(), "Agreed @Bo");
        RecyclerView mentions = article.findViewById(R.id.article_mentions);
        waitFor(() -> mentions.getAdapter().getItemCount() == 1 && mentions.getVisibility() == View.VISIBLE);
        // Measured and laid out by hand so the RecyclerView creates a child row that can be
        // clicked.
        mentions.measure(0, 0);
        mentions.layout(0, 0, 1000, 100);
        mentions.getChildAt(0).performClick();
        // Choosing the suggestion replaces the partial mention with the full name and a space.
        assertEquals("Agreed @Bob Baker ", field.getText().toString());
        article.findViewById(R.id.button_post).performClick();
        waitFor(() -> comments.getAdapter().getCount() == 3);
        View row = comments.getAdapter().getView(0, null, comments);
        // The new comment comes first in the list, shown without the trailing space, and the
        // counter has gone from 2 to 3.
        assertEquals("Agreed @Bob Baker", ((TextView) row.findViewById(R.id.comment_body)).getText().toString());
        assertEquals("3", text(article, R.id.button_label_right));

        // The count is read from the server first, so the test expects one more vote whatever
        // earlier runs left behind.
        int votes = (Integer) content("141").get("sentiment_rating");
        article.findViewById(R.id.button_layout_left).performClick();
        waitFor(() -> text(article, R.id.button_label_left).equals(String.valueOf(votes + 1)));
        assertEquals(votes + 1, content("141").get("sentiment_rating"));

        article.findViewById(R.id.share_button_fb).performClick();
        // The share button starts a chooser; the ACTION_SEND intent it wraps carries a link as its
        // text.
        Intent chooser = shadowOf(article).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("http"));
    }

    @Test
    public void aReplyGoesUnderTheCommentItAnswers() throws Exception {
        ArticleContent article = new ArticleContent();
        article.initWithDict((Map) content("141"));
        // The reply must go straight after the comment it answers: with index 1 answered, the
        // reply lands at index 2, ahead of any later comments.
        Comment answered = article.getAllComments().get(1), reply = new Comment();   // a reply to a reply
        article.addComment(reply, answered);
        assertEquals(reply, article.getAllComments().get(2));
    }

    @Test
    public void aHashtagReturnsItAsTheSearchTerm() throws Exception {
        ArticleActivity article = open("131");
        WebView web = article.findViewById(R.id.article_webview);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<a href=\"hashtag:events\">#events</a>"));
        // The hashtag: link is handed to the page's client as a tap would hand it; the activity
        // must finish with RESULT_OK and the tag, without the scheme, as SEARCH_TERM.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "hashtag:events");
        assertTrue(article.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(article).getResultCode());
        assertEquals("events", shadowOf(article).getResultIntent().getStringExtra("SEARCH_TERM"));
    }

    @Test
    public void relatedLinkShowsTheUrlWithTheJwtAndBackCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleRelatedLinkViewActivity.class)
                .putExtra("Url", "http://127.0.0.1/web/intranet").putExtra("JWT", "jwt-1");
        ActivityController<ArticleRelatedLinkViewActivity> controller =
                Robolectric.buildActivity(ArticleRelatedLinkViewActivity.class, intent).setup();
        WebView web = controller.get().findViewById(R.id.articleRelatedLinkWebView);
        assertEquals("http://127.0.0.1/web/intranet", shadowOf(web).getLastLoadedUrl());
        // The JWT extra goes out as the accesstoken header of the page load.
        assertEquals("jwt-1", shadowOf(web).getLastAdditionalHttpHeaders().get("accesstoken"));
        controller.get().findViewById(R.id.goBackButtonImageView).performClick();
        assertTrue(controller.get().isFinishing());
    }
}
