/*
 * One Robolectric test that posts a photo from the main screen and finds it in the channel's feed.
 * It adds a single PNG to a stub media store, signs in through the splash and dialog, opens the
 * gallery from the compose icon, goes through the image editor and the compose screen, picks a
 * channel and shares. It then checks that the post comes first in that channel's feed on a new
 * main screen. It reuses MainScreenTest's static helpers, and since it has no setUp of its own it
 * installs the key store stub and starts the stub server itself.
 */
package com.daldanix.core.views;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.provider.MediaStore;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.model.darkside.Article;
import com.daldanix.compose.ComposeMediaActivity;
import com.daldanix.compose.ComposePostActivity;
import com.daldanix.compose.ImageEditActivity;
import com.daldanix.core.MainActivity;
import com.daldanix.login.Launcher;
import com.daldanix.login.SplashActivity;
import com.daldanix.screen.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import static com.daldanix.core.views.MainScreenTest.await;
import static com.daldanix.core.views.MainScreenTest.idle;
import static com.daldanix.core.views.MainScreenTest.next;
import static com.daldanix.core.views.MainScreenTest.page;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Issues 8 and 9 end to end: from the main screen's compose icon through a picked photo to the post in its channel's feed. */
@RunWith(RobolectricTestRunner.class)
public class PostFromMainScreenTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPhotoPickedFromTheComposeIconIsPublishedAndShowsInItsChannelsFeed() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        stubs.server.StubServer.start();
        // The stub provider is registered under the MediaStore authority, so the gallery's queries
        // and the insert below reach it.
        Robolectric.setupContentProvider(stubs.media.MediaStoreStub.class, MediaStore.AUTHORITY);
        // Read permission is granted so the gallery can list the stored images.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        File photo = new File(app.getExternalFilesDir(null), "DCIM/Camera/stand.png");
        photo.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a 40 by 30 PNG to the file the media row will point at.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Files.FileColumns.DATA, photo.getPath());
        values.put(MediaStore.Files.FileColumns.DATE_MODIFIED, 100);
        // The inserted row gives the gallery one image: the file's path and its modified time.
        app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

        Launcher.getInstance().reset(app);
        Robolectric.buildActivity(SplashActivity.class, next()).setup();
        Dialog signIn = Robolectric.buildActivity(Dialog.class, next()).setup().get();
        EditText email = ((LinearLayout) signIn.findViewById(R.id.panels)).getChildAt(1).findViewById(R.id.text_field);
        email.setText("alice@northwind.example");
        email.onEditorAction(EditorInfo.IME_ACTION_GO);
        // Idling after setup lets the start-up prompts launch, and the loop below then discards
        // their intents.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next()).setup().get();
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) ; // the promotions shown at start

        // Draining the intents first means next() returns the gallery started by this tap.
        main.findViewById(R.id.labelCompose).performClick();
        ComposeMediaActivity gallery = Robolectric.buildActivity(ComposeMediaActivity.class, next()).setup().get();
        idle();
        Thread.sleep(510); // taps closer than 500 ms are dropped
        ((GridView) gallery.findViewById(R.id.galleryGrid)).getChildAt(0).performClick();
        Intent edit = next();
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName()); // the server's config shows stickers
        ImageEditActivity editor = Robolectric.buildActivity(ImageEditActivity.class, edit).setup().get();
        // The editor is only moved on once the sticker list has filled from the server's config.
        await(() -> editor.binding.stickersList.getChildCount() > 0);
        editor.binding.topBar.findViewById(R.id.topbarNextButton).performClick();

        ComposePostActivity compose = Robolectric.buildActivity(ComposePostActivity.class, next()).setup().get();
        idle();
        EditText message = compose.findViewById(R.id.messageTextView);
        message.requestFocus();
        // The text is inserted into the focused field's Editable instead of set, in the way typing
        // would change it.
        message.getText().insert(0, "Our stand at the Leeds motor show");
        compose.findViewById(R.id.button_show_channel_picker).performClick();
        NumberPicker picker = compose.findViewById(R.id.channel_picker);
        // The picker's value is the index of "Offers" among its displayed names, and it would be
        // -1 if that name were missing.
        picker.setValue(Arrays.asList(picker.getDisplayedValues()).indexOf("Offers"));
        compose.findViewById(R.id.button_set).performClick();
        compose.findViewById(R.id.topbarShareButton).performClick();
        // ProgressDialog is a subclass of AlertDialog, so it is excluded to wait past the sending
        // dialog to the result.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        AlertDialog sent = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Your post was sent to Offers.", shadowOf(sent).getMessage().toString());
        while (shadowOf(app).getNextStartedActivity() != null) ; // compose's request for the location
        // Confirming the result dialog starts the main screen again, and its intent is taken next.
        sent.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        Intent back = next();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        // A new main screen is built from that intent, and its page 1 is where the test expects
        // the posted channel's feed.
        HomePageFragment sales = page(Robolectric.buildActivity(MainActivity.class, back).setup().get(), 1);
        RecyclerView list = sales.getView().findViewById(R.id.articeList);
        await(() -> list.getAdapter().getItemCount() > 0);
        Article post = sales.articleRecyclerViewAdapter.articlesList.get(0);
        assertEquals("Our stand at the Leeds motor show", post.getHeading());
        // The post has the channel id of the picked channel and the signed-in user as its author.
        assertEquals("20", post.getChannel_id());
        assertEquals("Alice Archer", post.getAuthor());
    }
}
