/*
 * Checks two entry points of the login flow. The first test sets the API host to an address with
 * no server, confirms from the package manager that SplashActivity answers the launcher intent,
 * and waits up to 200 rounds of 25 ms for the splash's error alert. The second test loads the text
 * resources, lets the Launcher fill a Dialog intent with the flow's extras, and checks the sign-in
 * screen's title. It also checks that screen's seven panels, the email hint in the second panel
 * and the side button of the third panel.
 */
package com.daldanix.login;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.daldanix.beem.R;
import com.daldanix.core.json.Text;
import com.daldanix.screen.Dialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        stubs.keystore.AndroidKeyStoreStub.install();
    }

    @Test
    public void launcherStartsTheSplashWhichReportsAnUnreachableServer() throws Exception {
        // Points the API host at an address where nothing answers, so the splash's first server
        // call fails.
        System.setProperty("beem.api.host", "http://127.0.0.1:9/");
        // Resolves the launcher entry from the manifest, limited to this package; the first match
        // must be the splash.
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String entry = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(main, 0).get(0).activityInfo.name;
        assertEquals(SplashActivity.class.getName(), entry);

        Robolectric.buildActivity(SplashActivity.class).setup();
        AlertDialog error = null;
        // Polls for at most 200 rounds of about 25 ms, idling the looper each round, until any
        // alert dialog exists.
        for (int i = 0; i < 200 && error == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            error = ShadowAlertDialog.getLatestAlertDialog();
            Thread.sleep(25);
        }
        assertNotNull(error);
        assertTrue(error.isShowing());
        assertEquals("Error", ((TextView) error.findViewById(R.id.error_title_text)).getText().toString());
    }

    @Test
    public void signInDialogShowsTheLoginScreenOfTheFlow() {
        // Loads the text table from resources so that labels resolve without running the splash
        // first.
        Text.INSTANCE.Load(RuntimeEnvironment.getApplication().getResources(), null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Dialog.class);
        // The Launcher puts the extras for the Dialog stage on the intent, and the dialog built
        // from it shows the sign-in screen.
        Launcher.getInstance().putExtras(Dialog.class, intent);
        Dialog dialog = Robolectric.buildActivity(Dialog.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Sign in", ((TextView) dialog.findViewById(R.id.labelTitle)).getText().toString());
        LinearLayout panels = dialog.findViewById(R.id.panels);
        assertEquals(7, panels.getChildCount());
        EditText email = panels.getChildAt(1).findViewById(R.id.text_field);
        assertEquals("you@company.example", email.getHint().toString());
        assertEquals("Use code", ((TextView) panels.getChildAt(2).findViewById(R.id.button_side)).getText().toString());
    }
}
