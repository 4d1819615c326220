/*
 * Robolectric tests of MessagesActivity against the stub server started in setUp. Each test signs
 * a user in through BeemTemplate and puts the login data in AppCache before building the activity,
 * then checks its message list, unread icons and badge. The first test also confirms the read-all
 * dialog and signs in again to see that the read flag reached the server. The expected counts
 * depend on the server's data for each address: two messages with the second unread for one user,
 * none for the other.
 */
package com.daldanix.notifications;

import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginRequestParam;
import com.daldanix.beem.model.darkside.LoginData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static com.daldanix.beem.ArticleActivityTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class MessagesActivityTest {

    @Before
    public void setUp() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
    }

    /**
     * Logs in with a fixed device name and a null third argument, caches the result in AppCache,
     * and returns it so a caller can read the server's copy of the messages again.
     */
    private static LoginData signIn(String email) {
        LoginData data = BeemTemplate.getInstance().login(new LoginRequestParam(email, "test-device", null)).getResult();
        AppCache.getInstance().setLoginData(data);
        return data;
    }

    @Test
    public void listsMessagesUnreadMarkedAndMarksAllRead() throws Exception {
        signIn("erin@northwind.example");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.messages_list);
        TextView badge = messages.findViewById(R.id.message_badge);
        // Without a measure and layout pass the RecyclerView creates no row views, so
        // getChildCount would be 0.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1800);
        assertEquals(2, list.getChildCount());
        // Row 0 is read and hides its icon, row 1 is unread and shows it, and the badge counts
        // that one unread message.
        assertEquals(View.INVISIBLE, list.getChildAt(0).findViewById(R.id.message_icon).getVisibility());
        assertEquals(View.VISIBLE, list.getChildAt(1).findViewById(R.id.message_icon).getVisibility());
        assertEquals("1", badge.getText().toString());

        messages.findViewById(R.id.button_read_all).performClick();
        // The read-all button only opens a confirmation dialog; nothing is marked until its
        // positive button is pressed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Polls until the badge reaches 0 instead of asserting right after the click.
        waitFor(() -> badge.getText().toString().equals("0"));
        assertEquals(View.INVISIBLE, list.getChildAt(1).findViewById(R.id.message_icon).getVisibility());
        assertEquals(0, AppCache.getInstance().getBadge());
        // A fresh login returns the messages as the server now holds them, so read == 1 on message
        // 1 proves the change was saved there and not only shown.
        assertEquals(1, signIn("erin@northwind.example").getMessages()[1].getRead().intValue());
    }

    @Test
    public void noMessagesShowsNoNotifications() {
        signIn("dan@northwind.example");
        MessagesActivity messages = Robolectric.buildActivity(MessagesActivity.class).setup().get();
        RecyclerView list = messages.findViewById(R.id.messages_list);
        assertEquals(0, list.getAdapter().getItemCount());
        assertNotNull(list.getBackground());
        assertEquals("0", ((TextView) messages.findViewById(R.id.message_badge)).getText().toString());
    }
}
