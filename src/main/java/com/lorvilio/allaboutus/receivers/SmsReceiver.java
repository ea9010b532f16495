/*
 * Watches incoming SMS and, when the sender matches the number saved under "SWEETIE_PHONE_NO",
 * shows a notification and asks SweetieMessageFragment to reload its list. Each message part is
 * decoded from the "pdus" extra and logged before the comparison.
 */
package com.lorvilio.allaboutus.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.lorvilio.allaboutus.helpers.NotificationHelpers;
import com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragment;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;

public class SmsReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String sender = "";
        String messageBody = "";
        String phoneNumber = "";

        Bundle extras = intent.getExtras();
        Object[] smsextras = (Object[]) extras.get("pdus");

        // Each pass overwrites the three strings, so after the loop only the sender of the last
        // PDU is compared.
        for (int i = 0; i < smsextras.length; i++) {
            SmsMessage smsmsg = SmsMessage.createFromPdu((byte[]) smsextras[i]);

            sender = smsmsg.getDisplayOriginatingAddress();
            phoneNumber = smsmsg.getDisplayOriginatingAddress();
            messageBody = smsmsg.getMessageBody();
            RDALogger.info("sender " + sender);
            RDALogger.info("phoneNumber " + phoneNumber);
            RDALogger.info("messageBody " + messageBody);
        }

        try {
            String sweetiePhoneNumber = RDASharedHelpers.getString(context, "SWEETIE_PHONE_NO");
            if (phoneNumber.equals(sweetiePhoneNumber)) {
                NotificationHelpers.showComingSweetieMessageNotification(context);
                // A NullPointerException from getting or refreshing the fragment is logged and
                // swallowed, and the notification has already been shown by then.
                try {
                    SweetieMessageFragment.getInstance().refreshList();
                } catch (NullPointerException e) {
                    RDALogger.info("SweetieMessageFragment is not on the screen.");
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
        }
    }
}
