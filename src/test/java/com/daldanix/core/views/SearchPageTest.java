/*
 * Drives the main screen's search tab under Robolectric, against a stub server and keystore,
 * covering the search field, the content, hashtag and user filter toggles, the channel picker and
 * its chips, the company-channel list and the coach marks. Before each test, the setup method
 * signs in and pages the ViewPager to the search position, so the tab's views exist. The search
 * helper sets a term and fires the IME search action. The results helper then waits until the
 * results fragment's list has items or shows its no-results label, and reads article headings from
 * the list's adapter. The other helpers find views by id and text, and idle the main looper after
 * each tap so that view changes land before an assertion reads them.
 */
package com.daldanix.core.views;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.daldanix.beem.PromotionActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.core.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;

import static com.daldanix.core.views.MainScreenTest.await;
import static com.daldanix.core.views.MainScreenTest.idle;
import static com.daldanix.core.views.MainScreenTest.signIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The search tab of the main screen, as PagerAdapter hosts it. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {
    /**
     * The signed-in activity that every test and helper reads views from; JUnit makes a new test
     * instance per test, so setup fills it afresh each time.
     */
    private MainActivity main;

    /**
     * Order matters here: the keystore stub and stub server must be in place before signIn reaches
     * the server, and clearing AppCache drops login data left in the process by an earlier test.
     */
    @Before
    public void openTheSearchTab() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        // Makes the platform report overlay drawing as allowed for the app.
        ShadowSettings.setCanDrawOverlays(true);
        AppCache.getInstance().clear();
        main = signIn("alice@northwind.example");
        ((ViewPager) main.findViewById(R.id.pager)).setCurrentItem(PagerAdapter.POSITION_SEARCH);
        // Runs the page change and the tab's own setup on the main looper before any test looks up
        // the tab's views.
        idle();
    }

    @Test
    public void theFieldSearchesByPrefixOrToggleAndClearEmptiesIt() throws Exception {
        EditText field = main.findViewById(R.id.edittext_search);
        // A leading # searches hashtags, and the expected headings are compared in adapter order.
        assertEquals(List.of("York showroom refit finished", "Open day at the Leeds site"), search(field, "#events"));
        // A leading @ searches by user; this user has nine results.
        assertEquals(9, search(field, "@bob").size());
        // Each filter tap reruns the current term under that filter: the user term finds nothing
        // as content or as hashtag, and the nine results come back under the user filter.
        main.findViewById(R.id.filterContent).performClick();
        assertEquals(List.of(), results());
        main.findViewById(R.id.filterHashtag).performClick();
        assertEquals(List.of(), results());
        main.findViewById(R.id.filterUser).performClick();
        assertEquals(9, results().size());
        assertEquals(0xff969696, ((TextView) main.findViewById(R.id.filterHashtag)).getCurrentTextColor());
        // The results fragment goes on the back stack, and the asserted count shows that the
        // repeated searches above did not stack one entry each.
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());   // the latest results only

        // An empty term sent with the search action hides the results frame and removes its
        // fragment view rather than showing an empty list.
        ViewGroup frame = main.findViewById(R.id.resultsFrame);
        field.setText("");
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        idle();
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());

        search(field, "#events");
        // The clear button empties the field and also pops the results entry, which leaves the
        // back stack at zero.
        main.findViewById(R.id.editTextClear).performClick();
        idle();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, frame.getVisibility());
        assertEquals(0, frame.getChildCount());
        assertEquals(0, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void aTopArticleAloneInTheResultsOpensThePromotion() throws Exception {
        // A user search whose only result is a top article.
        assertEquals(List.of("Spring service campaign"), search(main.findViewById(R.id.edittext_search), "@northwind motors"));
        HomePageFragment page = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.resultsFrame);
        ((RecyclerView) page.getView().findViewById(R.id.articeList)).findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(PromotionActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void pickedChannelsShowAsChipsAndNarrowTheSearch() throws Exception {
        // Opening the picker, checking one top channel, then tapping the picker itself closes it
        // and applies the choice to the title, the chips and the search.
        main.findViewById(R.id.channels_button).performClick();
        idle();
        View picker = main.findViewById(R.id.channel_picker);
        assertEquals(View.VISIBLE, picker.getVisibility());
        pickerRow("Sales").performClick();
        picker.performClick();
        idle();
        assertEquals(View.GONE, picker.getVisibility());
        assertEquals("SEARCH ARTICLES IN", ((TextView) main.findViewById(R.id.search_title)).getText().toString());
        // Checking a parent channel also puts its two sub-channels in the chips, in picker order.
        assertEquals(List.of("Sales", "Sales/Offers", "Sales/Targets"), chips());
        // The same user search that gave nine results unfiltered now gives only the three in the
        // picked channel tree.
        assertEquals(List.of("Spring offer on hybrids", "Trade-in bonus", "Leaderboard week 2"), search(main.findViewById(R.id.edittext_search), "@bob"));
    }

    @Test
    public void checkingAChannelChecksItsSubtreeAndUncheckingAChildUnchecksItsParent() throws Exception {
        // Checking News checks its whole subtree, and unchecking one child then unchecks News, so
        // only the two remaining children become chips.
        tap(main.findViewById(R.id.channels_button));
        tap(pickerRow("News"));
        tap(pickerRow("Company news"));
        assertFalse(((CheckBox) pickerRow("News")).isChecked());
        tap(main.findViewById(R.id.channel_picker));
        assertEquals(List.of("News/Dealer network", "News/Ideas"), chips());

        tap(main.findViewById(R.id.channels_button));
        // Tapping News twice checks and then unchecks the whole subtree, so no child stays
        // checked, no chip remains and the title falls back to its plain form.
        tap(pickerRow("News"));
        tap(pickerRow("News"));
        assertFalse(((CheckBox) pickerRow("Ideas")).isChecked());
        tap(main.findViewById(R.id.channel_picker));
        assertEquals(List.of(), chips());
        assertEquals("SEARCH ARTICLES", ((TextView) main.findViewById(R.id.search_title)).getText().toString());
    }

    /**
     * Idles after the click so that picker visibility, checkbox states and chips are updated
     * before the next lookup.
     */
    private static void tap(View view) {
        view.performClick();
        idle();
    }

    @Test
    public void tappingACompanyChannelSwitchesToItsTab() throws Exception {
        RecyclerView rows = main.findViewById(R.id.rv_company_channels);
        // Only rows the RecyclerView has laid out are its children, so the match looks at those
        // rows only; tapping the Sales row moves the pager to item 1.
        for (int i = 0; i < rows.getChildCount(); i++) {
            TextView name = rows.getChildAt(i).findViewById(R.id.tv_category_name);
            if (name != null && "Sales".equals(name.getText().toString())) tap(rows.getChildAt(i));
        }
        assertEquals(1, ((ViewPager) main.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void theSearchTabShowsItsTwoCoachMarksOneAfterTheOther() throws Exception {
        // Opening the tab shows the first coach mark, and it is the latest popup the application
        // created.
        PopupWindow filter = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals("Choose the channels to search in.", coachMarkText(filter));
        // A down touch on the popup's root view dismisses the first mark, and a second popup takes
        // its place.
        filter.getContentView().getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        PopupWindow button = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertFalse(filter.isShowing());
        assertTrue(button.isShowing());
        assertEquals("Then search for articles, #hashtags or @people.", coachMarkText(button));

        ViewPager pager = main.findViewById(R.id.pager);
        pager.setCurrentItem(0);
        // The popup is compared by identity: paging away and back must create no newer popup.
        pager.setCurrentItem(PagerAdapter.POSITION_SEARCH);   // seen once, they do not show again
        idle();
        assertSame(button, shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    private static String coachMarkText(PopupWindow mark) {
        // The coach-mark text is read from the first child of the mark's content container.
        return ((TextView) ((ViewGroup) mark.getContentView().findViewById(R.id.coach_mark_content)).getChildAt(0)).getText().toString();
    }

    private List<String> chips() {
        // Chip texts are collected in child order, so the asserted lists also check the order of
        // the chips.
        ViewGroup chips = main.findViewById(R.id.channelChipView);
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chips.getChildCount(); i++) texts.add(((TextView) chips.getChildAt(i)).getText().toString());
        return texts;
    }

    /** The checkbox of the picker's row with that title. */
    private View pickerRow(String title) {
        // Only laid-out rows are searched; the first row whose title matches returns its checkbox,
        // and an AssertionError is thrown when no row matches.
        RecyclerView list = main.findViewById(R.id.channel_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.title)).getText().toString())) return row.findViewById(R.id.checkbox);
        }
        throw new AssertionError("no row " + title);
    }

    private List<String> search(EditText field, String term) throws Exception {
        // Setting the text alone does not search; the IME search action triggers it, just as the
        // keyboard's search key would.
        field.setText(term);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return results();
    }

    /** The titles the results list shows once it has loaded. */
    private List<String> results() throws Exception {
        // Idles first so the search's fragment transaction commits before findFragmentById looks
        // for the results page.
        idle();
        HomePageFragment page = (HomePageFragment) main.getSupportFragmentManager().findFragmentById(R.id.resultsFrame);
        RecyclerView list = page.getView().findViewById(R.id.articeList);
        // Loading ends either with at least one item or with the no-results label visible showing
        // that exact text; await idles until one of them holds.
        await(() -> list.getAdapter().getItemCount() > 0 || page.refreshMessageLabel.getVisibility() == View.VISIBLE
                && "No results found".equals(page.refreshMessageLabel.getText().toString()));
        List<String> titles = new ArrayList<>();
        // Headings come from the adapter's own article list, bounded by its item count, so rows
        // not laid out on screen are read too.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) titles.add(page.articleRecyclerViewAdapter.articlesList.get(i).getHeading());
        // The frame must be visible whenever results are read, even when the list is empty.
        assertEquals(View.VISIBLE, main.findViewById(R.id.resultsFrame).getVisibility());
        return titles;
    }
}
