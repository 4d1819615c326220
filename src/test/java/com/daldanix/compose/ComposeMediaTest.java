/*
 * Drives ComposeMediaActivity, the gallery for choosing a photo or video, through Robolectric
 * activity controllers. setUp registers the stub media provider and turns stickers and video on
 * before each test. addMedia writes a small PNG into a folder under the app's external files and
 * inserts a matching MediaStore row, and the tests then check the grid's order and album filter,
 * the storage permission prompt, where a tap or a long press leads, and a photo taken with the
 * camera. Most steps idle the main looper, because the activity's work reaches the views through
 * posted tasks.
 */
package com.daldanix.compose;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.MediaStore.Files.FileColumns;
import android.view.SurfaceHolder;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.daldanix.beem.R;
import com.daldanix.beem.model.beemit.GalleryElement;
import com.daldanix.beem.settings.AppSettings;
import com.daldanix.core.json.Config;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaStore;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComposeMediaTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        stubs.keystore.AndroidKeyStoreStub.install();
        // Content resolver calls for the media authority go to the stub provider, so the gallery's
        // queries see only rows that addMedia inserted.
        Robolectric.setupContentProvider(stubs.media.MediaStoreStub.class, MediaStore.AUTHORITY);
        // With stickers on, tapping a photo opens the image editor. The tap test turns them off to
        // show that the photo then goes straight to compose.
        Config.Set(Config.ConfigKey.SHOWING_STICKERS, true);
        AppSettings.setIsVideoEnabled(true);
    }

    /** Writes a file into a folder of the device and puts it into MediaStore, as the camera or a download would. */
    private File addMedia(String folder, String name, int type, long modified, int duration) throws Exception {
        // The last folder name becomes the album name: files under DCIM/Camera are listed under
        // "Camera".
        File dir = new File(app.getExternalFilesDir(null), folder);
        dir.mkdirs();
        File file = new File(dir, name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Every file is a 40 by 30 PNG, even one named .mp4, so the sizes checked later are
            // known: 40 wide when shown as is, 30 wide when turned 90 degrees.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ContentValues values = new ContentValues();
        values.put(FileColumns.DATA, file.getPath());
        // Only the order of these values matters: a larger value is newer and is listed first.
        values.put(FileColumns.DATE_MODIFIED, modified);
        values.put(FileColumns.DATE_ADDED, modified);
        // Only videos get a duration, in milliseconds, and the tap test uses it for the one-minute
        // limit.
        if (type == FileColumns.MEDIA_TYPE_VIDEO) values.put(MediaStore.Video.VideoColumns.DURATION, duration);
        // Video rows go to the video table and all other rows to the image table.
        app.getContentResolver().insert(type == FileColumns.MEDIA_TYPE_VIDEO
                ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        return file;
    }

    /**
     * Lists the file names in adapter order, separated by spaces. For example, "shot.png clip.mp4
     * beach.png" means newest first.
     */
    private String gridPaths(GridView grid) {
        StringBuilder paths = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            paths.append(new File(((GalleryElement) grid.getAdapter().getItem(i)).getImagePath()).getName()).append(' ');
        }
        return paths.toString().trim();
    }

    @Test
    public void galleryAsksForStorageThenShowsTheMediaNewestFirstAndByAlbum() throws Exception {
        addMedia("DCIM/Camera", "beach.png", FileColumns.MEDIA_TYPE_IMAGE, 100, 0);
        File shot = addMedia("Pictures/Screenshots", "shot.png", FileColumns.MEDIA_TYPE_IMAGE, 300, 0);
        addMedia("DCIM/Camera", "clip.mp4", FileColumns.MEDIA_TYPE_VIDEO, 200, 5000);
        ContentValues turned = new ContentValues();
        turned.put(MediaStore.Images.ImageColumns.ORIENTATION, 90);
        // The row is matched by its file path and gets orientation 90, so its thumbnail should
        // come out upright and 30 wide.
        app.getContentResolver().update(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, turned, FileColumns.DATA + "=?", new String[]{shot.getPath()});
        // With a rationale due, the activity shows its explanation dialog and asks for the
        // permission, as the next two assertions check.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.READ_EXTERNAL_STORAGE, true);

        ActivityController<ComposeMediaActivity> controller = Robolectric.buildActivity(ComposeMediaActivity.class,
                new Intent(app, ComposeMediaActivity.class)).setup();
        ComposeMediaActivity activity = controller.get();
        GridView grid = activity.findViewById(R.id.galleryGrid);
        AlertDialog rationale = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.dialog_pictures_body), shadowOf(rationale).getMessage().toString());
        assertEquals(Manifest.permission.READ_EXTERNAL_STORAGE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        // Without the permission no adapter is set, so the grid stays empty.
        assertNull(grid.getAdapter());
        // Android 13 and later refuse this permission, without asking, to apps that target 33 and up
        assertTrue(activity.getApplicationInfo().targetSdkVersion <= Build.VERSION_CODES.S_V2);

        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // Robolectric records the request but never answers it, so the test grants the permission
        // and delivers the result by hand.
        activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode,
                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Images and videos are mixed together, newest first: modified values 300, 200 and 100.
        assertEquals("shot.png clip.mp4 beach.png", gridPaths(grid));
        ImageView thumbnail = grid.getChildAt(0).findViewById(R.id.image);
        // The thumbnail arrives later through the main looper, so the loop polls up to 100 times
        // at 20 ms, idling the looper each time.
        for (int i = 0; i < 100 && thumbnail.getDrawable() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(30, ((BitmapDrawable) thumbnail.getDrawable()).getBitmap().getWidth()); // turned upright

        // The album button opens the list of folders.
        activity.findViewById(R.id.buttonAlbum).performClick();
        RecyclerView albums = activity.findViewById(R.id.galleryAlbums);
        shadowOf(Looper.getMainLooper()).idle();
        // The two folders give two rows, and row 1 is Camera.
        assertEquals(2, albums.getChildCount());
        TextView camera = albums.getChildAt(1).findViewById(R.id.title);
        assertEquals("Camera", camera.getText().toString());
        // Picking an album limits the grid to that folder, still newest first, puts the album's
        // name on the button and hides the list.
        albums.getChildAt(1).performClick();
        assertEquals("clip.mp4 beach.png", gridPaths(grid));
        assertEquals("Camera", ((TextView) activity.findViewById(R.id.buttonAlbum)).getText().toString());
        assertEquals(android.view.View.GONE, albums.getVisibility());
    }

    @Test
    public void aDenialIsNotAskedAgainWhenTheScreenResumesAfterThePrompt() {
        ActivityController<ComposeMediaActivity> controller = Robolectric.buildActivity(ComposeMediaActivity.class,
                new Intent(app, ComposeMediaActivity.class)).setup();
        // Setting up asked for the permission once, and this is that request.
        ShadowActivity.PermissionsRequest request = shadowOf(controller.get()).getLastRequestedPermission();
        controller.pause(); // the system's prompt is over the screen
        controller.get().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        controller.resume();
        // The same request object is still the last one, so resuming did not ask again.
        assertSame(request, shadowOf(controller.get()).getLastRequestedPermission());
    }

    /** Starts the gallery as the main screen's compose icon does, with the storage permission granted. */
    private ComposeMediaActivity openGallery() {
        // The permission is granted before setup, so no prompt appears, and idling lets the grid
        // fill.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ComposeMediaActivity activity = Robolectric.buildActivity(ComposeMediaActivity.class,
                new Intent(app, ComposeMediaActivity.class)).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** Taps the cell and lets its press animation run out. */
    private Intent tapCell(ComposeMediaActivity activity, int position) throws InterruptedException {
        Thread.sleep(510); // taps closer than 500 ms (wall clock) are dropped
        GridView grid = activity.findViewById(R.id.galleryGrid);
        grid.getChildAt(position).performClick();
        // A one-second idle runs the press animation and the start it delays. The result is the
        // next started intent, or null when nothing started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void aTapOpensThePhotoEditorOrComposeAndVideosOverAMinuteAreRefused() throws Exception {
        // Video thumbnails come from this stub bitmap, and a video's compose intent carries a
        // written frame whose file must not be empty.
        ShadowMediaStore.setStubBitmapForThumbnails(Bitmap.createBitmap(32, 32, Bitmap.Config.ARGB_8888));
        File photo = addMedia("DCIM/Camera", "beach.png", FileColumns.MEDIA_TYPE_IMAGE, 100, 0);
        // A clip of 60500 ms is accepted and one of 60501 ms is refused, so the cutoff lies
        // between them, not at 60000.
        File shortClip = addMedia("DCIM/Camera", "short.mp4", FileColumns.MEDIA_TYPE_VIDEO, 200, 60500);
        addMedia("DCIM/Camera", "long.mp4", FileColumns.MEDIA_TYPE_VIDEO, 300, 60501);
        ComposeMediaActivity activity = openGallery();

        // Newest first puts long.mp4 at 0, short.mp4 at 1 and the photo at 2, and with stickers on
        // the photo goes to the editor.
        Intent edit = tapCell(activity, 2);
        assertEquals(ImageEditActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(photo.getPath(), edit.getStringExtra("mediaPath"));

        // A short video goes to compose, with its path in "video" and a frame image in "file".
        Intent compose = tapCell(activity, 1);
        assertEquals(ComposePostActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(shortClip.getPath(), compose.getStringExtra("video"));
        assertTrue(new File(compose.getStringExtra("file")).length() > 0);

        // A video that is too long starts nothing and shows a dialog instead.
        assertNull(tapCell(activity, 0));
        assertEquals("Sorry. Shared videos can only be up to a minute long.",
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

        Config.Set(Config.ConfigKey.SHOWING_STICKERS, false);
        // setUp turns stickers back on for every test, so turning them off here affects only this
        // last tap.
        compose = tapCell(activity, 2);
        assertEquals(ComposePostActivity.class.getName(), compose.getComponent().getClassName());
        assertEquals(photo.getPath(), compose.getStringExtra("file"));
    }

    @Test
    public void aLongPressPreviewsThePhotoOrPlaysTheVideoMutedInALoopAgainAfterItsSurfaceReturns() throws Exception {
        File photo = addMedia("DCIM/Camera", "beach.png", FileColumns.MEDIA_TYPE_IMAGE, 100, 0);
        File clip = addMedia("DCIM/Camera", "clip.mp4", FileColumns.MEDIA_TYPE_VIDEO, 200, 5000);
        // Tells the shadow player that the clip lasts 5000 ms and needs no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(clip.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        // Calls made in the wrong state act as they would on a real player instead of being
        // ignored.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.EMULATE));
        GridView grid = openGallery().findViewById(R.id.galleryGrid);

        // The photo is older than the clip, so it sits at position 1.
        grid.getChildAt(1).performLongClick();
        Intent view = shadowOf(app).getNextStartedActivity();
        assertEquals(photo.getPath(), view.getStringExtra("mediaPath"));
        ImageActivity image = Robolectric.buildActivity(ImageActivity.class, view).setup().get();
        // The preview shows the full 40-pixel bitmap, not a thumbnail.
        assertEquals(40, ((BitmapDrawable) image.binding.imageView.getDrawable()).getBitmap().getWidth());

        grid.getChildAt(0).performLongClick();
        VideoActivity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(video.binding.videoView).getFakeSurfaceHolder();
        // In each round the surface is created, the player is checked, and the surface is
        // destroyed. The second round proves that playback starts again once the surface returns.
        for (int round = 0; round < 2; round++) {
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceCreated(holder);
            shadowOf(Looper.getMainLooper()).idle();
            ShadowMediaPlayer player = shadowOf(video.getMediaPlayer());
            assertEquals(DataSource.toDataSource(clip.getPath()), player.getDataSource());
            assertEquals(ShadowMediaPlayer.State.STARTED, player.getState());
            assertTrue(video.getMediaPlayer().isLooping());
            // A left volume of 0 means the video plays muted.
            assertEquals(0f, player.getLeftVolume(), 0f);
            for (SurfaceHolder.Callback callback : holder.getCallbacks()) callback.surfaceDestroyed(holder);
        }
    }

    /** The media provider, keeping each cursor it hands out for the gallery's query of all files. */
    public static class KeepingMediaStore extends stubs.media.MediaStoreStub {
        /**
         * The list is static because Robolectric creates the provider itself, so the test reads it
         * through the class. The test clears it before use.
         */
        static final List<Cursor> cursors = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            Cursor cursor = super.query(uri, projection, selection, selectionArgs, sortOrder);
            // Only the query of all external files is kept, which is the gallery's listing query.
            if (uri.equals(MediaStore.Files.getContentUri("external"))) cursors.add(cursor);
            return cursor;
        }
    }

    @Test
    public void takingAPhotoStartsTheCameraAndTheGalleryShowsThePhotoOnReturnAndClosesItsQueries() throws Exception {
        // Replaces the provider that setUp registered with the one that keeps cursors.
        Robolectric.setupContentProvider(KeepingMediaStore.class, MediaStore.AUTHORITY);
        KeepingMediaStore.cursors.clear();
        addMedia("DCIM/Camera", "beach.png", FileColumns.MEDIA_TYPE_IMAGE, 100, 0);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ActivityController<ComposeMediaActivity> controller = Robolectric.buildActivity(ComposeMediaActivity.class,
                new Intent(app, ComposeMediaActivity.class)).setup();
        ComposeMediaActivity activity = controller.get();

        activity.findViewById(R.id.buttonVideo).performClick();
        // The video request is taken off the queue first, so the next read returns the photo
        // request.
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());
        activity.findViewById(R.id.buttonPhoto).performClick();
        Intent camera = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // The activity is paused and stopped while the camera covers it.
        controller.pause().stop();
        // Writes a JPEG to the EXTRA_OUTPUT address, as a camera app would.
        try (OutputStream out = app.getContentResolver().openOutputStream(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT))) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // No result is delivered, so the new photo can only appear because the gallery queries
        // again on resume.
        controller.restart().start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.galleryGrid);
        // The camera's photo and beach.png, with beach.png listed last.
        assertEquals(2, grid.getAdapter().getCount());
        assertTrue(gridPaths(grid).endsWith(" beach.png"));
        assertEquals(2, KeepingMediaStore.cursors.size()); // one a resume
        // Every cursor the gallery opened, including the one replaced on resume, must be closed by
        // now.
        for (Cursor cursor : KeepingMediaStore.cursors) assertTrue(cursor.isClosed());
    }
}
