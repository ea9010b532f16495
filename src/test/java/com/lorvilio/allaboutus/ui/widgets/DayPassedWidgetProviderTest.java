/*
 * A Robolectric test of the days-passed home screen widget. A widget is created for each test
 * instance. days() re-runs the app's alarm setup, fires the due alarms through Dates and reads the
 * count the widget then shows. With no widget day the widget shows a hint and no alarms are set.
 * Each newly saved widget day takes over the count, and re-saving an older one takes it back.
 */
package com.lorvilio.allaboutus.ui.widgets;

import android.appwidget.AppWidgetManager;
import android.content.Context;

import com.lorvilio.allaboutus.*;
import com.lorvilio.allaboutus.models.ImportantDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static java.util.Calendar.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DayPassedWidgetProviderTest {

    private final Context app = RuntimeEnvironment.getApplication();
    private final ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
    /**
     * The widget is created with the provider's layout, so getViewFor returns views holding the
     * same IDs the provider sets.
     */
    private final int widget = widgets.createWidget(DayPassedWidgetProvider.class, R.layout.widget_days_passed);

    /** The days shown once the app set its alarms and today's midnight update ran. */
    private String days() {
        // Alarms are rebuilt from the saved dates before they fire, so each call reflects the
        // dates saved so far.
        AllAboutUsApplication.adjustNotificationsAndAlarms(app);
        Dates.fireDue();
        return MainScreen.text(widgets.getViewFor(widget), R.id.widget_days_passed_textview_day_count);
    }

    @Test
    public void showsAHintWithoutAWidgetDayThenTheDaysSinceTheOneWidgetDayOnEachDailyAlarm() {
        // With no widget day the count cell is empty and the hint text is shown.
        assertEquals("", days());
        assertEquals(app.getString(R.string.widget_days_passed_hint),
                MainScreen.text(widgets.getViewFor(widget), R.id.widget_days_passed_textview_text));
        // No alarms are scheduled while no date is a widget day.
        assertTrue(Dates.alarms().isEmpty());

        ImportantDate met = Dates.save("Met", Dates.ago(DATE, -10, HOUR, -1), true);
        assertEquals("10", days());
        // Saving a widget day makes the app schedule its alarms, 4 + 29 in all.
        assertEquals(4 + 29, Dates.alarms().size());

        Dates.save("Wedding", Dates.ago(DATE, -4, HOUR, -1), true);
        // The newest widget day, Wedding, is what the widget now counts from.
        assertEquals("4", days());
        // Saving Met again, still marked as the widget day, makes it the counted date once more.
        met.update(app);
        assertEquals("10", days());
        // The date at index 1 has lost its widget-day flag after Met's update.
        assertFalse(ImportantDate.getAll(app).get(1).isWidgetDay());
    }
}
