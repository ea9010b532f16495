/*
 * Feeds SMS broadcasts to the app's receiver while a main screen runs and checks which messages
 * notify and where a tap on the notification leads. Setup first saves the partner's number on the
 * personal info screen; each message is built as a raw PDU by deliverPdu and broadcast by receive.
 * The running controller gets the tapped intent, so the open conversation can be checked as new
 * messages arrive.
 */
package com.lorvilio.allaboutus.receivers;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragment;
import com.lorvilio.allaboutus.ui.fragment.settings.SettingsFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

import static com.lorvilio.allaboutus.MainScreen.drawerRow;
import static com.lorvilio.allaboutus.MainScreen.idle;
import static com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragmentTest.SWEETIE;
import static com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragmentTest.list;
import static com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragmentTest.prepare;
import static com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragmentTest.saveNumberInPersonalInfo;
import static com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragmentTest.store;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SmsReceiverTest {

    private Context context;
    private ShadowNotificationManager notifications;
    /**
     * Kept so the tapped notification's intent can be delivered to the running activity with
     * newIntent.
     */
    private ActivityController<MainActivity> controller;

    /** The partner's number is typed into personal info, reached through the drawer's settings. */
    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        prepare(context);
        notifications = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE));
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        drawerRow(controller.get(), 5);
        controller.get().findViewById(R.id.settings_button_personal_info).performClick();
        idle();
        saveNumberInPersonalInfo(controller.get());
    }

    @Test
    public void smsFromSweetieNotifiesTappingOpensTheConversationAndTheNextOneRefreshesIt() {
        store(context, "inbox", SWEETIE, "miss you", 1000);
        receive(SWEETIE, "miss you");

        assertEquals(1, notifications.size());
        Notification notification = notifications.getNotification(1);
        assertEquals(context.getString(R.string.sweetie_notification_coming_from_text),
                String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        Intent tapped = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), tapped.getComponent().getClassName());
        // The notification alone does not switch screens; settings is still the active fragment.
        assertTrue(RDAFragmentHelpers.getActiveFragment(controller.get()) instanceof SettingsFragment);

        // Delivers the tap to the running activity, as when the app is already open.
        controller.newIntent(tapped);
        idle();
        assertTrue(RDAFragmentHelpers.getActiveFragment(controller.get()) instanceof SweetieMessageFragment);
        assertEquals(1, list(controller.get()).getAdapter().getCount());

        store(context, "inbox", SWEETIE, "are you there", 2000);
        receive(SWEETIE, "are you there");
        // The count going from 1 to 2 without another tap shows the open conversation refreshes on
        // the new message.
        assertEquals(2, list(controller.get()).getAdapter().getCount());

        // the app not running: the tap starts the main screen on the conversation
        MainActivity started = Robolectric.buildActivity(MainActivity.class, tapped).setup().get();
        idle();
        assertTrue(RDAFragmentHelpers.getActiveFragment(started) instanceof SweetieMessageFragment);
    }

    @Test
    public void smsFromAnotherNumberOrTheSameInAnotherFormatIsLeftAlone() {
        receive("05559998877", "hello");
        receive("5551112233", "hello");

        assertEquals(0, notifications.size());
    }

    private void receive(String from, String body) {
        Intent intent = new Intent("android.provider.Telephony.SMS_RECEIVED");
        intent.putExtra("pdus", new Object[]{deliverPdu(from, body)});
        intent.putExtra("format", "3gpp");
        context.sendBroadcast(intent);
        idle();
    }

    /**
     * A GSM SMS-DELIVER PDU (3GPP TS 23.040): no SMSC, the sender's digits (unknown type), a 7-bit
     * packed body.
     */
    private static byte[] deliverPdu(String from, String body) {
        // The size is 14 fixed bytes, plus the address digits two per byte, plus the body at 7
        // bits per character rounded up; for 5551112233 and hello that is 14 + 5 + 5 = 24.
        byte[] pdu = new byte[14 + (from.length() + 1) / 2 + (body.length() * 7 + 7) / 8];
        int i = 0;
        pdu[i++] = 0x00;
        pdu[i++] = 0x04;
        pdu[i++] = (byte) from.length();
        pdu[i++] = (byte) 0x81;
        for (int d = 0; d < from.length(); d += 2) {
            // Digits go two per byte, the first in the low half; an odd count puts 0xF in the last
            // high half, so 05559998877 ends with the byte 0xF7.
            int high = d + 1 < from.length() ? from.charAt(d + 1) - '0' : 0xF;
            pdu[i++] = (byte) ((high << 4) | (from.charAt(d) - '0'));
        }
        // Skips two bytes, which stay zero from the new array.
        i += 2;
        byte[] timestamp = {0x52, 0x10, 0x10, 0x21, 0x43, 0x00, 0x00};
        System.arraycopy(timestamp, 0, pdu, i, 7);
        i += 7;
        pdu[i++] = (byte) body.length();
        for (int c = 0; c < body.length(); c++) {
            int bit = c * 7;
            // Character c starts at bit 7c: its low bits go into byte 7c/8 shifted left by 7c%8,
            // and the byte cast drops the bits that do not fit.
            pdu[i + bit / 8] |= (byte) (body.charAt(c) << (bit % 8));
            // A 7-bit character at shift s runs up to bit s+6, so it spills into the next byte
            // only when s is above 1; for c=1 the shift is 7, so one bit stays and the other six
            // move to the next byte.
            if (bit % 8 > 1) {
                pdu[i + bit / 8 + 1] |= (byte) (body.charAt(c) >> (8 - bit % 8));
            }
        }
        return pdu;
    }
}
