/*
 * Drags the consent gateway switch with synthetic touch events and records every state its
 * delegate reports, in order. Each drag sends a down, a move and an up to the thumb, then runs 500
 * ms of main-looper time so animations and delayed callbacks finish. A full drag to x 600 reports
 * 1 and shows the confirm label. A drag to 20 ends short of the quarter mark and reports 0. Two
 * more full drags report 1 and then 2, and the left label reads Yes.
 */
package com.daldanix.login;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.daldanix.beem.databinding.ConsentGatewaySwitchBinding;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConsentGatewaySwitchTest {

    @Test
    public void draggingTheThumbAcrossConfirmsThenReportsConsent() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ConsentGatewaySwitchBinding binding = ConsentGatewaySwitchBinding.inflate(activity.getLayoutInflater());
        activity.setContentView(binding.getRoot());
        List<Integer> states = new ArrayList<>();
        // Each state the switch reports is appended to the list, so the final assertion checks
        // both the values and their order.
        binding.getRoot().setDelegate(states::add);
        shadowOf(Looper.getMainLooper()).idle();

        // From off, one full drag only moves to the confirm step, with state 1.
        drag(binding.cgswitchThumb, 600);
        assertEquals("Confirm", binding.cgswitchLabelRight.getText().toString());
        drag(binding.cgswitchThumb, 20); // let go short of the quarter mark: back to off
        assertEquals("No", binding.cgswitchLabelRight.getText().toString());
        // Two full drags in a row go from off to confirm (1) and then from confirm to consented
        // (2).
        drag(binding.cgswitchThumb, 600);
        drag(binding.cgswitchThumb, 600);
        assertEquals("Yes", binding.cgswitchLabelLeft.getText().toString());
        assertEquals(List.of(1, 0, 1, 2), states);
    }

    private void drag(View thumb, float toX) {
        long t = SystemClock.uptimeMillis();
        // The drag starts 10 px inside the thumb's current left edge, so it begins on the thumb
        // wherever the last drag left it.
        float x = thumb.getX() + 10;
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 10, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, toX, 10, 0));
        thumb.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, toX, 10, 0));
        // Lets 500 ms of looper time pass so that the snap animation and any delayed state
        // callback have run before the next drag or assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
}
