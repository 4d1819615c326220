/*
 * Robolectric tests that sign in as different users through the app's LoginTask, then drive
 * bookmarks, group subscriptions, networks, promotions and channel switches against the stub
 * server. They check both the screens and the state left in AppSettings, ChannelManager and on the
 * server. AppCache, AppSettings and the server are shared across tests, so signIn clears the cache
 * first and some tests undo what they change, such as the extra bookmark and the redirected host.
 * await pumps the main looper until a condition holds and fails after 400 rounds.
 */
package com.daldanix.beem;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.channels.ChannelManager;
import com.daldanix.core.GroupSubsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Bookmarks, group subscriptions, networks, promotions and channel visibility, started as their callers start them, against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class ProfileActionsTest {

    /** Any screen of the app: LoginTask reports to one. */
    public static class Host extends AbstractActivity {
    }

    /**
     * Each test signs in on its own, as the users differ.
     */
    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
    }

    @Test
    public void bookmarksListTheSavedArticlesAndOneBookmarkedOnTheFeed() throws Exception {
        signIn("alice@northwind.example");
        // Saving one more article makes three bookmarks, the last of them (position 2) being this
        // one; it is unsaved at the end.
        BeemTemplate.getInstance().setUserSavedArticle("101", true, null);   // as the feed's bookmark button does
        RecyclerView list = Robolectric.buildActivity(BookmarksActivity.class).setup().get().findViewById(R.id.listBookmarks);
        await(() -> list.getAdapter().getItemCount() == 3);
        // Lets pending main-thread work, such as laying out the rows, run before a holder is
        // looked up.
        idle();
        View last = list.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("Spring service campaign starts", text(last, R.id.title));
        assertEquals("Alice Archer", text(last, R.id.author));
        assertEquals("05 Jan 2026", text(last, R.id.date));
        assertEquals(View.VISIBLE, last.findViewById(R.id.image).getVisibility());
        BeemTemplate.getInstance().setUserSavedArticle("101", false, null);
    }

    @Test
    public void groupSubscriptionsListTheSectionsAndSendARequest() throws Exception {
        signIn("bob@northwind.example");
        // With autoshow the screen opens with an alert dialog already showing.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupSubsActivity.class).putExtra("autoshow", true);
        GroupSubsActivity groups = Robolectric.buildActivity(GroupSubsActivity.class, intent).setup().get();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        LinearLayout lists = groups.findViewById(R.id.lists);
        // The spinner going away marks the sections as loaded.
        await(() -> groups.findViewById(R.id.spinner).getVisibility() == View.GONE);
        assertEquals("OPEN GROUPS (3)", text(lists.getChildAt(0), R.id.sectionName));
        assertEquals("PENDING (1)", text(lists.getChildAt(1), R.id.sectionName));
        assertEquals("GRANTED (1)", text(lists.getChildAt(2), R.id.sectionName));
        assertEquals("DECLINED/REVOKED", text(lists.getChildAt(3), R.id.sectionName));
        // "Used cars" holds a type-2 channel without subchannels
        View usedCars = ((ViewGroup) lists.getChildAt(0).findViewById(R.id.sectionLayout)).getChildAt(2);
        assertEquals("Used cars", text(usedCars, R.id.groupName));
        assertEquals(2, ((ViewGroup) usedCars.findViewById(R.id.channelListChannels)).getChildCount());

        // The join request is confirmed, then the test waits for the dialog saying it was sent and
        // dismisses it. After the reload one group has moved from open to pending, taking the
        // counts from 3 to 2 and from 1 to 2.
        usedCars.findViewById(R.id.buttonAdd).performClick();
        click(DialogInterface.BUTTON_POSITIVE);
        await(() -> ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "Request to join 'Used cars' has been sent.".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
        click(DialogInterface.BUTTON_POSITIVE);
        await(() -> groups.findViewById(R.id.spinner).getVisibility() == View.GONE);
        assertEquals("OPEN GROUPS (2)", text(lists.getChildAt(0), R.id.sectionName));
        assertEquals("PENDING (2)", text(lists.getChildAt(1), R.id.sectionName));

        // Points the client at an address that cannot be reached, so the next join request fails;
        // the stub server is started again at the end for the tests that follow.
        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/");
        ((ViewGroup) lists.getChildAt(0).findViewById(R.id.sectionLayout)).getChildAt(0).findViewById(R.id.buttonAdd).performClick();
        click(DialogInterface.BUTTON_POSITIVE);   // the request fails: the list comes back
        await(() -> groups.findViewById(R.id.spinner).getVisibility() == View.GONE);
        assertEquals(View.VISIBLE, groups.findViewById(R.id.scroll).getVisibility());
        stubs.server.StubServer.start();
    }

    @Test
    public void networksSwitchTheCompanyAndMarkIt() throws Exception {
        signIn("alice@northwind.example");
        RuntimeEnvironment.getApplication().getSharedPreferences(AppSettings.BEEM_PREF_NAME, 0).edit()
                .putString("companyId", "1").commit();   // as the legacy plain file holds it
        NetworksActivity networks = Robolectric.buildActivity(NetworksActivity.class).setup().get();
        ListView list = networks.findViewById(R.id.networksList);
        // Row 1 holds the company stored above, so its current-network icon is shown.
        assertEquals("Harbour Logistics", text(row(list, 0), R.id.network_row_title));   // sorted by name
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.network_row_icon).getVisibility());
        // Clicking row r shows the blocker at once and hides it when the switch is done. Row 0
        // selects company 2 and row 1 selects company 1, and the icon follows the click to that
        // row only.
        for (int row : new int[]{0, 1}) {
            list.performItemClick(row(list, row), row, row);
            assertFalse(networks.blockerHidden());
            await(networks::blockerHidden);
            assertEquals(2L - row, (long) AppSettings.getCompanyId());
            assertEquals(View.VISIBLE, row(list, row).findViewById(R.id.network_row_icon).getVisibility());
            assertEquals(View.GONE, row(list, 1 - row).findViewById(R.id.network_row_icon).getVisibility());
        }
    }

    @Test
    public void promotionsStepThroughTheUnseenPagesAndMarkThemRead() throws Exception {
        signIn("erin@northwind.example");
        // With SHOW_SEEN false the screen steps through the unseen promotions only, starting with
        // the first one's page.
        PromotionsActivity promotions = Robolectric.buildActivity(PromotionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionsActivity.class).putExtra("SHOW_SEEN", false)).setup().get();
        WebView page = promotions.findViewById(R.id.promo_webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Spring service campaign"));
        tap(page, "beem://popover?article_id=101&mark_as_read=1&close=1");
        // A link with an article_id opens that article, and the same tap loads the next
        // promotion's page.
        Intent article = shadowOf(promotions).getNextStartedActivity();
        assertEquals(ArticleActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("101", article.getStringExtra("ArticleId"));
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Carpool scheme"));
        // Closing on the last page finishes the screen.
        tap(page, "beem://popover?mark_as_read=1&close=1");
        assertTrue(promotions.isFinishing());
        // A fresh login must report no unseen promotion, which shows the reads reached the server.
        await(() -> !BeemTemplate.getInstance().login(new LoginRequestParam("erin@northwind.example", "device", null))
                .getResult().hasAnUnseenPromotion());

        signIn("erin@northwind.example");   // all seen now: the profile's Promotions action shows them with SHOW_SEEN
        promotions = Robolectric.buildActivity(PromotionsActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PromotionsActivity.class).putExtra("SHOW_SEEN", true)).setup().get();
        assertTrue(shadowOf((WebView) promotions.findViewById(R.id.promo_webview)).getLastLoadDataWithBaseURL().data.contains("Spring service campaign"));
    }

    @Test
    public void aSinglePromotionShowsAndClosesOrSaysThereAreNone() throws Exception {
        signIn("dan@northwind.example");
        PromotionActivity promotion = Robolectric.buildActivity(PromotionActivity.class).setup().get();
        WebView page = promotion.findViewById(R.id.promo_webview);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("Spring service campaign"));   // whole, '#' and all
        tap(page, "beem://popover?close");
        assertTrue(promotion.isFinishing());

        signIn("carol@harbour.example");
        page = Robolectric.buildActivity(PromotionActivity.class).setup().get().findViewById(R.id.promo_webview);
        // A user with no active promotion gets a plain-text page through loadData instead of HTML
        // with a base URL.
        assertEquals("There are no promotions active at present.", shadowOf(page).getLastLoadData().data);
    }

    @Test
    public void switchingAChannelOffHidesItFromTheHomePageAndOnShowsIt() throws Exception {
        signIn("bob@northwind.example");
        EditChannelsActivity edit = Robolectric.buildActivity(EditChannelsActivity.class).setup().get();
        RecyclerView list = edit.findViewById(R.id.channels_recyclerview);
        assertEquals("News and sales", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.title));
        int dealers = 6;   // the set's own "Dealer network" row, after News and its three subchannels and Company news
        assertEquals("Dealer network", text(list.findViewHolderForAdapterPosition(dealers).itemView, R.id.item_title_view));
        // The first pass switches the channel off and the second switches it back on. The dirty
        // flag is cleared before each toggle, so the check proves this toggle set it.
        for (boolean on : new boolean[]{false, true}) {
            ChannelManager.CHANNEL_LIST_DIRTY = false;
            toggle(list, dealers).performClick();
            idle();
            // The stored per-channel flag, read with a default of true, follows the switch, and
            // the hidden-id set holds channel 11 only while it is off.
            assertEquals(on, AppSettings.getBoolean("HiddenChannel:1:11", true));
            assertEquals(!on, ChannelManager.getInstance().getHiddenChannelIds().contains("11"));
            assertTrue(ChannelManager.CHANNEL_LIST_DIRTY);
            // the home page's channel panel (channel_selection_fragment) shows the same
            Host home = Robolectric.buildActivity(Host.class).setup().get();
            // commitNow adds the fragment synchronously, so after idle its list is bound and the
            // same row can be checked.
            home.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new EditChannelsFragment()).commitNow();
            idle();
            assertEquals(on, toggle(home.findViewById(R.id.channels_recyclerview), dealers).isChecked());
        }
        // Saving closes the editor.
        edit.findViewById(R.id.save_button).performClick();
        assertTrue(edit.isFinishing());
    }

    /**
     * Clearing the cache first makes the wait below pass only once this login's data arrives, not
     * a previous user's.
     */
    private static void signIn(String email) throws Exception {
        AppCache.getInstance().clear();
        AppSettings.setUserEmail(email);
        LoginTask.Execute(Robolectric.buildActivity(Host.class).setup().get());
        await(() -> AppCache.getInstance().getLoginData() != null);
        // Lets main-thread work queued after the login finish before the test goes on.
        idle();
    }

    /** A tap on a link of the page: the web view hands its address to the page's client. */
    private static void tap(WebView page, String url) {
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, url);
    }

    private static SwitchCompat toggle(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.item_checked_view);
    }

    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Clicks a button of the newest dialog, then runs the work the click posted.
     */
    private static void click(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Asserts before every round, so a condition that never holds fails after 400 rounds, about 10
     * s of sleep, instead of looping forever.
     */
    private static void await(BooleanSupplier done) throws Exception {
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue(i < 400);
            idle();
            Thread.sleep(25);
        }
    }
}
