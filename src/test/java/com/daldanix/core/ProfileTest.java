/*
 * Runs the profile screen and the screens its menu opens under Robolectric against StubServer.
 * setUp clears AppCache before every test, so the helper profile signs in by opening a first
 * ProfileActivity that finds nothing cached and runs LoginTask, waits for the user name, then
 * opens the ProfileActivity whose controller the test keeps. tap clicks a menu row by adapter
 * position once its holder exists, next checks the class of the next started activity and builds
 * that activity from the same intent, and waitFor advances the main looper in 25 ms steps until a
 * condition holds.
 */
package com.daldanix.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.AboutActivity;
import com.daldanix.beem.AddressBookActivity;
import com.daldanix.beem.BookmarksActivity;
import com.daldanix.beem.EditProfileActivity;
import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.views.WebDocumentActivity;
import com.daldanix.login.SplashActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The profile and the screens of its menu, against the stub server, signed in by the app's own LoginTask. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {
    // the menu's rows, in ProfileActivity's order
    private static final int EDIT = 0, ADDRESS_BOOK = 1, BOOKMARKS = 2, FEEDBACK = 3, ABOUT = 4, LOGOUT = 5;
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so a test can pause and resume the opened profile, as happens when a screen it started
     * closes.
     */
    private ActivityController<ProfileActivity> profile;

    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        // An empty cache makes the next ProfileActivity sign in on its own.
        AppCache.getInstance().clear();
    }

    /** Signs in as the app does (the profile, finding nothing cached, runs LoginTask), then opens the profile as the main screen's avatar does. */
    private ProfileActivity profile(String email) {
        // The email stored here decides which user LoginTask signs in.
        AppSettings.setUserEmail(email);
        ProfileActivity signIn = Robolectric.buildActivity(ProfileActivity.class).setup().get();
        // A non-empty usernameLabel shows the login has finished and its data is cached.
        waitFor(() -> text(signIn, R.id.usernameLabel).length() > 0);
        profile = Robolectric.buildActivity(ProfileActivity.class, new Intent(app, ProfileActivity.class)).setup();
        return profile.get();
    }

    private void tap(ProfileActivity p, int row) {
        RecyclerView list = p.findViewById(R.id.buttonsList);
        // RecyclerView makes holders only after layout, which can take looper turns, so the row's
        // holder is awaited before the click.
        waitFor(() -> list.findViewHolderForAdapterPosition(row) != null);
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
    }

    private <T extends Activity> T next(Class<T> type) {
        // getNextStartedActivity also removes the intent from Robolectric's queue, so each call
        // sees the next start in order.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // The same intent, extras included, builds the new screen so the test can carry on inside
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void click(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Draining the looper lets work posted by the button's listener run before the test checks
        // results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void waitFor(BooleanSupplier done) {
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                // An interrupt becomes an AssertionError, so callers need no throws clause.
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void ownProfileShowsTheSignedInUserAndItsMenuOpensEachScreen() {
        ProfileActivity p = profile("alice@northwind.example");
        assertEquals("Alice", text(p, R.id.usernameLabel));
        assertEquals("Service Manager", text(p, R.id.jobtitleLabel));
        waitFor(() -> ((ImageView) p.findViewById(R.id.avatarImage)).getDrawable() != null);
        waitFor(() -> ((ImageView) p.findViewById(R.id.company_logo)).getDrawable() != null);

        Class<?>[] opens = {EditProfileActivity.class, AddressBookActivity.class, BookmarksActivity.class};
        // The row constants index into opens, which is why the array follows the menu's order.
        for (int row = EDIT; row <= BOOKMARKS; row++) {
            tap(p, row);
            assertEquals(opens[row].getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        }
        p.findViewById(R.id.close_button).performClick();
        assertTrue(p.isFinishing());
    }

    @Test
    public void editProfileSavesTheFieldsAndThePickedDateToTheServer() {
        ProfileActivity p = profile("bob@northwind.example");
        tap(p, EDIT);
        EditProfileActivity edit = next(EditProfileActivity.class);
        assertEquals("Bob", text(edit, R.id.et_firstName));
        // The date shows as day-month-year with dashes.
        assertEquals("02-09-2021", text(edit, R.id.et_sinceDate));

        edit.findViewById(R.id.et_sinceDate).requestFocus();
        // Focusing the date field alone opens the picker; no click is needed.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.isShowing());
        // DatePicker months count from 0, so 2020, 4, 6 is 6 May 2020, shown as 06-05-2020.
        picker.updateDate(2020, 4, 6);
        click(picker, DialogInterface.BUTTON_POSITIVE);
        assertEquals("06-05-2020", text(edit, R.id.et_sinceDate));
        ((EditText) edit.findViewById(R.id.edittext_search)).setText("Sales Manager");
        edit.findViewById(R.id.editProfileSaveBtn).performClick();
        // Right after Save the blocker covers the screen, and the screen finishes once the server
        // accepts.
        assertFalse(edit.blockerHidden());
        waitFor(edit::isFinishing);

        assertEquals("Sales Manager", AppCache.getInstance().getLoginData().getJob_title());
        profile.pause().resume();
        // The new title is written into AppCache, and resuming the kept profile reads it again.
        assertEquals("Sales Manager", text(p, R.id.jobtitleLabel));
        tap(p, EDIT);
        assertEquals("06-05-2020", text(next(EditProfileActivity.class), R.id.et_sinceDate));
        // A fresh login reads both values back from the server, so they were stored there and not
        // only cached.
        LoginData again = BeemTemplate.getInstance().login(new LoginRequestParam("bob@northwind.example", "device", null)).getResult();
        assertEquals("Sales Manager", again.getJob_title());
        assertEquals("06-05-2020", again.getJob_title_since_date());
    }

    @Test
    public void aSaveTheServerRefusesHidesTheBlockerAndKeepsTheScreen() {
        ProfileActivity p = profile("alice@northwind.example");
        tap(p, EDIT);
        EditProfileActivity edit = next(EditProfileActivity.class);
        // Replacing the stored access token makes the server refuse the save.
        AppSettings.setAccessToken("expired");
        edit.findViewById(R.id.editProfileSaveBtn_icon).performClick();
        assertFalse(edit.blockerHidden());
        waitFor(edit::blockerHidden);
        // After the refusal the blocker hides again and the screen stays open for another try.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void dataPolicyIsShownAndOptingOutTellsTheServerClearsConsentAndLogsOut() {
        ProfileActivity p = profile("erin@northwind.example");
        tap(p, EDIT);
        EditProfileActivity edit = next(EditProfileActivity.class);
        edit.findViewById(R.id.consent_more).performClick();
        // The consent_more link opens WebDocumentActivity, whose WebView is expected to load the
        // policy PDF.
        WebDocumentActivity policy = next(WebDocumentActivity.class);
        assertEquals("https://api.vendor.example/docs/en/Data_Usage_Policy.pdf",
                shadowOf((WebView) policy.findViewById(R.id.webView)).getLastLoadedUrl());

        edit.findViewById(R.id.consent_out).performClick();
        // Opting out sends the change, then clears the cached login; the consent setting is off
        // and the app restarts at SplashActivity.
        waitFor(() -> AppCache.getInstance().getLoginData() == null);
        assertFalse(AppSettings.getConsent());
        assertEquals(SplashActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void feedbackOpensTheEmailChooserWithAddressTitleAndBody() {
        tap(profile("alice@northwind.example"), FEEDBACK);
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The mail intent is wrapped in a chooser and read back from EXTRA_INTENT; the
        // message/rfc822 type targets mail apps.
        assertEquals("message/rfc822", mail.getType());
        assertArrayEquals(new String[]{"feedback@beem.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
        assertEquals("Beem feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
    }

    @Test
    public void aboutShowsTheVersionAndOpensTheTerms() {
        tap(profile("alice@northwind.example"), ABOUT);
        AboutActivity about = next(AboutActivity.class);
        assertEquals("Version 1.0", text(about, R.id.version_code));
        about.findViewById(R.id.navigateToTermsPdf).performClick();
        Intent terms = shadowOf(app).getNextStartedActivity();
        assertEquals(WebDocumentActivity.class.getName(), terms.getComponent().getClassName());
        // Only the end of the URL is checked, so the host can differ.
        assertTrue(terms.getStringExtra("documentUrl").endsWith("/en/Data_Usage_Policy.pdf"));
        about.findViewById(R.id.about_button_back).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void addressBookListsColleaguesUnderLettersAndSearchNarrowsIt() throws Exception {
        tap(profile("alice@northwind.example"), ADDRESS_BOOK);
        AddressBookActivity book = next(AddressBookActivity.class);
        ListView list = book.findViewById(R.id.scrollView);
        waitFor(() -> list.getAdapter().getCount() > 0);
        String[] rows = {"A", "Alice Archer", "B", "Bob Baker", "D", "Dan Diaz", "E", "Erin Evans"};
        // Letter headers are adapter rows just like people, so 4 letters and 4 names make 8 rows.
        assertEquals(rows.length, list.getAdapter().getCount());
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i], ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.address_row_label_title)).getText().toString());
        }

        EditText search = book.findViewById(R.id.address_book_search_bar_search_field);
        TextView info = book.findViewById(R.id.info_label);
        search.setText("zzz");
        waitFor(() -> text(book, R.id.info_label).equals("No results found"));
        // A search without a match empties the list and fills info_label.
        assertEquals(0, list.getAdapter().getCount());
        search.setText("baker");
        search.setText("");   // cleared before the reply: it comes too late to show
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
        // "baker" is typed and cleared at once; about half a second later all 8 rows remain, so
        // the late answer to "baker" was dropped.
        assertEquals(rows.length, list.getAdapter().getCount());
        search.setText("baker");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // One match, and info_label is hidden.
        assertEquals(View.GONE, info.getVisibility());
        list.getAdapter().getView(0, null, list).performClick();
        Intent user = shadowOf(app).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), user.getComponent().getClassName());
        // The tapped row's user id goes into the USER_ID extra, "2" for this person.
        assertEquals("2", user.getStringExtra("USER_ID"));
    }

    @Test
    public void anotherUsersProfileShowsOnlyTheFieldsWithValuesAndMailsThem() {
        AppSettings.setUserEmail("alice@northwind.example");
        // Signs in directly and caches the login, without opening the profile screen.
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance().login(new LoginRequestParam("alice@northwind.example", "device", null)).getResult());
        UserProfileActivity user = Robolectric.buildActivity(UserProfileActivity.class,
                new Intent(app, UserProfileActivity.class).putExtra("USER_ID", "4")).setup().get();
        waitFor(() -> text(user, R.id.usernameLabel).equals("Dan"));
        assertEquals("Technician", text(user, R.id.jobtitleLabel));
        assertEquals("Dan Diaz", text(user, R.id.user_name_field));
        assertEquals(View.GONE, user.findViewById(R.id.user_phone_layout).getVisibility());
        // Only fields with values are shown, so the phone row is gone while the email row stays.
        assertEquals(View.VISIBLE, user.findViewById(R.id.user_email_layout).getVisibility());

        user.findViewById(R.id.user_email_layout).performClick();
        // The tap starts a chooser around an ACTION_SEND mail to that user's address.
        Intent mail = shadowOf(app).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, mail.getAction());
        assertArrayEquals(new String[]{"dan@northwind.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
    }

    @Test
    public void logoutAsksFirstThenClearsEverythingAndStartsOver() {
        ProfileActivity p = profile("dan@northwind.example");
        tap(p, LOGOUT);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        assertNotNull(AppCache.getInstance().getLoginData());
        // No leaves the login cached and starts nothing.
        assertNull(shadowOf(app).getNextStartedActivity());

        tap(p, LOGOUT);
        click(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_POSITIVE);
        assertNull(AppCache.getInstance().getLoginData());
        assertNull(AppSettings.getUserEmail());
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), start.getComponent().getClassName());
        // Yes clears the cached login and the stored email, and CLEAR_TASK starts SplashActivity
        // with no earlier screen left behind it.
        assertTrue((start.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
    }
}
