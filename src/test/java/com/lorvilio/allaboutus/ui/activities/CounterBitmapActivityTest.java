package com.lorvilio.allaboutus.ui.activities;

import android.content.Intent;
import android.view.View;

import com.lorvilio.allaboutus.*;
import com.lorvilio.allaboutus.models.ImportantDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

import java.util.Calendar;

import static java.util.Calendar.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class CounterBitmapActivityTest {

    @Test
    public void showsTheDatesNameDateTimeAndCounters() {
        Calendar date = Dates.ago(YEAR, -4, MONTH, -1);
        date.set(DATE, 1);
        ImportantDate wedding = Dates.save("Wedding", date, false);
        CounterBitmapActivity activity = Robolectric.buildActivity(CounterBitmapActivity.class, new Intent(
                RuntimeEnvironment.getApplication(), CounterBitmapActivity.class).putExtra("IMPORTANT_DATE", wedding)).setup().get();

        View root = activity.getWindow().getDecorView();
        assertEquals(String.format("Wedding 01.%1$tm.%1$tY %1$tT", date), MainScreen.text(root, R.id.time_counter_textview_date_name)
                + " " + MainScreen.text(root, R.id.time_counter_textview_date) + " " + MainScreen.text(root, R.id.time_counter_textview_time));
        assertTrue(Dates.counters(root).matches("4 1 " + (Dates.ago().get(DATE) - 1) + " 0 \\d+ \\d+"));
    }
}
