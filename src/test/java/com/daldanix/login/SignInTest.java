/*
 * Checks the first sign-in by email end to end against the stub server: launcher reset, splash,
 * then the sign-in dialog built from the splash's intent. The email field is the text field in the
 * second panel, and each submission sets its text, fires the IME go action and idles the looper. A
 * malformed address gets a validation alert. An unknown address gets a login-problem toast, starts
 * no activity and leaves the cached login data unauthenticated. A known address in mixed case
 * starts the main screen and is stored in lowercase with the authenticated flag set.
 */
package com.daldanix.login;

import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.core.MainActivity;
import com.daldanix.screen.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Test
    public void signingInWithAWorkEmailStartsTheMainScreen() throws Exception {
        // The stubs and an empty cache have to be in place before the Launcher reset starts the
        // flow.
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        AppCache.getInstance().clear();
        Launcher.getInstance().reset(RuntimeEnvironment.getApplication());
        Robolectric.buildActivity(SplashActivity.class, nextActivity()).setup();
        Intent signIn = nextActivity();
        assertEquals(Dialog.class.getName(), signIn.getComponent().getClassName());
        Dialog dialog = Robolectric.buildActivity(Dialog.class, signIn).setup().get();
        // The email field is taken by position as the second child of the panels layout.
        EditText email = ((LinearLayout) dialog.findViewById(R.id.panels)).getChildAt(1).findViewById(R.id.text_field);

        submit(email, "alice.northwind");
        assertEquals("Please enter a valid email address.", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());

        submit(email, "nobody@northwind.example");
        await(() -> "We had a problem logging in.".equals(ShadowToast.getTextOfLatestToast()));
        // The null start shows the failed attempt left the user on the sign-in dialog.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // Login data exists after a refused attempt, but its authenticated flag is false.
        assertFalse(AppCache.getInstance().getLoginData().getUser_auth());

        // Asserts that the differently cased address signs in and is stored in lowercase.
        submit(email, "Alice@northwind.example");
        assertEquals(MainActivity.class.getName(), nextActivity().getComponent().getClassName());
        assertEquals("alice@northwind.example", AppCache.getInstance().getLoginData().getEmail());
        assertTrue(AppCache.getInstance().getLoginData().getUser_auth());
    }

    private static void submit(EditText field, String text) {
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_GO);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextActivity() throws InterruptedException {
        // getNextStartedActivity removes each intent it returns, so the array carries the one that
        // ended the wait back out of the lambda.
        Intent[] next = new Intent[1];
        await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Fails after 400 polls of about 25 ms each, idling the main looper every round.
            assertTrue(i < 400);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
    }
}
