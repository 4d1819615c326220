/*
 * Walks the sign-in flow under Robolectric the way a user would, against a stub server and a stub
 * keystore. The flows covered are codes with follow-up prompts, the hints screen, account search
 * and support tickets on the help screen, guest sign-in with a stored token, the terms link, web
 * sign-in by redirect code, and a return from the background followed by logout. Activities do not
 * start by themselves here: next() takes the intent the application last started, and the test
 * builds that activity with open or Robolectric. Helpers find text fields by panel name, action
 * buttons by visible label and alerts by message key resolved through Text.INSTANCE. await idles
 * the looper and sleeps 25 ms per round, failing after 400 rounds.
 */
package com.daldanix.login;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.LogoutTask;
import com.daldanix.beem.base.AbstractActivity;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.darkside.LoginData;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.MainActivity;
import com.daldanix.core.json.Text;
import com.daldanix.screen.Dialog;
import com.daldanix.screen.WebDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The sign-in screens against the stub server, driven as a user drives them. */
@RunWith(RobolectricTestRunner.class)
public class LoginFlowTest {

    /**
     * The stubs must be installed before any screen reaches the keystore or the server, and the
     * cleared cache makes each test start with nobody signed in.
     */
    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        AppCache.getInstance().clear();
    }

    @Test
    public void aCodeAsksItsPromptsAndSignsInAsTheirUser() throws Exception {
        Dialog login = signInScreen();
        submit(login, "code", "NW-0000");
        // A code the server does not know shows an alert and leaves the screen open.
        alert("alert_message_hotlogin_code_bad");

        submit(login, "code", "NW-4711");
        // A known code opens a follow-up screen of prompts whose first field title is asserted.
        Dialog prompts = open(next());
        assertEquals("Employee number", ((TextView) prompts.findViewById(R.id.field_title)).getText().toString());
        submit(prompts, "Prompt_1", "1001");
        // Submitting one prompt moves focus to the next prompt's field.
        assertTrue(prompts.panel("Prompt_2").getTextField().isFocused());
        // The failed attempt only has to end its loading state; after the server is started again,
        // the same submission must succeed.
        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/"); // no network
        submit(prompts, "Prompt_2", "LS1 4AP");
        await(() -> !prompts.getLoading());
        stubs.server.StubServer.start();
        submit(prompts, "Prompt_2", "LS1 4AP");
        signedInAs("alice@northwind.example");
    }

    @Test
    public void hintsOpenAndClose() throws Exception {
        tap(signInScreen(), "Hints");
        Dialog hints = open(next());
        assertEquals("Hints", ((TextView) hints.findViewById(R.id.labelTitle)).getText().toString());
        tap(hints, "Close");
        // Close finishes the hints dialog itself instead of starting another screen.
        assertTrue(hints.isFinishing());
    }

    @Test
    public void findMyAccountSignsInTheUserItFinds() throws Exception {
        Dialog help = helpScreen();
        type(help, "firstName", "Alice");
        type(help, "lastName", "Archer");
        type(help, "employeeNumber", "1010");
        System.setProperty(BeemTemplate.HOST_PROPERTY, "http://127.0.0.1:9/"); // no network
        tap(help, "Find my account");
        // With the host unreachable, the attempt must just end its loading state before the real
        // search is tried.
        await(() -> !help.getLoading());
        stubs.server.StubServer.start();
        tap(help, "Find my account");
        // An unmatched search shows the not-found alert, and its neutral button keeps the user on
        // the help screen to edit the details.
        press(alert("alert_message_help_not_found"), DialogInterface.BUTTON_NEUTRAL);

        type(help, "employeeNumber", "1001");
        tap(help, "Find my account");
        // Confirming the found alert signs the user in and starts the main screen.
        press(alert("alert_message_help_found"), DialogInterface.BUTTON_POSITIVE);
        signedInAs("alice@northwind.example");
    }

    @Test
    public void aSupportTicketAsksForAValidContactEmailFirst() throws Exception {
        Dialog help = helpScreen();
        type(help, "firstName", "Zoe");
        type(help, "lastName", "Zeller");
        type(help, "employeeNumber", "9999");
        type(help, "contactEmail", "zoe@");
        tap(help, "Find my account");
        // The positive button on not-found asks to raise a ticket, which is refused while the
        // contact email is invalid; confirming that alert returns the user to editing.
        press(alert("alert_message_help_not_found"), DialogInterface.BUTTON_POSITIVE); // raise one
        press(alert("alert_message_help_no_email"), DialogInterface.BUTTON_POSITIVE); // edit it first

        type(help, "contactEmail", "zoe@harbour.example");
        tap(help, "Raise a support ticket");
        press(alert("alert_message_ticket_made"), DialogInterface.BUTTON_POSITIVE);
        // A ticket that is raised closes the help screen.
        assertTrue(help.isFinishing());
    }

    @Test
    public void aGuestSignsInAndTheStoredTokenSignsInAgainLater() throws Exception {
        Dialog login = signInScreen();
        assertFalse(login.getLoading()); // no token stored yet: nothing to try
        assertFalse(AppSettings.getConsent());
        tap(login, "Continue as a guest");
        // Asserts that a guest sign-in starts the main screen with the guest account type.
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertTrue(AppSettings.getConsent()); // set and sent on the first sign-in
        assertEquals(LoginData.AccountType.AccountType_Guest, AppCache.getInstance().getLoginData().getUser_type());

        AppCache.getInstance().clear(); // the app is started again
        // Loading at once shows that the screen is trying the token stored by the guest sign-in,
        // which again leads to the main screen.
        assertTrue(signInScreen().getLoading());
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
    }

    @Test
    public void termsOpenInTheBrowser() throws Exception {
        signInScreen().findViewById(R.id.footerEnd).performClick();
        Intent terms = next();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        // The footer's end link is handed to the browser as an ACTION_VIEW intent for the terms
        // page.
        assertEquals("http://www.company.example/termsandconditions.html", terms.getDataString());
    }

    @Test
    public void webSignInExchangesTheCodeOfTheRedirect() throws Exception {
        submit(signInScreen(), "email", "b0b@northwind.example");   // refused first: the token decides, not this email
        await(() -> "We had a problem logging in.".equals(ShadowToast.getTextOfLatestToast()));
        webSignIn("Sign in with your company account", "bob@northwind.example",
                "We had a problem logging in via SSO.");
        AppSettings.clear(); // another device: no token stored
        webSignIn("Sign in with your dealer account", "carol@harbour.example", "Error");
    }

    @Test
    public void comingBackFromTheBackgroundSignsInAgainAndLogoutClearsAll() throws Exception {
        submit(signInScreen(), "email", "erin@northwind.example");
        next();
        // The start screen (the app's screens before it are gone) goes to the background and back.
        java.lang.reflect.Field open = AbstractActivity.class.getDeclaredField("sessionDepth");
        open.setAccessible(true);
        open.setInt(null, 0);
        ActivityController<SplashActivity> screen = Robolectric.buildActivity(SplashActivity.class).setup();
        screen.pause().stop();
        // With the cache cleared while the screen is stopped, resuming must rebuild the session
        // from the stored token, shown by the reconnecting progress dialog and the restored email.
        AppCache.getInstance().clear();
        screen.restart().resume();
        assertEquals("Reconnecting…", shadowOf((ProgressDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        await(() -> screen.get().blockerHidden());
        assertEquals("erin@northwind.example", AppCache.getInstance().getLoginData().getEmail());

        // Logout clears both the cached login data and the stored access token, then restarts the
        // flow at the sign-in dialog in a cleared task.
        new LogoutTask(screen.get()).execute(); // as the profile menu does
        assertNull(AppCache.getInstance().getLoginData());
        assertEquals("", AppSettings.getAccessToken());
        Intent first = next(); // the first stage after the splash (this screen) in a fresh task
        assertEquals(Dialog.class.getName(), first.getComponent().getClassName());
        assertTrue((first.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        // Asserts that the fresh sign-in dialog shows no loading state, since no token remains.
        assertFalse(open(first).getLoading()); // nothing stored to sign in with
    }

    /** Opens the web sign-in, signs in on its page (as its form does) and hands the redirect back. */
    private void webSignIn(String button, String email, String badCodeToast) throws Exception {
        tap(signInScreen(), button);
        // The web dialog is built from the intent that the sign-in button started.
        WebDialog web = Robolectric.buildActivity(WebDialog.class, next()).setup().get();
        WebView view = web.findViewById(R.id.webview);
        // Loading the page directly with the email appended and redirects turned off exposes the
        // Location header, which holds the redirect code that the page's form would produce.
        HttpURLConnection page = (HttpURLConnection) new URL(shadowOf(view).getLastLoadedUrl() + "&email=" + email).openConnection();
        page.setInstanceFollowRedirects(false);
        String redirect = page.getHeaderField("Location");
        assertTrue(redirect, redirect.contains("code="));

        // Redirects are handed to the WebView client by hand: without a code the page stays
        // visible, a used code shows the given error toast and ends loading, and the real redirect
        // signs in.
        shadowOf(view).getWebViewClient().onPageStarted(view, "beem://signin?error_code=1", null);
        assertEquals(View.VISIBLE, view.getVisibility()); // no code: the page stays
        shadowOf(view).getWebViewClient().onPageStarted(view, "beem://signin?code=used", null);
        await(() -> badCodeToast.equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(web.getLoading());
        shadowOf(view).getWebViewClient().onPageStarted(view, redirect, null);
        signedInAs(email);
    }

    // ---- the user's hands

    /** The sign-in screen as the app reaches it: Launcher, Splash (config and texts), Dialog. */
    private static Dialog signInScreen() throws Exception {
        // Resetting the Launcher makes the flow begin at its first stage, so the splash gets the
        // launcher's intent and the sign-in dialog gets the splash's intent.
        Launcher.getInstance().reset(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class, next()).setup();
        return open(next());
    }

    private static Dialog helpScreen() throws Exception {
        // The footer's start link asks whether help is wanted, and confirming it opens the help
        // screen.
        signInScreen().findViewById(R.id.footerStart).performClick();
        press(alert("alert_message_request_help"), DialogInterface.BUTTON_POSITIVE);
        return open(next());
    }

    private static Dialog open(Intent intent) {
        return Robolectric.buildActivity(Dialog.class, intent).setup().get();
    }

    private static void type(Dialog dialog, String field, String text) {
        // Typing only sets the text and sends no action, so fields can be filled before a button
        // is tapped.
        dialog.panel(field).getTextField().setText(text);
    }

    private static void submit(Dialog dialog, String field, String text) {
        EditText input = dialog.panel(field).getTextField();
        input.setText(text);
        // The IME go action submits the panel as the keyboard's go key does; the idle then runs
        // any UI work it posted.
        input.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void tap(Dialog dialog, String label) {
        // Only visible action buttons count, the first panel whose button label matches is tapped,
        // and an AssertionError is thrown when none matches.
        ViewGroup panels = dialog.findViewById(R.id.panels);
        for (int i = 0; i < panels.getChildCount(); i++) {
            Button button = panels.getChildAt(i).findViewById(R.id.action_button);
            if (button != null && button.getVisibility() == View.VISIBLE && label.equals(button.getText().toString())) {
                button.performClick();
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no button " + label);
    }

    private static AlertDialog alert(String message) throws InterruptedException {
        // The key is resolved to its display text first, since alerts are matched by the exact
        // message text shown.
        String text = Text.INSTANCE.Get(message);
        // Waits for the latest alert to be showing with that message, so an older alert with
        // different text is not returned.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && text.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static void press(AlertDialog alert, int button) {
        alert.getButton(button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void signedInAs(String email) throws InterruptedException {
        assertEquals(MainActivity.class.getName(), next().getComponent().getClassName());
        assertEquals(email, AppCache.getInstance().getLoginData().getEmail());
    }

    private static Intent next() throws InterruptedException {
        // The one-slot array lets the lambda store the intent it found; getNextStartedActivity
        // removes each intent it returns, so consecutive calls yield consecutive starts.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // Fails with "timed out" after 400 polls of about 25 ms each, idling the main looper each
        // round so that posted work and task results are delivered.
        for (int i = 0; !done.getAsBoolean(); i++) {
            assertTrue("timed out", i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
