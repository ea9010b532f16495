/*
 * A Robolectric test of adding, editing and deleting an important date through the settings'
 * my-dates screens. The helpers share the activity built in the field. click(View) clicks,
 * advances the looper and returns whatever dialog is newest, which lets pickers be driven
 * directly. save() answers both the confirmation and the result dialog. row() builds the first
 * list row from the adapter. The saved date is checked through ImportantDate.getAll as well as on
 * screen.
 */
package com.lorvilio.allaboutus.ui.fragment.settings.important_date;

import android.app.*;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import com.lorvilio.allaboutus.*;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyDatesFragmentTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with its own fresh
     * activity.
     */
    private final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();

    private Dialog click(View view) {
        view.performClick();
        // 500 ms of looper time lets the click's fragment change or dialog appear before the
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        // Returns the newest dialog of the run, which is an older one if this click opened none.
        return ShadowDialog.getLatestDialog();
    }

    private Dialog click(int id) {
        return click(main.findViewById(id));
    }

    /** Yes to saving, OK to the result; returns the result's text. */
    private String save() {
        // The save button first opens a confirmation, which is accepted here; the dialog fetched
        // next is the result.
        click(R.id.important_date_button_save).findViewById(R.id.app_dialog_textview_positive).performClick();
        Dialog result = ShadowDialog.getLatestDialog();
        result.findViewById(R.id.app_dialog_textview_positive).performClick();
        // The body is read from the result dialog object after its OK click, so it is read after
        // the dialog was answered.
        return MainScreen.text(result.getWindow().getDecorView(), R.id.app_dialog_textview_body);
    }

    private View row() {
        ListView list = main.findViewById(R.id.my_dates_listview);
        // getView(0, null, list) builds a fresh view for adapter position 0, so the check needs no
        // layout pass; an empty list gives null.
        return list.getCount() == 0 ? null : list.getAdapter().getView(0, null, list);
    }

    @Test
    public void addOpenEditAndDeleteADate() {
        ListView menu = main.findViewById(R.id.main_listview_left_menu);
        // Drawer position 5 opens the settings screen whose my-dates button is clicked next.
        click(menu.getAdapter().getView(5, null, menu));
        click(R.id.settings_button_my_dates);
        click(R.id.my_dates_button_add_new_date);
        // Saving a new date without a name is refused, and the result dialog says the name is
        // empty.
        assertEquals(main.getString(R.string.important_date_empty_date_name), save());

        ((EditText) main.findViewById(R.id.important_dates_edittext_name)).setText(" First kiss ");
        DatePickerDialog date = (DatePickerDialog) click(R.id.important_dates_textview_date);
        // DatePicker months count from 0, so 2 is March and the date is stored as 14/03/2015.
        date.updateDate(2015, 2, 14);
        date.getButton(Dialog.BUTTON_POSITIVE).performClick();
        TimePickerDialog time = (TimePickerDialog) click(R.id.important_dates_textview_hours);
        time.updateTime(21, 30);
        time.getButton(Dialog.BUTTON_POSITIVE).performClick();
        // This toggle makes the date the widget day, so isWidgetDay is true below.
        click(R.id.important_date_linearlayout_make_widget_day);
        assertEquals(main.getString(R.string.add_new_date_date_saved_succesfully), save());
        ImportantDate saved = ImportantDate.getAll(main).get(0);
        // %tT prints HH:MM:SS, so picking 21:30 shows as 21:30:00.
        assertEquals("First kiss 14/03/2015 21:30:00 true",
                String.format("%s %2$td/%2$tm/%2$tY %2$tT %3$s", saved.getName(), saved.getDate(), saved.isWidgetDay()));

        // Clicking the row opens the same date in the editor; the save below must update it rather
        // than add another row.
        click(row());
        ((EditText) main.findViewById(R.id.important_dates_edittext_name)).setText("Our first kiss");
        save();
        assertEquals("Our first kiss", MainScreen.text(row(), R.id.row_listview_my_dates_textview_name));

        // A long click asks before deleting, and the positive button removes the date from the
        // list and the database.
        row().performLongClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_dialog_textview_positive).performClick();
        assertNull(row());
        assertEquals(0, ImportantDate.getAll(main).size());
    }
}
