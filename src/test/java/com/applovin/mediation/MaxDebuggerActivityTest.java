/*
 * Checks, under Robolectric, that the debugger activity shows a text screen starting with
 * "Mediation Debugger" and that each touch dispatched to the activity is both added to
 * DetectTouchUtils.touches and handed on to the screen's own listener. The SDK switch for
 * "com.applovin" is turned off between the down and the up event, so the test also shows the up
 * event is still recorded and passed on then. The @After method turns the switch back on because
 * it is static state that later tests see.
 */
package com.applovin.mediation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MaxDebuggerActivityTest {

    @After
    public void switchSdkBackOn() {
        DexBridge.setSDKEnabled("com.applovin", true);
    }

    @Test
    public void opensAndReportsEachTouchBeforePassingItOn() {
        MaxDebuggerActivity activity = Robolectric.setupActivity(MaxDebuggerActivity.class);
        // The screen is taken as the first child of the content frame, so this cast fails if that
        // child is ever something other than a TextView.
        TextView screen = (TextView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(screen.getText().toString().startsWith("Mediation Debugger"));
        List<Integer> dispatched = new ArrayList<>();
        // The listener returns the result of List.add, which is true, so it consumes each event;
        // this is why both dispatchTouchEvent calls below return true.
        screen.setOnTouchListener((view, event) -> dispatched.add(event.getActionMasked()));
        int[] at = new int[2];
        screen.getLocationInWindow(at);
        // The coordinates are the centre of the screen in window coordinates, so the touch lands
        // on it; a view at (0, 0) sized 320x480 would give (160, 240).
        float x = at[0] + screen.getWidth() / 2f, y = at[1] + screen.getHeight() / 2f;
        // touches is a static list shared across tests, so it is cleared here to make the count of
        // 2 below refer only to these two events.
        DetectTouchUtils.touches.clear();

        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0)));
        DexBridge.setSDKEnabled("com.applovin", false);
        assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0)));

        assertEquals(List.of(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP), dispatched);
        assertEquals(2, DetectTouchUtils.touches.size());
        assertEquals(MotionEvent.ACTION_UP, DetectTouchUtils.touches.get(1).getActionMasked());
    }
}
