package com.daldanix.compose;

import android.app.Application;
import android.view.MotionEvent;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ImageEditTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** A touch of one or two fingers, at x1,y1 (and x2,y2). */
    private static void touch(View view, int action, float... xy) {
        int count = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
        for (int i = 0; i < count; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    @Test
    public void twoFingersScaleAndTurnTheStickerUnderBothAndOneFingerDragsIt() {
        ImageEditStickers container = new ImageEditStickers(app, null);
        ImageEditSticker sticker = new ImageEditSticker(app, null);
        container.addView(sticker, new ConstraintLayout.LayoutParams(300, 300));
        container.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY));
        container.layout(0, 0, 720, 720);

        // the fingers turn a quarter clockwise and move apart by a factor of root 2
        touch(container, MotionEvent.ACTION_DOWN, 150, 100);
        touch(container, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 100, 150, 200);
        touch(container, MotionEvent.ACTION_MOVE, 150, 100, 50, 200);
        touch(container, MotionEvent.ACTION_POINTER_UP | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 150, 100, 50, 200);
        touch(container, MotionEvent.ACTION_UP, 150, 100);
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 1e-4);
        assertEquals(Math.sqrt(2), sticker.getScaleY(), 1e-4);
        assertEquals(45, sticker.getRotation(), 1e-3);

        touch(container, MotionEvent.ACTION_DOWN, 150, 150);
        touch(container, MotionEvent.ACTION_MOVE, 180, 220);
        touch(container, MotionEvent.ACTION_UP, 180, 220);
        assertEquals(30, sticker.getTranslationX(), 1e-3);
        assertEquals(70, sticker.getTranslationY(), 1e-3);
        assertEquals(45, sticker.getRotation(), 1e-3);

        // a pinch with one finger off the sticker leaves it as it is
        touch(container, MotionEvent.ACTION_DOWN, 200, 200);
        touch(container, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 200, 200, 700, 700);
        touch(container, MotionEvent.ACTION_MOVE, 200, 200, 600, 700);
        assertEquals(Math.sqrt(2), sticker.getScaleX(), 1e-4);
    }
}
