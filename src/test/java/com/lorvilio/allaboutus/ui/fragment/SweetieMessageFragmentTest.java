/*
 * Checks the SMS conversation with the one partner number saved in personal info. Messages are
 * read through a provider registered under the "sms" authority. Those for that exact number are
 * listed oldest first, sent ones on the right in the primary colour and received ones on the left
 * in pink. Sending goes through SmsManager, and a message is listed only after its sent result
 * reports success. Without a SIM the screen goes back, and the list loads once both READ_SMS and
 * SEND_SMS are granted. Other tests reuse the public static helpers to set up the same state.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.lorvilio.allaboutus.MainScreen;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.fragment.settings.PersonalInfoFragment;
import com.lorvilio.standins.SmsStoreProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSmsManager;

import static android.Manifest.permission.READ_SMS;
import static android.Manifest.permission.SEND_SMS;
import static android.content.pm.PackageManager.PERMISSION_DENIED;
import static android.content.pm.PackageManager.PERMISSION_GRANTED;
import static com.lorvilio.allaboutus.MainScreen.click;
import static com.lorvilio.allaboutus.MainScreen.idle;
import static com.lorvilio.allaboutus.MainScreen.toastText;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SweetieMessageFragmentTest {

    /**
     * The same string is typed into personal info and stored as the messages' address. Matching
     * depends on both being written alike.
     */
    public static final String SWEETIE = "05551112233";

    private Context context;

    /** The SMS store, a ready SIM and READ_SMS and SEND_SMS granted; no number is saved yet. */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prepare(context);
    }

    public static void prepare(Context context) {
        Robolectric.setupContentProvider(SmsStoreProvider.class, "sms");
        // A ready SIM keeps the no-SIM dialog from showing.
        setSim(context, TelephonyManager.SIM_STATE_READY);
        // Both permissions start granted, and a test can deny one afterwards.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(READ_SMS, SEND_SMS);
    }

    /** Types the partner's number into the personal info screen shown and saves it; OK goes back. */
    public static void saveNumberInPersonalInfo(MainActivity main) {
        // Fails at once if the personal info screen is not the one showing, rather than typing
        // into a missing view.
        assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof PersonalInfoFragment);
        ((TextView) main.findViewById(R.id.personal_info_edittext_sweetie_phone_no)).setText(SWEETIE);
        main.findViewById(R.id.personal_info_button_save).performClick();
        // Idling lets the save confirmation appear, and pressing its positive button goes back to
        // the conversation.
        idle();
        click(ShadowDialog.getLatestDialog(), R.id.app_dialog_textview_positive);
    }

    private static void setSim(Context context, int state) {
        // The SIM state is set on the shadow of the TelephonyManager the screen gets from the same
        // context.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimState(state);
    }

    /** Opens the drawer's sweetie messages row; with no number yet, OK leads to personal info to enter it. */
    private MainActivity openConversation() {
        MainActivity main = MainScreen.open();
        // Row 2 is the sweetie messages row. With no number saved, a dialog with that body shows
        // first. clickPositive checks the body before pressing, so a different dialog fails the
        // test.
        MainScreen.drawerRow(main, 2);
        clickPositive(R.string.sweetie_message_dialog_no_sweetie_number);
        saveNumberInPersonalInfo(main);
        return main;
    }

    /**
     * box becomes the last path segment, "inbox" or "sent". date is the time used for ordering.
     */
    public static void store(Context context, String box, String address, String body, long date) {
        ContentValues values = new ContentValues();
        values.put("address", address);
        values.put("body", body);
        values.put("date", date);
        context.getContentResolver().insert(Uri.parse("content://sms/" + box), values);
    }

    public static ListView list(Activity activity) {
        return activity.findViewById(R.id.sweetie_messages_listview);
    }

    /**
     * Builds the row fresh with a null convertView and returns its message text view.
     */
    private static TextView row(ListView listView, int position) {
        return listView.getAdapter().getView(position, null, listView)
                .findViewById(R.id.row_sweetie_message_textview_message);
    }

    @Test
    public void conversationShowsOnlyTheSweetieNumberOldestFirstOutgoingRightIncomingLeft() {
        // The messages are stored out of order, with the sent "first" at 1000 and the received
        // ones at 2000 and 3000. Two more use a different number and the same digits with a
        // country code. Both extras are left out, so the list holds three, and the one at 1600
        // would otherwise sit between first and second.
        store(context, "inbox", SWEETIE, "second", 2000);
        store(context, "sent", SWEETIE, "first", 1000);
        store(context, "inbox", SWEETIE, "third", 3000);
        store(context, "inbox", "05559998877", "other number", 1500);
        store(context, "inbox", "+905551112233", "same phone, other format", 1600);

        MainActivity main = openConversation();
        assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof SweetieMessageFragment);
        ListView listView = list(main);
        assertEquals(3, listView.getAdapter().getCount());
        TextView first = row(listView, 0);
        TextView second = row(listView, 1);
        assertEquals("first", first.getText().toString());
        assertEquals("second", second.getText().toString());
        assertEquals("third", row(listView, 2).getText().toString());

        // The sent message uses the primary colour and right gravity. A nonzero entry in the rules
        // array means ALIGN_PARENT_RIGHT is set.
        assertEquals(context.getColor(R.color.colorPrimary), first.getCurrentTextColor());
        assertEquals(Gravity.RIGHT, first.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        assertTrue(((RelativeLayout.LayoutParams) first.getLayoutParams()).getRules()[RelativeLayout.ALIGN_PARENT_RIGHT] != 0);
        // The received message uses pink and left gravity.
        assertEquals(context.getColor(R.color.pink), second.getCurrentTextColor());
        assertEquals(Gravity.LEFT, second.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);

        // back from another screen: each message still once
        MainScreen.drawerRow(main, 5);
        // Back leaves settings, so the conversation shows and loads again.
        main.onBackPressed();
        idle();
        assertEquals(3, list(main).getAdapter().getCount());
    }

    @Test
    public void sendSendsToSavedNumberStoresItAsSentAndShowsItOnceSent() throws Exception {
        MainActivity main = openConversation();
        TextView box = main.findViewById(R.id.sweetie_messages_edittext);
        // The shadow of the default SmsManager records the last text sent.
        ShadowSmsManager smsManager = shadowOf(SmsManager.getDefault());

        // With an empty box, pressing send sends nothing.
        main.findViewById(R.id.sweetie_messages_button_send).performClick();
        assertNull(smsManager.getLastSentTextMessageParams());

        box.setText("hello love");
        main.findViewById(R.id.sweetie_messages_button_send).performClick();
        ShadowSmsManager.TextSmsParams sent = smsManager.getLastSentTextMessageParams();
        assertEquals(SWEETIE, sent.getDestinationAddress());
        assertEquals("hello love", sent.getText());
        // The box clears at once, but the list stays empty until the sent result arrives.
        assertEquals("", box.getText().toString());
        assertEquals(0, list(main).getAdapter().getCount());

        // Firing the sent PendingIntent with RESULT_OK stands for the success report. The idle
        // delivers it, after which the message is listed in the sent style and a success toast
        // shows.
        sent.getSentIntent().send(main, Activity.RESULT_OK, null);
        idle();
        assertEquals(1, list(main).getAdapter().getCount());
        assertEquals("hello love", row(list(main), 0).getText().toString());
        assertEquals(context.getColor(R.color.colorPrimary), row(list(main), 0).getCurrentTextColor());
        assertEquals(context.getString(R.string.sweetie_message_toast_message_send_succesfully), toastText());

        box.setText("lost");
        main.findViewById(R.id.sweetie_messages_button_send).performClick();
        // A RESULT_ERROR_NO_SERVICE report adds nothing, so the count stays at 1, and an error
        // toast shows.
        smsManager.getLastSentTextMessageParams().getSentIntent().send(main, SmsManager.RESULT_ERROR_NO_SERVICE, null);
        idle();
        assertEquals(1, list(main).getAdapter().getCount());
        assertEquals(context.getString(R.string.sweetie_message_toast_message_send_error), toastText());

        // the result of a message comes after the conversation was left
        box.setText("bye");
        main.findViewById(R.id.sweetie_messages_button_send).performClick();
        // The conversation is left before the result comes. When it arrives later, the success
        // toast still shows.
        main.onBackPressed();
        idle();
        smsManager.getLastSentTextMessageParams().getSentIntent().send(main, Activity.RESULT_OK, null);
        idle();
        assertEquals(context.getString(R.string.sweetie_message_toast_message_send_succesfully), toastText());
    }

    @Test
    public void withoutSimTheDialogGoesBack() {
        // With the SIM absent, the screen must not load messages.
        setSim(context, TelephonyManager.SIM_STATE_ABSENT);
        MainActivity main = MainScreen.open();
        MainScreen.drawerRow(main, 2);
        // No adapter is set, so no conversation was loaded.
        assertNull(list(main).getAdapter());
        clickPositive(R.string.sweetie_message_dialog_no_sim_card_text);
        assertTrue(RDAFragmentHelpers.getActiveFragment(main) instanceof LetsCountFragment);
    }

    /**
     * Takes the latest dialog and checks its body against bodyId before pressing its positive
     * button.
     */
    private static void clickPositive(int bodyId) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView body = dialog.findViewById(R.id.app_dialog_textview_body);
        assertEquals(RuntimeEnvironment.getApplication().getString(bodyId), body.getText().toString());
        click(dialog, R.id.app_dialog_textview_positive);
    }

    @Test
    public void withReadSmsAloneSendingIsAskedTooAndOnlyGrantingBothLoadsTheConversation() {
        store(context, "inbox", SWEETIE, "hi", 1000);
        // Denying SEND_SMS after prepare leaves READ_SMS granted alone.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(SEND_SMS);
        MainActivity main = openConversation();

        String[] sms = {READ_SMS, SEND_SMS};
        // Both permissions are asked for in one request, in the order READ_SMS then SEND_SMS.
        assertArrayEquals(sms, shadowOf(main).getLastRequestedPermission().requestedPermissions);
        int requestCode = shadowOf(main).getLastRequestedPermission().requestCode;
        // Granting READ_SMS while SEND_SMS stays denied still leaves the list without an adapter.
        main.onRequestPermissionsResult(requestCode, sms, new int[]{PERMISSION_GRANTED, PERMISSION_DENIED});
        assertNull(list(main).getAdapter());

        // With both granted, the conversation loads the one message stored at the start.
        main.onRequestPermissionsResult(requestCode, sms, new int[]{PERMISSION_GRANTED, PERMISSION_GRANTED});
        assertEquals(1, list(main).getAdapter().getCount());
    }
}
