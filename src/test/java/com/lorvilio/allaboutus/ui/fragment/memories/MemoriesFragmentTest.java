/*
 * Robolectric tests that drive the memories screen of MainActivity end to end. Each test saves
 * Memory rows to the application database, opens the screen through the drawer's second row, and
 * then acts on it: map taps at pixel points computed from coordinates, snackbar and dialog clicks,
 * and long presses on list rows. Results are checked against Memory.getAllFromDatabase and the
 * dialogs shown. The helpers share the field main, so openMemories or
 * openMemoriesBeforeTheMapIsReady must run before any helper that looks up views. One test swaps
 * the platform Geocoder for KnownPlacesGeocoder to control place search.
 */
package com.lorvilio.allaboutus.ui.fragment.memories;

import org.robolectric.shadows.ShadowActivity;
import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.google.android.gms.maps.MapView;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.database.MemoryTableTest;
import com.lorvilio.allaboutus.models.Memory;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import static com.lorvilio.allaboutus.MainScreen.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MemoriesFragmentTest {

    /** The device's geocoding backend: two places named Paris, null for others; no service when serviceDown. */
    @Implements(Geocoder.class)
    public static class KnownPlacesGeocoder {
        /**
         * Static, so the value outlives a single test; the search test sets it and clears it again
         * before it finishes.
         */
        static boolean serviceDown;

        /**
         * Answers the listener form of the lookup at once, on the calling thread, so a search
         * click plus idle() sees its result.
         */
        @Implementation
        protected void getFromLocationName(String name, int max, double a, double b, double c, double d,
                                           Geocoder.GeocodeListener listener) {
            if (serviceDown) {
                listener.onError("Service not Available");
                return;
            }
            List<Address> found = new ArrayList<>();
            // The match is exact, yet the search test types " Paris " with spaces, so a hit here
            // shows the screen trims the query first.
            if (name.equals("Paris")) {
                found.add(address(48.8566, 2.3522));
                // Added last on purpose: the search test expects the camera to end on this second,
                // last-found place.
                found.add(address(33.6609, -95.5555));
            }
            // No hits are reported as null rather than an empty list, which is what "Atlantis"
            // gets.
            listener.onGeocode(found.isEmpty() ? null : found);
        }

        private static Address address(double latitude, double longitude) {
            Address address = new Address(Locale.US);
            address.setLatitude(latitude);
            address.setLongitude(longitude);
            return address;
        }
    }

    /**
     * Stays null until one of the open helpers builds the activity.
     */
    private MainActivity main;

    /**
     * Writes the row before the activity starts, so the screen loads it as a marker and a list row
     * on opening.
     */
    private static Memory save(String name, String text, long milliseconds, double latitude, double longitude) {
        Memory memory = MemoryTableTest.memory(name, text, milliseconds, latitude, longitude);
        memory.saveToDatabase(RuntimeEnvironment.getApplication());
        return memory;
    }

    /** Several clock steps: with the Choreographer paused each step draws one frame. */
    private static void idle() {
        // Three 200 ms steps advance 600 ms of looper time, giving the drawer, fragment and map
        // several frames to settle.
        for (int i = 0; i < 3; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    /**
     * Granted on the application shadow, so a screen opened afterwards finds the permission
     * already held and does not ask for it.
     */
    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
    }
    /** The drawer's memories row; its map gets ready only as the looper runs. */
    private void openMemoriesBeforeTheMapIsReady() {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the drawer's ListView draw its rows first; without child views getChildAt(1) would
        // have nothing to click.
        idle();
        ((ListView) main.findViewById(R.id.main_listview_left_menu)).getChildAt(1).performClick();
        // Runs the fragment change the click queued now, so the memories views exist when this
        // returns.
        main.getFragmentManager().executePendingTransactions();
    }

    /**
     * The extra idle() lets the map finish getting ready, which every test except the search test
     * needs before it taps.
     */
    private void openMemories() {
        openMemoriesBeforeTheMapIsReady();
        idle();
    }

    private void click(int id) {
        main.findViewById(id).performClick();
        idle();
    }

    /**
     * Down and up share one position and one timestamp, so the map reads them as a zero-length tap
     * and not as a drag.
     */
    private void tapPx(float x, float y) {
        MapView map = main.findViewById(R.id.memories_mapview);
        long t = SystemClock.uptimeMillis();
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        map.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    /** A tap where the place lies while the camera is at its start (0,0, zoom 2: 1024 px for 360 degrees). */
    private void tap(double latitude, double longitude) {
        MapView map = main.findViewById(R.id.memories_mapview);
        // Example: for latitude 10, longitude 20 the point is 20 * 1024 / 360 ≈ 56.9 px right of
        // centre and 10 * 1024 / 360 ≈ 28.4 px above it. Latitude -30 lands about 85.3 px below
        // centre.
        tapPx((float) (map.getWidth() / 2f + longitude * 1024 / 360), (float) (map.getHeight() / 2f - latitude * 1024 / 360));
    }

    /**
     * Reads from the newest dialog's decor view, so a stale dialog is read if the last action
     * opened none.
     */
    private static String dialogText(int id) {
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), id);
    }

    private static void dialogClick(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
        idle();
    }

    /**
     * The position counts visible child rows of the list in the order shown, which is newest
     * first.
     */
    private void longPressRow(int position) {
        ((ListView) main.findViewById(R.id.memories_listview)).getChildAt(position).performLongClick();
        idle();
    }

    private void setText(int id, String text) {
        ((EditText) main.findViewById(id)).setText(text);
    }

    @Test
    public void drawerAsksForLocationThenMapTapAddsMemoryWithItsMarker() {
        // EMPTY_DATE marks the memory as having no date; it is saved before opening so its marker
        // is on the map.
        save("Home", "", MemoryFragment.EMPTY_DATE, 10, 20);
        openMemories();
        // Opened without the permission, the screen asks for fine location, and the shadow records
        // that request.
        ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);
        grantLocation();
        // Hands the activity the granted answer with the recorded request code, as the system
        // would after the user accepts.
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        idle();

        // A tap on an existing marker opens a dialog that shows that memory's name.
        tap(10, 20);
        assertEquals("Home", dialogText(R.id.dialog_memory_name));
        ShadowDialog.getLatestDialog().dismiss();

        // A tap on an empty spot shows a snackbar. Clicking its text opens the editor holding the
        // tapped coordinates.
        tap(-30, 40);
        click(R.id.snackbar_text);
        // The padding around the name is dropped on save, as the "Picnic" check below shows.
        setText(R.id.memory_edittext_name, " Picnic ");
        setText(R.id.memory_edittext_text, "Sandwiches");
        click(R.id.memory_button_save_update);
        // Saving first asks for confirmation, and the memory is stored only after the positive
        // button.
        assertEquals(main.getString(R.string.memory_dialog_save_message), dialogText(R.id.app_dialog_textview_body));
        dialogClick(R.id.app_dialog_textview_positive);

        // Index 0 holds the newest row, the memory just added. In the next test the first-saved
        // Lake sits at index 1.
        Memory saved = Memory.getAllFromDatabase(main).get(0);
        assertEquals("Picnic", saved.getName());
        assertEquals("Sandwiches", saved.getText());
        assertEquals(-30, saved.getLatitude(), 1e-3);
        assertEquals(40, saved.getLongitude(), 1e-3);
        // The new memory's marker is placed at the tapped coordinates right away.
        tap(-30, 40);
        assertEquals("Picnic", dialogText(R.id.dialog_memory_name));
    }

    @Test
    public void listRowViewsEditsAndDeletesMemoryWithItsMarker() {
        grantLocation();
        Memory lake = save("Lake", "Swans", MemoryFragment.EMPTY_DATE, 10, 20);
        save("Cafe", "Tea", MemoryFragment.EMPTY_DATE, -30, 40);
        openMemories();
        click(R.id.memories_textview_list);

        // With newest first, row 0 is Cafe and row 1 is Lake.
        longPressRow(1);
        dialogClick(R.id.app_dialog_textview_look);
        assertEquals("Swans", dialogText(R.id.dialog_memory_text));
        ShadowDialog.getLatestDialog().dismiss();

        longPressRow(1);
        dialogClick(R.id.app_dialog_textview_edit);
        assertEquals("Lake", ((EditText) main.findViewById(R.id.memory_edittext_name)).getText().toString());
        setText(R.id.memory_edittext_name, "Lakeside");
        click(R.id.memory_button_save_update);
        assertEquals(main.getString(R.string.memory_dialog_update_message), dialogText(R.id.app_dialog_textview_body));
        dialogClick(R.id.app_dialog_textview_positive);
        // An edit keeps the row's ID, so an update rewrote Lake in place rather than inserting a
        // copy.
        Memory edited = Memory.getAllFromDatabase(main).get(1);
        assertEquals(lake.getID(), edited.getID());
        assertEquals("Lakeside", edited.getName());

        // The list view is opened again before the row is long-pressed.
        click(R.id.memories_textview_list);
        longPressRow(1);
        dialogClick(R.id.app_dialog_textview_delete);
        dialogClick(R.id.app_dialog_textview_positive);
        assertEquals(1, ((ListView) main.findViewById(R.id.memories_listview)).getAdapter().getCount());
        assertEquals(1, Memory.getAllFromDatabase(main).size());

        click(R.id.memories_textview_map);
        // Once Lake is deleted, tapping its old place must show no new dialog, so the latest
        // dialog stays the same object.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(10, 20);
        assertSame(before, ShadowDialog.getLatestDialog());
        tap(-30, 40);
        assertEquals("Cafe", dialogText(R.id.dialog_memory_name));
    }

    @Test
    public void listShowsEveryMemoryNewestFirst() {
        grantLocation();
        Calendar day = Calendar.getInstance();
        // Only the calendar fields shown are set; seconds and milliseconds keep the current time,
        // which the dd/MM/yyyy check ignores.
        day.set(2020, Calendar.MARCH, 14, 12, 0);
        save("First", "", day.getTimeInMillis(), 1, 1);
        // An empty name is listed as the memory_unnamed string, and an EMPTY_DATE memory shows an
        // empty date cell.
        save("", "", MemoryFragment.EMPTY_DATE, 2, 2);
        save("Third", "", MemoryFragment.EMPTY_DATE, 3, 3);
        openMemories();
        click(R.id.memories_textview_list);

        ListView list = main.findViewById(R.id.memories_listview);
        assertEquals(3, list.getAdapter().getCount());
        // Rows follow save order newest first, not the stored dates: the one dated memory, First,
        // comes last.
        String[][] rows = {{"Third", ""}, {main.getString(R.string.memory_unnamed), ""}, {"First", "14/03/2020"}};
        for (int i = 0; i < rows.length; i++) {
            assertEquals(rows[i][0], text(list.getChildAt(i), R.id.row_listview_memories_textview_name));
            assertEquals(rows[i][1], text(list.getChildAt(i), R.id.row_listview_memories_textview_date));
        }
    }

    @Test
    @Config(shadows = KnownPlacesGeocoder.class)
    public void searchToastsWhenLookupFailsAndMovesCameraToLastFoundPlace() {
        grantLocation();
        // The first two searches run before the map is ready; only the searches after them are
        // checked.
        openMemoriesBeforeTheMapIsReady();
        setText(R.id.memories_textview_search, " Paris ");
        click(R.id.memories_imageview_search);
        setText(R.id.memories_textview_search, "Atlantis");
        click(R.id.memories_imageview_search);
        setText(R.id.memories_textview_search, " Paris ");

        KnownPlacesGeocoder.serviceDown = true;
        // With the service down the lookup reports an error, and the screen shows its
        // place-not-found toast.
        click(R.id.memories_imageview_search);
        assertEquals(main.getString(R.string.memories_toast_place_not_found),
                text(ShadowToast.getLatestToast().getView(), R.id.textview_toast_text));

        KnownPlacesGeocoder.serviceDown = false;
        // This search succeeds and moves the camera to the last address, 33.6609, -95.5555.
        click(R.id.memories_imageview_search);
        MapView map = main.findViewById(R.id.memories_mapview);
        // A tap 100 px right of centre keeps the centre latitude and shifts the longitude only.
        tapPx(map.getWidth() / 2f + 100, map.getHeight() / 2f);
        click(R.id.snackbar_text);
        // The editor opened from the snackbar carries the tapped place as fragment data under
        // LATITUDE and LONGITUDE.
        MemoryFragment opened = (MemoryFragment) RDAFragmentHelpers.getActiveFragment(main);
        assertEquals(33.6609, (Double) opened.getFragmentData("LATITUDE"), 1e-9);
        // At zoom 10 the world is 256 * 2^10 = 262144 px wide, so 100 px is 100 * 360 / 262144 ≈
        // 0.1373 degrees east of -95.5555.
        assertEquals(-95.5555 + 100 * 360 / (256 * Math.pow(2, 10)), (Double) opened.getFragmentData("LONGITUDE"), 1e-9);
    }
}
