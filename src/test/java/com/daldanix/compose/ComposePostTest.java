/*
 * Drives ComposePostActivity through Robolectric against StubServer after a sign-in that signIn
 * repeats before every test, which also rewrites a small JPEG that open passes as the "file"
 * extra. The helpers type into the fields, choose a channel through the picker bubble and press
 * Share, and reply then waits for the first alert dialog that is not a progress dialog and reads
 * its message. Results that arrive later are polled by await, which drains the main looper and
 * sleeps in turns until a condition holds. The tests check headline mirroring, video playback,
 * mentions, hashtag chips, channel and venue choice, moderation and the server's replies to a
 * post.
 */
package com.daldanix.compose;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.base.ReturnBlock;
import com.daldanix.beem.R;
import com.daldanix.beem.asynch.tasks.LoginTask;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.model.LoginTaskParam;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Writing and publishing a post against the stub server, signed in as Alice (LoginTask's own work).
 * The server lives as long as the test run, so posts go to channels other tests do not count (11, 12).
 */
@RunWith(RobolectricTestRunner.class)
public class ComposePostTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Rewritten by every signIn, so each test starts from the same 40 by 40 JPEG, even after
     * aFileOverTheServersLimitIsTooBig has grown this same file.
     */
    private final File photo = new File(app.getFilesDir(), "square_temp.jpg");

    @Before
    public void signIn() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        // LoginTaskParam carries no email, so the user who signs in is whichever one AppSettings
        // holds at this point.
        AppSettings.setUserEmail("alice@northwind.example");
        // doInBackground is called through reflection on the test thread, so the login completes
        // before any activity opens instead of running through the task's own scheduling.
        Method login = LoginTask.class.getDeclaredMethod("doInBackground", LoginTaskParam[].class);
        login.setAccessible(true);
        // The cast to Object passes the array as the one varargs element instead of spreading its
        // items as separate arguments.
        login.invoke(new LoginTask(null), (Object) new LoginTaskParam[]{new LoginTaskParam(100, BeemTemplate.getInstance())});
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Try-with-resources closes the stream before any activity reads the file.
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
    }

    /** With the extras ComposeMediaActivity gives: "file" (the photo, or the video's thumbnail) and "video". */
    private ComposePostActivity open(String video) {
        // A null video is still put under the "video" key, with a null value.
        Intent intent = new Intent(app, ComposePostActivity.class).putExtra("file", photo.getPath()).putExtra("video", video);
        // setup() runs the activity through create, start, resume and visible, and idle then
        // drains whatever those steps posted.
        ComposePostActivity a = Robolectric.buildActivity(ComposePostActivity.class, intent).setup().get();
        idle();
        return a;
    }

    private static void idle() {
        // The main looper is paused under Robolectric, so posted work runs only when drained here;
        // this runs the tasks that are due and does not advance the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Up to 400 rounds of draining and a 10 ms sleep, about 4 s in all, so replies posted back
        // to the main thread get delivered.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            idle();
            Thread.sleep(10);
        }
        // The final check makes a timeout fail the test instead of returning quietly.
        assertTrue(condition.getAsBoolean());
    }

    private static void type(EditText field, String text) {
        field.requestFocus();
        field.setSelection(field.length());
        // Appends to the Editable instead of replacing the text, so earlier text, and any mention
        // already picked, stays and watchers see only the added characters as new.
        field.getText().insert(field.length(), text);
        idle();
    }

    private static List<String> chips(ViewGroup chipView) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < chipView.getChildCount(); i++) {
            View chip = chipView.getChildAt(i);
            // A chip is either a TextView or a layout with its label in android.R.id.text1; labels
            // are read in child order, which includes the hashtag view's trailing "+" chip.
            texts.add(((TextView) (chip instanceof TextView ? chip : chip.findViewById(android.R.id.text1))).getText().toString());
        }
        return texts;
    }

    private static void tapChip(ViewGroup chipView, String text) {
        // indexOf gives -1 for a missing label, and getChildAt(-1) returns null, so the click
        // throws; with duplicate labels the first is tapped.
        chipView.getChildAt(chips(chipView).indexOf(text)).performClick();
        idle();
    }

    private static void chooseChannel(ComposePostActivity a, String name) {
        a.findViewById(R.id.button_show_channel_picker).performClick();
        NumberPicker picker = a.findViewById(R.id.channel_picker);
        // The picker value is the position of the name among its displayed values, so this takes
        // the same three taps a user makes: open the bubble, select, confirm.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf(name));
        a.findViewById(R.id.button_set).performClick();
    }

    /** Types the message, then the headline (null: left to follow the message), picks the channel and taps Share. */
    private static void share(ComposePostActivity a, String message, String headline, String channel) {
        // The message is typed, so when headline is null the activity's own copying fills the
        // headline.
        type(a.findViewById(R.id.messageTextView), message);
        if (headline != null) {
            EditText field = a.findViewById(R.id.headlineTextView);
            field.requestFocus();
            // setText replaces whatever headline the message had produced.
            field.setText(headline);
        }
        chooseChannel(a, channel);
        // Share is pressed only after a channel is set, since without one it opens the picker
        // instead of sending.
        a.findViewById(R.id.topbarShareButton).performClick();
        idle();
    }

    /** The dialog with the server's reply, after the progress dialog. */
    private static String reply() throws InterruptedException {
        // ProgressDialog extends AlertDialog, so the progress dialog shown while posting must be
        // excluded explicitly, or the wait would end on it.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return message(ShadowAlertDialog.getLatestAlertDialog());
    }

    private static String message(AlertDialog dialog) {
        // android.R.id.message is the TextView in which AlertDialog shows its message text.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void thePhotoShowsAndTheHeadlineFollowsTheMessageUntilEdited() {
        ComposePostActivity a = open(null);
        // A non-null drawable shows that the "file" extra was decoded into the photo view.
        assertNotNull(((ImageView) a.findViewById(R.id.selectedPhoto)).getDrawable());
        EditText headline = a.findViewById(R.id.headlineTextView), message = a.findViewById(R.id.messageTextView);
        type(message, "Open day");
        assertEquals("Open day", headline.getText().toString());
        type(headline, "!");
        // Once the headline was typed into, new message text no longer reaches it, so it stays
        // "Open day!" and never gets " in Leeds".
        type(message, " in Leeds");
        assertEquals("Open day!", headline.getText().toString());
    }

    @Test
    public void theHeadlineFollowsAgainOnceBothFieldsAreEmptied() {
        ComposePostActivity a = open(null);
        EditText headline = a.findViewById(R.id.headlineTextView), message = a.findViewById(R.id.messageTextView);
        type(headline, "Draft");
        // Emptying both fields lets the headline follow the message again, even though it had been
        // edited.
        headline.setText("");
        message.setText("");
        type(message, "Second try");
        assertEquals("Second try", headline.getText().toString());
    }

    @Test
    public void aPickedVideoPlaysMutedInALoopInsteadOfThePhoto() {
        File video = new File(app.getFilesDir(), "clip.mp4");
        // The clip is never written to disk; ShadowMediaPlayer is given its info under that path,
        // a 30000 ms duration and a 0 ms preparation delay, so the player can prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.getAbsolutePath()), new ShadowMediaPlayer.MediaInfo(30000, 0));
        ComposePostActivity a = open(video.getPath());
        SurfaceView player = a.findViewById(R.id.playerView);
        assertEquals(View.GONE, a.findViewById(R.id.selectedPhoto).getVisibility());
        assertEquals(View.VISIBLE, player.getVisibility());
        // Robolectric creates no real surface, so each callback registered on the fake holder is
        // called by hand; the assertions below expect playback only after surfaceCreated.
        for (SurfaceHolder.Callback callback : shadowOf(player).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(player.getHolder());
        }
        idle();
        assertTrue(a.m_player.isPlaying() && a.m_player.isLooping());
        // A left volume of exactly 0, with no tolerance, is what muted means here.
        assertEquals(0f, shadowOf(a.m_player).getLeftVolume(), 0f);
    }

    @Test
    public void typingAtAndLettersOffersTheServersUsersAndPickingOneWritesTheUserIn() throws Exception {
        ComposePostActivity a = open(null);
        EditText message = a.findViewById(R.id.messageTextView);
        RecyclerView mentions = a.findViewById(R.id.messageMentions);
        type(message, "Thanks @bo");
        // "@bo" is only a prefix, and the matching users come from the server later, hence the
        // wait.
        await(() -> mentions.getVisibility() == View.VISIBLE && mentions.getChildCount() > 0);
        assertEquals("Bob Baker", ((TextView) mentions.getChildAt(0).findViewById(R.id.mention_row_title)).getText().toString());
        mentions.getChildAt(0).performClick();
        // The "@bo" fragment is replaced by "@", the full display name and a trailing space, and
        // the list hides.
        assertEquals("Thanks @Bob Baker ", message.getText().toString());
        assertEquals(View.GONE, mentions.getVisibility());
    }

    @Test
    public void hashtagsShowAsChipsThePlusChipAddsOneAndATagTappedTwiceIsRemoved() {
        ComposePostActivity a = open(null);
        EditText message = a.findViewById(R.id.messageTextView);
        ViewGroup tags = a.findViewById(R.id.hashtagChipView);
        // "#team2" and the full-width number sign before "fête" make tags, while "#42", all
        // digits, and "x#y", with the mark inside a word, do not; chips keep message order with
        // "+" last.
        type(message, "Hi #team2 and #42, x#y \uFF03fête");
        assertEquals(Arrays.asList("team2", "fête", "+"), chips(tags));
        tapChip(tags, "+");
        AlertDialog ask = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(ask).getView()).setText("my-tag!");
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(Arrays.asList("team2", "fête", "mytag", "+"), chips(tags));
        tapChip(tags, "team2");
        // A single tap does not remove the chip; the second tap does, and "#team2" is cut from the
        // message together with one space.
        tapChip(tags, "team2");
        assertEquals(Arrays.asList("fête", "mytag", "+"), chips(tags));
        // The tag added through "+" was appended to the message as "#mytag".
        assertEquals("Hi and #42, x#y \uFF03fête #mytag", message.getText().toString());
    }

    @Test
    public void theChannelPickerListsThePostChannelsAndShareWithoutOneOpensIt() {
        ComposePostActivity a = open(null);
        // With no channel chosen yet, Share opens the picker bubble instead of sending.
        a.findViewById(R.id.topbarShareButton).performClick();
        assertEquals(View.VISIBLE, a.findViewById(R.id.channel_picker_bubble).getVisibility());
        NumberPicker picker = a.findViewById(R.id.channel_picker);
        assertEquals(Arrays.asList("Company news", "Dealer network", "Ideas", "Offers", "Feedback"), Arrays.asList(picker.getDisplayedValues()));
        // Value 1 is the second entry, "Dealer network", which button_set writes onto the picker
        // button before hiding the bubble.
        picker.setValue(1);
        a.findViewById(R.id.button_set).performClick();
        assertEquals("Dealer network", ((TextView) a.findViewById(R.id.button_show_channel_picker)).getText().toString());
        assertEquals(View.GONE, a.findViewById(R.id.channel_picker_bubble).getVisibility());
    }

    @Test
    public void feedbackStartsWithTheFeedbackChannelChosen() {
        Intent intent = new Intent(app, ComposePostActivity.class).putExtra("file", photo.getPath()).putExtra("is_giving_feedback", true);
        ComposePostActivity a = Robolectric.buildActivity(ComposePostActivity.class, intent).setup().get();
        // The is_giving_feedback extra preselects the category named "Feedback", so no picker step
        // is needed.
        assertEquals("Feedback", a.m_selectedCategory.getCategoryName()); // Share goes there
    }

    @Test
    public void afterTheRationaleAndPermissionTheDevicesLocationBringsVenuesNearbyAndOneTappedIsSelected() throws Exception {
        // With a rationale due, the activity first shows the error_location dialog checked below.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true);
        ComposePostActivity a = open(null);
        assertEquals(a.getString(R.string.error_location), message(ShadowAlertDialog.getLatestAlertDialog()));
        // Robolectric records the permission request instead of showing a system prompt; its code
        // and permissions are handed back below as granted.
        ShadowActivity.PermissionsRequest request = shadowOf(a).getLastRequestedPermission();
        Location leeds = new Location(LocationManager.GPS_PROVIDER);
        leeds.setLatitude(53.7966);
        leeds.setLongitude(-1.5479);
        // The fix is simulated before the grant, so the location read that follows the grant finds
        // it.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(leeds);
        shadowOf(app).grantPermissions(request.requestedPermissions);
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        LocationChipView venues = a.findViewById(R.id.locationChipView);
        await(() -> venues.getChildCount() > 0);
        // The venues come from the server for that position, in the server's order.
        assertEquals(Arrays.asList("Northwind Leeds", "Leeds Station", "Wakefield Parts Warehouse", "Harrogate Workshop", "Northwind York"), chips(venues));
        tapChip(venues, "Leeds Station");
        assertEquals("Leeds Station", venues.getSelectedChip().getText());
        // The chip's selection and m_selectedLocation agree.
        assertEquals("Leeds Station", a.m_selectedLocation.getName()); // what Share sends
    }

    @Test
    public void aModeratedChannelWarnsFirstItsCheckboxTurnsTheWarningOffAndYesPublishes() throws Exception {
        ComposePostActivity a = open(null);
        // The test expects "Ideas" to be moderated, so Share shows a warning before anything is
        // posted.
        share(a, "A four-day week for the workshop", null, "Ideas");
        AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(a.getString(R.string.moderation_notice_title), shadowOf(warning).getTitle().toString());
        assertTrue(message(warning).contains("Northwind Motors"));
        ((CheckBox) warning.findViewById(R.id.checkbox)).performClick();
        assertFalse(AppSettings.shouldShowModerationWarning());
        warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // After Yes the post is sent, and the reply dialog carries moderation_notice_success
        // instead of the usual sent message.
        assertEquals(a.getString(R.string.moderation_notice_success), reply());
    }

    @Test
    public void shareSendsThePostWithItsPhotoAndOkLeadsToTheFeedWhereItIs() throws Exception {
        ComposePostActivity a = open(null);
        RecyclerView mentions = a.findViewById(R.id.messageMentions);
        type(a.findViewById(R.id.messageTextView), "Great work @bo");
        await(() -> mentions.getChildCount() > 0);
        // The mention is picked while the message is still "Great work @bo"; share then appends an
        // empty string, so the text keeps the mention exactly as inserted.
        mentions.getChildAt(0).performClick();
        share(a, "", "Workshop record", "Dealer network");
        // The reply names the channel the post went to.
        assertEquals("Your post was sent to Dealer network.", reply());
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // CLEAR_TOP on the intent to MainActivity means the feed is shown over the existing task
        // without this screen left above it.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);

        List<Object> feed = new ArrayList<>(), withMention = new ArrayList<>();
        // Dealer network is read as channel "11", one of the two channels the class doc keeps
        // apart from other tests, so its first article is this post.
        BeemTemplate.getInstance().getArticles("11", 0, collect(feed));
        // The search term is the mention's markup, the display name in square brackets followed by
        // the user's id in parentheses, which shows how the picked mention is stored in the
        // content.
        BeemTemplate.getInstance().searchArticles("@[Bob Baker](2)", "content", "11", 0, collect(withMention));
        await(() -> !feed.isEmpty() && !withMention.isEmpty());
        Article post = (Article) feed.get(0);
        assertEquals("Workshop record", post.getHeading());
        assertNotNull(post.getImage_url());
        // Both queries return the same article, so the mention markup is part of the post just
        // sent.
        assertEquals(post.getArticle_id(), ((Article) withMention.get(0)).getArticle_id());
    }

    private static ReturnBlock collect(List<Object> into) {
        return new ReturnBlock() {
            @Override
            public void success(Object result) {
                // Only success is overridden; the result is appended as a List, and await polls
                // the lists' emptiness.
                into.addAll((List<?>) result);
            }
        };
    }

    @Test
    public void blankTextIsRefused() {
        // Three spaces trim to empty, so nothing is sent and no dialog at all, not even a progress
        // one, appears.
        share(open(null), "   ", null, "Company news");
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void theServersErrorKeyShowsItsMessage() throws Exception {
        ComposePostActivity a = open(null);
        share(a, "Details follow", "\u2003", "Company news"); // not blank to trim(), blank to the server
        // The server's error key MISSING_CONTENT becomes the dialog title, while the message is
        // the app's own error_posting_file_failed text.
        assertEquals("MISSING_CONTENT", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());
        assertEquals(a.getString(R.string.error_posting_file_failed), reply());
    }

    @Test
    public void aFileOverTheServersLimitIsTooBig() throws Exception {
        try (RandomAccessFile big = new RandomAccessFile(photo, "rw")) {
            // setLength pads the JPEG written in signIn to 50,000,001 bytes, just past the limit
            // this test targets.
            big.setLength(50_000_001);
        }
        ComposePostActivity a = open(null);
        share(a, "The whole day on film", null, "Company news");
        // The reply is the app's file-too-big text and not a server message.
        assertEquals(a.getString(R.string.error_posting_file_too_big), reply());
    }
}
