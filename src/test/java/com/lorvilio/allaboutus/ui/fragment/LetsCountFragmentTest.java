/*
 * Checks the counting screen's pager, which has one page per saved date. Each page shows elapsed
 * counters that tick, and a tap on it adds an animated view. Once another screen is shown, the
 * counters left behind stop updating. Tapping the date name on the second page opens the counter
 * picture for that date. The first test mixes real sleeps with looper advances, because real time
 * has to pass between them.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.*;
import android.widget.TextView;

import com.lorvilio.allaboutus.*;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.activities.CounterBitmapActivity;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.time.Duration;
import java.util.Calendar;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LetsCountFragmentTest {

    @Test
    public void pagesCountTimeSinceEachDateAndHeartsFollowTaps() throws Exception {
        Calendar kiss = Dates.ago(YEAR, -3, MONTH, -2);
        kiss.set(DATE, 1);
        // Two saved dates give two pages, with the first kiss on the first page.
        Dates.save("First kiss", kiss, false);
        Dates.save("Wedding", Dates.ago(DATE, -40), false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The real sleep between the two looper advances lets wall-clock time pass, which
        // advancing the looper alone does not do.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ViewPager pager = main.findViewById(R.id.lets_count_viewpager);
        assertEquals(2, pager.getAdapter().getCount());
        View page = pager.getChildAt(0);
        assertEquals("First kiss", MainScreen.text(page, R.id.time_counter_textview_date_name));
        // the 1st at the test's start time: no whole hour yet
        assertTrue(Dates.counters(page).matches("3 2 " + (Dates.ago().get(DATE) - 1) + " 0 \\d+ \\d+"));

        ViewGroup root = page.findViewById(R.id.time_counter_relativelayout_root);
        // A down event at (50, 60) on the page root must leave an animated view as its newest
        // child.
        root.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 50, 60, 0));
        assertNotNull(root.getChildAt(root.getChildCount() - 1).getAnimation());

        // another screen: the counters left behind stop ticking
        MainScreen.drawerRow(main, 5);
        TextView seconds = page.findViewById(R.id.time_counter_textview_passing_time_seconds);
        // A marker overwrites the seconds text. If the counter were still ticking after the sleep
        // below, the marker would be replaced.
        seconds.setText("left");
        Thread.sleep(1300);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("left", MainScreen.text(seconds));
    }

    @Test
    public void tappingTheSecondPagesDateNameOpensItsCounterPicture() {
        Dates.save("First kiss", Dates.ago(YEAR, -3), false);
        Dates.save("Wedding", Dates.ago(DATE, -40), false);
        MainActivity main = MainScreen.open();
        ViewPager pager = main.findViewById(R.id.lets_count_viewpager);
        // Selects the second page and idles so it is laid out before the tap.
        pager.setCurrentItem(1);
        MainScreen.idle();

        // Takes the pager's second child as the second page, which holds when both pages have been
        // created in order.
        pager.getChildAt(1).findViewById(R.id.time_counter_textview_date_name).performClick();
        Intent started = MainScreen.started(main);
        assertEquals(CounterBitmapActivity.class.getName(), started.getComponent().getClassName());
        // The date travels as a Serializable under "IMPORTANT_DATE", the same key
        // CounterBitmapActivityTest puts in by hand.
        assertEquals("Wedding", ((ImportantDate) started.getSerializableExtra("IMPORTANT_DATE")).getName());
    }
}
