/*
 * Tests the image editor under Robolectric's native graphics, so bitmaps are really drawn and
 * saved pixels can be read back. The first test lays out an ImageEditStickers container with one
 * sticker and feeds it synthetic one and two finger events through touch and pinch, checking
 * scale, rotation and drag. The other two start StubServer, sign in directly through BeemTemplate
 * and put the login into AppCache before opening ImageEditActivity, then poll with await while
 * stickers and frames load. One decorates the photo and follows the saved file to MediaStore and
 * ComposePostActivity; the other makes the fetch fail and expects the sticker strip hidden.
 */
package com.daldanix.compose;

import android.app.Application;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.daldanix.beem.R;
import com.daldanix.beem.commons.AppCache;
import com.daldanix.beem.connection.BeemTemplate;
import com.daldanix.beem.databinding.ImageEditActivityBinding;
import com.daldanix.beem.model.LoginRequestParam;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import stubs.media.MediaStoreStub;
import stubs.server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageEditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A touch of one or two fingers, at x1,y1 (and x2,y2). */
    private static void touch(View view, int action, float... xy) {
        // Coordinates come as x,y pairs, so the pointer count is half the arguments; integer
        // division drops an odd trailing value.
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids equal their index, so id 1 is the second finger throughout a pinch.
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        // Both times are 0; the rest are meta and button state 0, x and y precision 1, and device
        // id, edge flags, source and flags all 0.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    /** Two fingers land at a1 and b1, move to a2 and b2, and lift. */
    private static void pinch(View view, float a1x, float a1y, float b1x, float b1y, float a2x, float a2y, float b2x, float b2y) {
        touch(view, MotionEvent.ACTION_DOWN, a1x, a1y);
        // << binds tighter than |, so pointer index 1 sits above ACTION_POINTER_INDEX_SHIFT and
        // the event says the second finger went down while listing both.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a1x, a1y, b1x, b1y);
        touch(view, MotionEvent.ACTION_MOVE, a2x, a2y, b2x, b2y);
        // The second finger lifts first, then ACTION_UP ends the gesture with the first finger
        // alone.
        touch(view, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, a2x, a2y, b2x, b2y);
        touch(view, MotionEvent.ACTION_UP, a2x, a2y);
    }

    @Test
    public void twoFingersScaleAndTurnTheStickerUnderBothAndOneFingerDragsIt() {
        ImageEditStickers container = new ImageEditStickers(app, null);
        ImageEditSticker sticker = new ImageEditSticker(app, null);
        container.addView(sticker, new ConstraintLayout.LayoutParams(300, 300));
        container.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        // Measured and laid out by hand because no window hosts the container; the unconstrained
        // 300 by 300 sticker sits at the top left, so (150,150) is its middle.
        container.layout(0, 0, 720, 720);

        // the fingers turn a quarter clockwise and move apart by a factor of root 2
        pinch(container, 150, 100, 150, 200, 150, 100, 50, 200);
        // The vector from the first finger to the second goes from (0,100) to (-100,100): its
        // length grows from 100 to 141.4, a factor of √2, and its angle from 90 to 135 degrees,
        // hence 45.
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 1e-4);
        assertEquals(Math.sqrt(2), sticker.getScaleY(), 1e-4);
        assertEquals(45, sticker.getRotation(), 1e-3);

        touch(container, MotionEvent.ACTION_DOWN, 150, 150);
        touch(container, MotionEvent.ACTION_MOVE, 180, 220);
        touch(container, MotionEvent.ACTION_UP, 180, 220);
        assertEquals(30, sticker.getTranslationX(), 1e-3);
        // The drag from (150,150) to (180,220) is (30,70), and one finger leaves the rotation
        // alone.
        assertEquals(70, sticker.getTranslationY(), 1e-3);
        assertEquals(45, sticker.getRotation(), 1e-3);

        // around its middle (180,220), fingers side by side, then fingers one above the other, turn 135 degrees clockwise
        pinch(container, 130, 220, 230, 220, 215.355f, 184.645f, 144.645f, 255.355f);
        // The finger vector turns from (100,0) at 0 degrees to (-70.71,70.71) at 135 degrees,
        // still 100 long, so the scale stays and 45 + 135 = 180.
        assertEquals(180, sticker.getRotation(), 0.01);
        pinch(container, 180, 170, 180, 270, 215.355f, 255.355f, 144.645f, 184.645f);
        // From (0,100) at 90 degrees to (-70.71,-70.71) at 225 degrees is another 135, so 180 +
        // 135 = 315.
        assertEquals(315, sticker.getRotation(), 0.01);

        // a pinch with one finger off the sticker leaves it as it is
        touch(container, MotionEvent.ACTION_DOWN, 200, 200);
        touch(container, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 200, 700, 700);
        touch(container, MotionEvent.ACTION_MOVE, 200, 200, 600, 700);
        // The finger distance falls from 707.1 to 640.3, which would rescale if the pinch counted,
        // yet the scale is still √2.
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 1e-4);
    }

    private static void assertColour(int rgb, int pixel) {
        for (int shift = 0; shift < 24; shift += 8) {
            // Red, green and blue are compared one byte at a time with a tolerance of 6 each, and
            // alpha is skipped; 0xffeb3b, for instance, yields 0x3b, then 0xeb, then 0xff.
            assertEquals(rgb >> shift & 0xff, pixel >> shift & 0xff, 6); // JPEG
        }
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; !done.getAsBoolean(); i++) {
            // Unlike the polling in the other tests, this fails inside the loop after 400 rounds
            // and advances fake time 25 ms a round, so delayed posts such as fades run; about 10 s
            // of sleep at most.
            assertTrue(i < 400);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(25));
            Thread.sleep(25);
        }
    }

    @Test
    public void stickersAndFramesFromTheServerDecorateThePhotoWhichGoesToMediaStoreAndCompose() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        // MediaStoreStub is registered for MediaStore's authority, so the saved image's row and
        // the query at the end both go through it.
        Robolectric.setupContentProvider(MediaStoreStub.class, MediaStore.AUTHORITY);
        StubServer.start();
        // The login comes straight from BeemTemplate and is put into AppCache, without LoginTask.
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance()
                .login(new LoginRequestParam("alice@northwind.example", "device-1", "push-1")).getResult());
        File photo = new File(app.getExternalFilesDir(null), "beach.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap beach = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
            // One opaque colour fills the photo, so any photo pixel in the saved output can be
            // compared with 0x3f51b5.
            beach.eraseColor(0xff3f51b5);
            beach.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ActivityController<ImageEditActivity> controller = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class).putExtra("mediaPath", photo.getPath())).setup();
        ImageEditActivity edit = controller.get();
        ImageEditActivityBinding ui = edit.binding;
        // The rest relies on this state: 5 stickers and 3 frames from the server, and imageView
        // hidden because the photo now shows as a sticker in containerView.
        await(() -> ui.stickersList.getChildCount() == 5 && ui.framesList.getChildCount() == 3 && ui.imageView.getVisibility() == View.GONE);
        assertTrue(ui.containerView.getChildAt(0) instanceof ImageEditSticker); // the photo, under the frame
        ui.topBar.findViewById(R.id.topbarNextButton).performClick();
        // Next before any change passes the original path on.
        assertEquals(photo.getPath(), shadowOf(app).getNextStartedActivity().getStringExtra("file")); // not edited
        controller.pause().resume(); // e.g. a dialog over it
        assertEquals(3, ui.containerView.getChildCount()); // the photo once, and the two views

        ui.framesList.getChildAt(2).performClick();
        ui.stickersList.getChildAt(0).performClick();
        // The new sticker is at index 3, after the three children counted above.
        ImageEditSticker sticker = (ImageEditSticker) ui.containerView.getChildAt(3);
        // Images load later; a width above 0 means the sticker is laid out and a touch can hit it.
        await(() -> sticker.getDrawable() != null && ui.frameView.getDrawable() != null && sticker.getWidth() > 0);
        touch(ui.containerView, MotionEvent.ACTION_DOWN, 10, 10);
        touch(ui.containerView, MotionEvent.ACTION_MOVE, 110, 60);
        // The touch at (10,10) hits the new sticker, so it starts at the top left, and the drag
        // moves it by (100,50).
        touch(ui.containerView, MotionEvent.ACTION_UP, 110, 60);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); // the photo and the frame have faded in

        ui.topBar.findViewById(R.id.topbarNextButton).performClick();
        Intent compose = shadowOf(app).getNextStartedActivity();
        assertEquals(ComposePostActivity.class.getName(), compose.getComponent().getClassName());
        Bitmap saved = BitmapFactory.decodeFile(compose.getStringExtra("file"));
        // The saved bitmap matches the container's width, so the screen coordinates used in the
        // drag are also pixel coordinates in the saved image.
        assertEquals(ui.containerView.getWidth(), saved.getWidth());
        assertColour(0xffeb3b, saved.getPixel(150, 100)); // the sticker, moved
        assertColour(0xb71c1c, saved.getPixel(50, 20)); // the frame
        assertColour(0x3f51b5, saved.getPixel(saved.getWidth() / 2, saved.getHeight() / 2)); // the photo, in the frame's middle
        try (Cursor row = app.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.TITLE}, MediaStore.Images.Media.DATA + "=?", new String[]{compose.getStringExtra("file")}, null)) {
            // The row found by the saved path shows the save went through MediaStore, under the
            // title checked next.
            assertTrue(row.moveToFirst());
            assertEquals("StickeredImage", row.getString(0));
        }

        ui.topBar.findViewById(R.id.topbarBackButton).performClick();
        // Back leaves the editor by finishing it.
        assertTrue(edit.isFinishing());
    }

    @Test
    public void aRefusedFetchReachesTheScreenWhichHidesTheStickers() throws Exception {
        stubs.keystore.AndroidKeyStoreStub.install();
        StubServer.start();
        AppCache.getInstance().setLoginData(BeemTemplate.getInstance()
                .login(new LoginRequestParam("alice@northwind.example", "device-1", "push-1")).getResult());
        // Only the cached token is replaced, so the login data stays but the server refuses the
        // sticker fetch.
        AppCache.getInstance().getLoginData().accessJWT = "expired";
        ImageEditActivity edit = Robolectric.buildActivity(ImageEditActivity.class,
                new Intent(app, ImageEditActivity.class).putExtra("mediaPath", "")).setup().get();
        // The refusal has to reach the screen, which shows it by hiding stickersScroll.
        await(() -> edit.binding.stickersScroll.getVisibility() == View.GONE);
    }
}
