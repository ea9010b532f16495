/*
 * Touches the settings screen and follows the heart view that the touch adds until it is hidden,
 * then checks that a second main screen builds its heart on that new activity.
 */
package com.lorvilio.allaboutus.helpers;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class HeartAnimationTest {

    /** Touches the settings screen below its buttons; returns the heart drawn there. */
    private static View touchSettings(MainActivity main) {
        MainScreen.drawerRow(main, 5);
        ViewGroup root = main.findViewById(R.id.settings_relative_layout_root);
        int children = root.getChildCount();
        long now = SystemClock.uptimeMillis();
        // The touch lands 40 pixels in from the left edge and 40 above the bottom of the root,
        // below the settings buttons.
        root.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 40, root.getHeight() - 40, 0));
        assertEquals(children + 1, root.getChildCount());
        return root.getChildAt(children);
    }

    @Test
    public void aTouchedHeartGrowsShrinksAndHidesAndTheNextActivityDrawsItsOwn() {
        View heart = touchSettings(MainScreen.open());
        // Seventy-five steps of 20 ms move the clock 1500 ms one frame at a time, since animation
        // frames run only as the clock is moved.
        for (int i = 0; i < 75; i++) {
            MainScreen.idle(20);
        }
        assertEquals(View.GONE, heart.getVisibility());

        MainActivity next = MainScreen.open();
        assertSame(next, touchSettings(next).getContext());
    }
}
