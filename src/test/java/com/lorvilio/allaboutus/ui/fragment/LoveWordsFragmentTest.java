/*
 * Checks the love words list, which loads from a server that the Servers rule runs for the whole
 * class. It loads ten words per page until the words run out, and a Turkish device gets Turkish
 * words. After a failed page, the user's next scroll asks again. When the server is down from the
 * start, an error dialog shows and leaves the screen. Loading is asynchronous, so tests poll with
 * waitFor. Every test that stops the server restarts it in finally, so later tests still reach it.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.Servers;
import com.lorvilio.allaboutus.models.parse.LoveWord;
import com.lorvilio.allaboutus.models.parse.LoveWordEN;
import com.lorvilio.allaboutus.models.parse.LoveWordTR;
import com.lorvilio.allaboutus.ui.activities.MainActivity;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static com.lorvilio.allaboutus.MainScreen.*;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class LoveWordsFragmentTest {

    private MainActivity main;
    private ListView list;

    @ClassRule
    public static final Servers SERVERS = new Servers();

    /**
     * Opens the main screen and picks drawer row 3, the love words screen, keeping the activity
     * and list for the other helpers.
     */
    private void openLoveWords() {
        main = MainScreen.openUpToDate();
        drawerRow(main, 3);
        list = main.findViewById(R.id.love_words_listview);
    }

    private void scrollToEnd() {
        // Selecting the last row is what reaches the end of the list and asks for the next page.
        // The idle lets that request start.
        list.setSelection(list.getCount() - 1);
        idle(200);
    }

    @Test
    public void listsTheEnglishWordsAndLoadsTenMoreAtTheEndWhileMoreExist() throws Exception {
        openLoveWords();
        // Waits for ten items and for rows to be laid out, so getChildAt(0) returns a row.
        waitFor(() -> list.getCount() == 10 && list.getChildCount() > 0, 20);
        LoveWord first = (LoveWord) list.getItemAtPosition(0);
        View row = list.getChildAt(0);
        assertTrue(first instanceof LoveWordEN);
        assertEquals(first.getWord(), text(row.findViewById(R.id.row_listview_love_word_love_word)));
        assertEquals(first.getOwner(), text(row.findViewById(R.id.row_listview_love_word_owner)));

        scrollToEnd();
        // The counts go 10, then 20, then 25. The third page holds five words, so it is the last,
        // and the following scroll to the end leaves the spinner gone.
        waitFor(() -> list.getCount() == 20, 20);
        scrollToEnd();
        waitFor(() -> list.getCount() == 25, 20);
        scrollToEnd();
        assertEquals(View.GONE, main.findViewById(R.id.love_words_progressbar).getVisibility());
    }

    @Test
    public void aFailedPageHidesTheSpinnerAndTheUsersNextScrollAsksAgain() throws Exception {
        openLoveWords();
        waitFor(() -> list.getCount() == 10 && list.getChildCount() > 0, 20);
        // The server is stopped after the first page, so the failure hits the next page's request.
        Servers.stop();
        try {
            scrollToEnd();
            waitFor(() -> shownAppDialog() != null, 60);
            // Cancelling the error dialog, rather than pressing OK, keeps the list on screen.
            shownAppDialog().cancel();
            idle(200);
            assertEquals(View.GONE, main.findViewById(R.id.love_words_progressbar).getVisibility());
        } finally {
            Servers.start();
        }
        // A drag from y=300 up to y=100 is delivered as a real user gesture, with down, move and
        // up sharing one down time. The test then reaches the end and expects the list to fill up
        // to 25.
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 300, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 50, 100, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 50, 100, 0));
        scrollToEnd();
        waitFor(() -> list.getCount() == 25, 20);
    }

    @Test
    @Config(qualifiers = "tr")
    public void aTurkishDeviceListsTheTurkishWords() throws Exception {
        openLoveWords();
        // Three items, all of the Turkish word type, come back for the "tr" locale.
        waitFor(() -> list.getCount() == 3, 20);
        assertTrue(list.getItemAtPosition(0) instanceof LoveWordTR);
    }

    @Test
    public void withTheServerDownTheErrorDialogShowsAndItsOkLeavesTheScreen() throws Exception {
        // Stopping the server before the screen opens makes the very first page fail.
        Servers.stop();
        try {
            openLoveWords();
            waitFor(() -> shownAppDialog() != null, 60);
            AppDialog dialog = shownAppDialog();
            assertEquals(main.getString(R.string.error_popup_title), text(dialog.findViewById(R.id.app_dialog_textview_title)));
            assertEquals(main.getString(R.string.error_popup_unkown), text(dialog.findViewById(R.id.app_dialog_textview_body)));
            // OK closes the dialog and returns to the counting screen.
            dialog.findViewById(R.id.app_dialog_textview_positive).performClick();
            idle(200);
            assertFalse(dialog.isShowing());
            assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof LetsCountFragment);
        } finally {
            Servers.start();
        }
    }
}
