/*
 * Robolectric tests that drive the main screen end to end against a stub server and a stubbed
 * Android key store. They cover sign-in, paging and refreshing the home feed, channel tabs, voting
 * and bookmarks, opening articles and channels, the header and coach marks, prompts shown at
 * start, switching network and deleting an article. Each test builds activities with Robolectric
 * and then waits through the static helpers at the bottom: await polls a condition while draining
 * the main looper, next waits for the next started-activity intent, and page fetches a fragment
 * from the pager. Singletons such as AppCache, ChannelManager, Launcher and AppSettings carry
 * state between steps, and setUp clears the cached app data before each test.
 */
package com.daldanix.core.views;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import com.daldanix.beem.ArticleActivity;
import com.daldanix.beem.ArticleRelatedLinkViewActivity;
import com.daldanix.beem.NetworksActivity;
import com.daldanix.beem.PromotionActivity;
import com.daldanix.beem.PromotionsActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.channels.ChannelManager;
import com.daldanix.compose.ComposeMediaActivity;
import com.daldanix.core.GroupSubsActivity;
import com.daldanix.core.MainActivity;
import com.daldanix.core.ProfileActivity;
import com.daldanix.login.Launcher;
import com.daldanix.login.SplashActivity;
import com.daldanix.notifications.MessagesActivity;
import com.daldanix.screen.Dialog;
import com.daldanix.story.StoryActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSettings;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * Installs the key store stub before the stub server starts and clears AppCache, so no login
     * data from an earlier test is left. Overlay drawing is granted, so code that checks
     * Settings.canDrawOverlays finds it allowed.
     */
    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        ShadowSettings.setCanDrawOverlays(true);
        AppCache.getInstance().clear();
    }

    @Test
    public void startSignsInAndTheHomeFeedShowsPagesRefreshesAndReportsAFailedLoad() throws Exception {
        Launcher.getInstance().reset(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class, next()).setup();
        Dialog dialog = Robolectric.buildActivity(Dialog.class, next()).setup().get();
        // The email field sits inside the second child of the panels layout, not directly under
        // the dialog.
        EditText email = ((LinearLayout) dialog.findViewById(R.id.panels)).getChildAt(1).findViewById(R.id.text_field);
        email.setText("alice@northwind.example");
        // The GO action submits the email, and the sign-in flow then starts MainActivity, whose
        // intent is taken next.
        email.onEditorAction(EditorInfo.IME_ACTION_GO);
        Intent main = next();
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        HomePageFragment home = page(Robolectric.buildActivity(MainActivity.class, main).setup().get(), 0);
        RecyclerView list = home.getView().findViewById(R.id.articeList);
        // The first page brings the list to 20 items, and the feed is only asserted once that page
        // has arrived.
        await(() -> list.getAdapter().getItemCount() == 20);

        // Position 0 is a header row showing a heading, and the article rows start at position 1.
        assertEquals("Spring service campaign", text(list, 0, R.id.header));
        assertEquals("Spring service campaign starts", text(list, 1, R.id.title));
        assertEquals("Alice Archer", text(list, 1, R.id.subtitle));
        assertEquals("Company news", text(list, 1, R.id.channel_title));
        assertEquals("York showroom refit finished", text(list, 2, R.id.title));
        assertEquals("5 VIEWS", text(list, 2, R.id.view_count_text));
        assertEquals("2", text(list, 2, R.id.tv_like));
        assertEquals("1", text(list, 2, R.id.label_comment));

        // Pointing the host property at an address where nothing listens makes the next page
        // request fail.
        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/");
        list.scrollToPosition(19);   // the next page fails
        await(() -> "No results found".equals(home.refreshMessageLabel.getText().toString()));
        // Starting the stub server again lets later requests succeed, so the failed page can be
        // fetched on the next scroll.
        stubs.server.StubServer.start();
        for (int position : new int[]{0, 10, 19}) {   // up and down again: it is asked for again, not skipped
            list.scrollToPosition(position);
            idle();
        }
        // The retried page arrives and the count grows from 20 to 31, which shows the failed
        // offset was requested again rather than skipped.
        await(() -> list.getAdapter().getItemCount() == 31);
        list.scrollToPosition(30);
        idle();
        // Scrolling to the end marks everything as loaded, and the offset stays at 20 after the
        // last page.
        assertTrue(home.allArticlesAreLoaded);
        assertEquals(20, home.getArticlesOffset);

        // A refresh drops the extra pages and reloads only the first one, so the count returns to
        // 20.
        home.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 20);

        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/");
        // The spinner is set first, as a pull would do, so the test can check that a failed
        // refresh turns it off again.
        home.swipeRefreshLayout.setRefreshing(true);   // as a pull does
        home.onRefresh();
        await(() -> home.refreshMessageLabel.getVisibility() == View.VISIBLE
                && "No results found".equals(home.refreshMessageLabel.getText().toString()));
        assertFalse(home.swipeRefreshLayout.isRefreshing());
        stubs.server.StubServer.start();
    }

    @Test
    public void articlesOfHiddenChannelsAreLeftOutAndAnEmptyFeedSaysSo() throws Exception {
        HomePageFragment home = page(signIn("bob@northwind.example"), 0);
        RecyclerView list = home.getView().findViewById(R.id.articeList);
        await(() -> list.getAdapter().getItemCount() == 20);
        // With channels 10 and 11 hidden, only the two articles of channel 12 pass the filter.
        ChannelManager.getInstance().getChannel("10").setVisible(false);
        ChannelManager.getInstance().getChannel("11").setVisible(false);
        home.onRefresh();
        await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("12", home.articleRecyclerViewAdapter.articlesList.get(0).getChannel_id());
        assertEquals("12", home.articleRecyclerViewAdapter.articlesList.get(1).getChannel_id());

        ChannelManager.getInstance().getChannel("12").setVisible(false);
        home.onRefresh();
        // Once every channel in the feed is hidden, the list is empty and the message label is
        // shown in its place.
        await(() -> list.getAdapter().getItemCount() == 0 && home.refreshMessageLabel.getVisibility() == View.VISIBLE);
        assertEquals("No results found", home.refreshMessageLabel.getText().toString());
    }

    @Test
    public void tabsComeFromTheRootChannelsAndAChannelRequestSelectsItsTab() throws Exception {
        ActivityController<MainActivity> controller = start("alice@northwind.example");
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ViewPager pager = main.findViewById(R.id.pager);
        // Three tabs are expected, and tab 1 is titled after a root channel.
        assertEquals(3, tabs.getTabCount());
        assertEquals("Sales", ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.title)).getText().toString());

        // A local SELECT_TAB broadcast carrying a channel id moves both the pager and the tab
        // strip to that channel's tab.
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent("SELECT_TAB").putExtra("channel", "2"));
        idle();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, tabs.getSelectedTabPosition());

        tabs.getTabAt(0).select();
        // GOTO_CHANNEL is a static field that is read when the activity resumes, so a pause and
        // resume is enough to apply it.
        MainActivity.GOTO_CHANNEL = "2";
        controller.pause().resume();
        idle();
        assertEquals(1, pager.getCurrentItem());

        tabs.getTabAt(2).select();
        idle();
        assertEquals(2, pager.getCurrentItem());
        // Tab 2 is the search page at PagerAdapter.POSITION_SEARCH.
        assertEquals(PagerAdapter.POSITION_SEARCH, pager.getCurrentItem());
    }

    @Test
    public void votingAndBookmarkingChangeTheServersStateAndTheRow() throws Exception {
        HomePageFragment home = page(signIn("carol@harbour.example"), 0);
        RecyclerView list = home.getView().findViewById(R.id.articeList);
        await(() -> list.getAdapter().getItemCount() > 0);
        Article article = home.articleRecyclerViewAdapter.articlesList.get(0);
        int rating = article.getSentiment_rating().intValue();

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upvote).performClick();
        // The vote goes through the server, so the test polls the row until the like count has
        // gone up by one.
        await(() -> String.valueOf(rating + 1).equals(row(list, 0, R.id.tv_like)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_bookmark).performClick();
        await(() -> "★".equals(row(list, 0, R.id.article_bookmark)));

        // A refresh loads new Article objects from the server, which shows that the vote and
        // bookmark were stored there and not just on the row.
        home.onRefresh();
        await(() -> home.articleRecyclerViewAdapter.articlesList.get(0) != article);
        Article reloaded = home.articleRecyclerViewAdapter.articlesList.get(0);
        assertEquals(rating + 1, reloaded.getSentiment_rating().intValue());
        assertTrue(reloaded.getHas_voted());
        assertTrue(reloaded.bookmarked);

        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.upvote).performClick();
        // A second click takes the vote back, and a count of zero shows as a single space rather
        // than "0".
        await(() -> (rating > 0 ? String.valueOf(rating) : " ").equals(row(list, 0, R.id.tv_like)));
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.article_bookmark).performClick();
        await(() -> "☆".equals(row(list, 0, R.id.article_bookmark)));
    }

    @Test
    public void anArticleOpensItsScreenAndWebAndReactChannelsOpenTheirViews() throws Exception {
        MainActivity main = signIn("alice@northwind.example");
        HomePageFragment home = page(main, 0);
        RecyclerView list = home.getView().findViewById(R.id.articeList);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Position 1 is the first article, because position 0 is the header.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent opened = next();
        assertEquals(ArticleActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(5932, shadowOf(main).getNextStartedActivityForResult().requestCode);
        assertEquals("101", opened.getStringExtra("ArticleId"));
        assertEquals("Spring service campaign starts", opened.getStringExtra("ArticleTitle"));

        // Selecting channel 3 opens an in-app web view with the URL and the access JWT as extras.
        home.onItemSelected(ChannelManager.getInstance().getChannel("3"), 2);
        Intent intranet = next();
        assertEquals(ArticleRelatedLinkViewActivity.class.getName(), intranet.getComponent().getClassName());
        assertTrue(intranet.getStringExtra("Url").endsWith("web/intranet?internal=true"));
        assertEquals(AppCache.getInstance().getLoginData().accessJWT, intranet.getStringExtra("JWT"));
        // The JWT handed to the web view must not appear anywhere in the captured log output.
        assertTrue(ShadowLog.getLogs().stream().noneMatch(log -> log.msg.contains(intranet.getStringExtra("JWT"))));

        // Channel 6 opens its page in an external viewer through ACTION_VIEW instead of an in-app
        // screen.
        home.onItemSelected(ChannelManager.getInstance().getChannel("6"), 5);
        Intent partners = next();
        assertEquals(Intent.ACTION_VIEW, partners.getAction());
        assertTrue(partners.getDataString().endsWith("web/partners"));

        // Channel 4 replaces the feed: the swipe layout is hidden and one view is added to the
        // React layout.
        home.onItemSelected(ChannelManager.getInstance().getChannel("4"), 3);
        idle();
        assertEquals(View.GONE, home.swipeRefreshLayout.getVisibility());
        assertEquals(1, home.reactView.reactLayout.getChildCount());
    }

    @Test
    public void theHeaderShowsItsStateTheFirstRunCoachMarksAndBackGoesToTheFirstTabThenAsksToExit() throws Exception {
        signIn("alice@northwind.example");
        // A second main screen is built without an intent, after sign-in has already filled
        // AppCache.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("2", ((TextView) main.findViewById(R.id.numberOfUnreadNotif)).getText().toString());
        assertEquals(View.VISIBLE, main.findViewById(R.id.labelCompose).getVisibility());
        String[] hints = {"Welcome to Northwind Motors! Swipe through the tabs to read the news of each channel.",
                "Your messages are here.", "Write your own post here.", "Your profile and settings are here."};
        // Each coach mark appears after idling, a touch on its root view closes it, and the next
        // one follows in the order of the hints.
        for (String hint : hints) {
            idle();
            PopupWindow mark = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            assertTrue(mark.isShowing());
            assertEquals(hint, ((TextView) ((ViewGroup) mark.getContentView().findViewById(R.id.coach_mark_content)).getChildAt(0)).getText().toString());
            mark.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
            assertFalse(mark.isShowing());
        }
        // The flag is stored after the last mark, so a later main screen opens no new popup and
        // the latest popup stays the same object.
        assertTrue(AppSettings.getBoolean("SEEN_TUTORIAL", false));
        PopupWindow last = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        Robolectric.buildActivity(MainActivity.class).setup();
        idle();
        assertSame(last, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        ImageView avatar = main.findViewById(R.id.editProfileAvatar), logo = main.findViewById(R.id.logoImage);
        await(() -> avatar.getDrawable() != null && logo.getDrawable() != null);
        await(() -> main.findViewById(R.id.iconHighlightsOn).getVisibility() == View.VISIBLE);
        assertNotNull(main.findViewById(R.id.iconHighlightsOn).getAnimation());

        // The taps and screens arrays are matched by index: each header control must start the
        // activity at the same position.
        int[] taps = {R.id.icon_messages, R.id.labelCompose, R.id.editProfileCog, R.id.iconHighlightsOn};
        Class<?>[] screens = {MessagesActivity.class, ComposeMediaActivity.class, ProfileActivity.class, StoryActivity.class};
        for (int i = 0; i < taps.length; i++) {
            main.findViewById(taps[i]).performClick();
            assertEquals(screens[i].getName(), next().getComponent().getClassName());
        }

        TabLayout tabs = main.findViewById(R.id.tab_layout);
        tabs.getTabAt(1).select();
        // Back on a later tab returns to tab 0, and back on tab 0 shows the exit confirmation
        // instead of closing.
        main.onBackPressed();
        assertEquals(0, tabs.getSelectedTabPosition());
        main.onBackPressed();
        assertEquals("Pressing back will exit the app. Do you want to exit?",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    @Test
    public void promotionsAndGroupAccessShowAtStartWhenDue() throws Exception {
        signIn("alice@northwind.example");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent promotions = next();
        assertEquals(PromotionsActivity.class.getName(), promotions.getComponent().getClassName());
        // The promotions list is opened with SHOW_SEEN false.
        assertFalse(promotions.getBooleanExtra("SHOW_SEEN", true));

        // Without a promotions list, the single-promotion screen opens instead, and nothing else
        // is started after it.
        AppCache.getInstance().getLoginData().promotions = null;
        Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(PromotionActivity.class.getName(), next().getComponent().getClassName());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // A cleared cache and a different user lead instead to the group subscription screen,
        // opened with autoshow.
        AppCache.getInstance().clear();
        signIn("bob@northwind.example");
        Robolectric.buildActivity(MainActivity.class).setup();
        Intent groups = next();
        assertEquals(GroupSubsActivity.class.getName(), groups.getComponent().getClassName());
        assertTrue(groups.getBooleanExtra("autoshow", false));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void afterSwitchingNetworkTheMainScreenShowsTheNewCompany() throws Exception {
        ActivityController<MainActivity> controller = start("alice@northwind.example");
        MainActivity main = controller.get();
        TabLayout tabs = main.findViewById(R.id.tab_layout);
        ImageView logo = main.findViewById(R.id.logoImage);
        // Each row holds the tab title, the first heading and the logo's top-left pixel in hex
        // ARGB that are expected after choosing the network at that index.
        String[][] shown = {{"Team talk", "Forklift refresher dates", "ff00838f"}, {"Sales", "Spring service campaign", "ff1565c0"}};
        for (int row = 0; row < 2; row++) {
            // Pausing and stopping the main screen mimics the networks screen opening on top of
            // it.
            controller.pause().stop();   // the Networks screen, opened from the profile, on top
            ActivityController<NetworksActivity> networks = Robolectric.buildActivity(NetworksActivity.class).setup();
            ListView list = networks.get().findViewById(R.id.networksList);
            list.performItemClick(list.getAdapter().getView(row, null, list), row, row);
            // The blocker is hidden once the network switch has finished, so the lifecycle steps
            // below only start after that.
            await(networks.get()::blockerHidden);
            // These steps follow the order Android uses on back: the top screen pauses, the one
            // below restarts and resumes, and only then is the top screen stopped and destroyed.
            networks.pause();   // back
            controller.restart().resume();
            networks.stop().destroy();
            idle();
            assertEquals(shown[row][0], ((TextView) tabs.getTabAt(1).getCustomView().findViewById(R.id.title)).getText().toString());
            HomePageFragment home = page(main, 0);
            await(() -> ((RecyclerView) home.getView().findViewById(R.id.articeList)).getAdapter().getItemCount() > 0);
            assertEquals(shown[row][1], home.articleRecyclerViewAdapter.articlesList.get(0).getHeading());
            String colour = shown[row][2];
            await(() -> colour.equals(colour(logo.getDrawable())));
        }
    }

    @Test
    public void anOwnArticleDeletedFromItsScreenLeavesTheFeedAndAnothersCannotBe() throws Exception {
        // Building and destroying a first main screen leaves the login data in AppCache, so the
        // next main screen starts already signed in.
        start("alice@northwind.example").pause().stop().destroy();   // signed in, as the sign-in screen leaves it
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        HomePageFragment home = page(main.get(), 0);
        RecyclerView list = home.getView().findViewById(R.id.articeList);
        await(() -> list.getAdapter().getItemCount() > 0);
        // Articles 102 and 101 are tried in that order: the first was written by another user, the
        // second by the signed-in user.
        for (String id : new String[]{"102", "101"}) {   // Bob's, then Alice's own
            int position = 0;
            while (!home.articleRecyclerViewAdapter.articlesList.get(position).getArticle_id().equals(id)) position++;
            // Reading the text scrolls the row into view and binds it, so a view holder exists to
            // receive the click.
            text(list, position, R.id.title);
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
            Intent intent = next();
            // The article screen is set up while the main screen is paused, and the main screen is
            // stopped afterwards, as when one screen opens on another.
            main.pause();
            ActivityController<ArticleActivity> article = Robolectric.buildActivity(ArticleActivity.class, intent).setup();
            main.stop();
            View delete = article.get().findViewById(R.id.button_more);
            await(() -> article.get().findViewById(R.id.article_bottombar).getVisibility() == View.VISIBLE);
            if (id.equals("102")) {
                // On another user's article the more button stays hidden, so the screen is simply
                // closed.
                assertEquals(View.GONE, delete.getVisibility());
                article.get().finish();
            } else {
                delete.performClick();
                ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                // Confirming the delete dialog finishes the article screen once the server has
                // accepted the delete.
                await(article.get()::isFinishing);
            }
            article.pause();   // back on the main screen
            main.restart().resume();
            article.stop().destroy();
            idle();
        }
        // The deleted row is already gone before any refresh, so position 1 now shows the
        // following article.
        assertEquals("York showroom refit finished", text(list, 1, R.id.title));
        // The refresh loads 20 articles again, and index 1 still holds the following article,
        // which shows the server no longer returns the deleted one.
        home.onRefresh();   // and the server has deleted it
        await(() -> home.articleRecyclerViewAdapter.articlesList.size() == 20);
        assertEquals("York showroom refit finished", home.articleRecyclerViewAdapter.articlesList.get(1).getHeading());
    }

    // ---- helpers

    /** Signs in as the main screen does when it starts with a stored email and no login data. */
    static ActivityController<MainActivity> start(String email) throws Exception {
        // With a stored email and no login data, setting up the main screen signs in by itself,
        // and the helper waits for the login data before draining the looper.
        AppSettings.setUserEmail(email);
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        await(() -> AppCache.getInstance().getLoginData() != null);
        idle();
        return main;
    }

    static MainActivity signIn(String email) throws Exception {
        return start(email).get();
    }

    /**
     * Takes the fragment straight from the pager's adapter, and the cast fails for a page that is
     * not a HomePageFragment.
     */
    static HomePageFragment page(MainActivity main, int position) {
        ViewPager pager = main.findViewById(R.id.pager);
        return (HomePageFragment) ((PagerAdapter) pager.getAdapter()).getItem(position);
    }

    /**
     * Scrolls first and drains the looper so the row is bound, and it throws if the position has
     * no view holder.
     */
    static String text(RecyclerView list, int position, int id) throws Exception {
        list.scrollToPosition(position);
        idle();
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Returns null while the row is not bound, so it can be polled inside await without throwing.
     */
    static String row(RecyclerView list, int position, int id) {
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        return holder == null ? null : ((TextView) holder.itemView.findViewById(id)).getText().toString();
    }

    /** The colour of an image the fetcher set, which fades in the first time it is fetched. */
    static String colour(Drawable image) {
        // Layer 1 of a TransitionDrawable is the image it fades to. The top-left pixel comes back
        // as hex ARGB, such as ff1565c0, and anything that is not a bitmap gives null.
        if (image instanceof TransitionDrawable) image = ((TransitionDrawable) image).getDrawable(1);
        return image instanceof BitmapDrawable ? Integer.toHexString(((BitmapDrawable) image).getBitmap().getPixel(0, 0)) : null;
    }

    static Intent next() throws Exception {
        Intent[] next = new Intent[1];
        // The one-slot array lets the lambda keep the intent it found, since a lambda cannot
        // assign a local variable.
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Checks the condition up to 400 times, draining the looper and sleeping 25 ms after each
     * miss, which is about 10 seconds. It then fails with the last result.
     */
    static void await(BooleanSupplier done) throws Exception {
        boolean ok = false;
        for (int i = 0; i < 400 && !(ok = done.getAsBoolean()); i++) {
            idle();
            Thread.sleep(25);
        }
        assertTrue(ok);
    }
}
