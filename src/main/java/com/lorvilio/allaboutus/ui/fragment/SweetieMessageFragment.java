/*
 * Shows the SMS thread with one saved number and sends new texts to it. onActivityCreated checks
 * for a SIM card and a stored number and shows a warning dialog when either is missing. Otherwise
 * it runs the permission check, which reaches continueScreenFlow either at once or from the
 * permission result. continueScreenFlow binds the views, reads the messages from the SMS content
 * provider into a list that an adapter wraps, and wires the send button. Sending writes a copy
 * into the sent folder and registers a one-shot receiver whose success result reloads that same
 * list in place.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.StringRes;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.telephony.SmsManager;
import android.view.View;
import android.widget.ListView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.SweetieMessage;
import com.lorvilio.allaboutus.ui.adapters.SweetieMessageListViewAdapter;
import com.lorvilio.allaboutus.ui.fragment.settings.PersonalInfoFragment;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;
import com.dalrivo.rdalibrary.toast.RDAToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Conversation screen for the phone number stored under "SWEETIE_PHONE_NO". It needs a SIM card, a
 * saved number and, from Android 6.0, the READ_SMS and SEND_SMS permissions before any view is
 * bound.
 */
public class SweetieMessageFragment extends AbstractFragment
{
    /**
     * Set by continueScreenFlow and cleared in onPause, so through getInstance other code reaches
     * refreshList only while the screen is set up and not paused.
     */
    private static SweetieMessageFragment sweetieMessageFragment = null;
    private ListView listView;
    private RDAEdittext messageEdittext;
    private RDAButton sendButton;

    /**
     * Request code for the single request that asks for READ_SMS and SEND_SMS together;
     * onRequestPermissionsResult matches on it.
     */
    private final int CONSTANT_REQUEST_READ_SMS = 999;

    /**
     * Holds only the latest query result; getSMSs closes it once all rows are read.
     */
    private Cursor cursor;
    /**
     * The one list the adapter wraps. Loads clear and refill this same object rather than replace
     * it, so notifyDataSetChanged in refreshList shows the new rows; assigning a new list here
     * would leave the adapter on the old one.
     */
    private ArrayList<SweetieMessage> sweetieMessages = new ArrayList<>();
    /**
     * Created in fillList; refreshList uses it, so refreshList must not run before
     * continueScreenFlow has.
     */
    private SweetieMessageListViewAdapter sweetieMessageListViewAdapter;

    @Override
    protected int screenNameStringId()
    {
        return R.string.screen_names_sweetie_message;
    }

    @Override
    protected int setLayout()
    {
        return R.layout.fragment_sweetie_messages;
    }

    @Override
    protected boolean isInfoButtonVisible()
    {
        return true;
    }

    @Override
    protected int infoDialogStringArray()
    {
        return R.array.info_dialog_sweetie_message;
    }

    /**
     * Returns the currently active instance, or null when the screen is not shown.
     */
    public static SweetieMessageFragment getInstance()
    {
        return sweetieMessageFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // The SIM check comes first, so a device without a SIM card never reaches the number check
        // or the permission request.
        if (!RDADeviceHelpers.isSimCardAvailable(getActivity()))
        {
            // OK leaves the screen through the activity's back handling, and touching outside
            // cannot close this dialog.
            final AppDialog dialog = new AppDialog(getActivity());
            dialog.setButtonListener(new ButtonClickListener()
            {
                @Override
                public void onClick(final AppDialog dialog, final ButtonType buttonType)
                {
                    dialog.dismiss();

                    switch (buttonType)
                    {
                        case POSITIVE:
                            dialog.dismiss();
                            getActivity().onBackPressed();
                            break;
                    }
                }
            });
            dialog.setTitle(R.string.warn);
            dialog.setBody(R.string.sweetie_message_dialog_no_sim_card_text);
            dialog.setPositiveButton(R.string.ok);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
        else
        {
            // The number is read under this same key here, in sendMessage and in getSMSs, so a
            // number saved elsewhere takes effect on the next send or reload.
            String sweetiePhoneNo = RDASharedHelpers.getString(getActivity(), "SWEETIE_PHONE_NO");

            if (RDAStringHelpers.isEmpty(sweetiePhoneNo))
            {
                // With no saved number, OK opens PersonalInfoFragment and the conversation itself
                // is not set up.
                final AppDialog dialog = new AppDialog(getActivity());
                dialog.setButtonListener(new ButtonClickListener()
                {
                    @Override
                    public void onClick(final AppDialog dialog, final ButtonType buttonType)
                    {
                        dialog.dismiss();

                        switch (buttonType)
                        {
                            case POSITIVE:
                                dialog.dismiss();
                                new PersonalInfoFragment().open(getActivity());
                                break;
                        }
                    }
                });
                dialog.setTitle(R.string.warn);
                dialog.setBody(R.string.sweetie_message_dialog_no_sweetie_number);
                dialog.setPositiveButton(R.string.ok);
                dialog.show();
            }
            else
            {
                // Below Android 6.0 these permissions are granted at install, so the flow goes
                // straight on.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                {
                    requestPermission();
                }
                else
                {
                    continueScreenFlow();
                }
            }
        }
    }

    /**
     * If either permission is missing, both are asked for in one request; with both already
     * granted the flow continues at once.
     */
    private void requestPermission()
    {
        if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_SMS) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.SEND_SMS) != PackageManager.PERMISSION_GRANTED)
        {
            // Only READ_SMS decides whether the explanation dialog comes first; its OK then sends
            // the same two-permission request as the direct branch.
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(), Manifest.permission.READ_SMS))
            {
                final AppDialog dialog = new AppDialog(getActivity());
                dialog.setButtonListener(new ButtonClickListener()
                {
                    @Override
                    public void onClick(final AppDialog dialog, final ButtonType buttonType)
                    {
                        dialog.dismiss();

                        switch (buttonType)
                        {
                            case POSITIVE:
                                dialog.dismiss();
                                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS},
                                        CONSTANT_REQUEST_READ_SMS);
                                break;
                        }
                    }
                });
                dialog.setTitle(R.string.info);
                dialog.setBody(R.string.sweetie_message_dialog_permission_info);
                dialog.setPositiveButton(R.string.ok);
                dialog.show();
            }
            else
            {
                ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_SMS, Manifest.permission.SEND_SMS}, CONSTANT_REQUEST_READ_SMS);
            }
        }
        else
        {
            continueScreenFlow();
        }
    }

    /**
     * Order matters. Views are bound before the adapter and the click listener use them, and
     * getSMSs fills the list before the adapter wraps it; a list kept from an earlier view is
     * emptied first, as in refreshList. The static instance is published last, once refreshList
     * can work.
     */
    private void continueScreenFlow()
    {
        initViews();
        sweetieMessages.clear();
        getSMSs();
        fillList();
        setClickables();

        sweetieMessageFragment = this;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, String[] permissions, int[] grantResults)
    {
        switch (requestCode)
        {
            // The results follow the order of the requested array, READ_SMS then SEND_SMS, so
            // index 0 and index 1 are checked.
            case CONSTANT_REQUEST_READ_SMS:
            {
                // An empty array means the request was cancelled. Unless both are granted nothing
                // is bound, so the list stays empty and sending is impossible.
                if (grantResults.length > 1 && grantResults[0] == PackageManager.PERMISSION_GRANTED
                        && grantResults[1] == PackageManager.PERMISSION_GRANTED)
                {
                    continueScreenFlow();
                }
            }
            break;
        }
    }

    /**
     * Every other method uses these fields, so this runs first in continueScreenFlow.
     */
    private void initViews()
    {
        listView = (ListView) getViewById(R.id.sweetie_messages_listview);
        messageEdittext = (RDAEdittext) getViewById(R.id.sweetie_messages_edittext);
        sendButton = (RDAButton) getViewById(R.id.sweetie_messages_button_send);
    }

    private void setClickables()
    {
        sendButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                sendMessage();
            }
        });
    }

    /**
     * Empty text does nothing. Otherwise the text goes to SmsManager with a sent PendingIntent and
     * no delivery intent, a copy is stored in the sent folder, the field is cleared, and a
     * receiver waits for the sent result.
     */
    private void sendMessage()
    {
        String message = messageEdittext.getText().toString();
        if (!RDAStringHelpers.isEmpty(message))
        {
            SmsManager smsManager = SmsManager.getDefault();
            // The same action string names the sent PendingIntent and the receiver filter below,
            // so both must stay equal. It is new for each message, so each result reaches only
            // its own receiver.
            String SENT = "SMS_SENT" + System.nanoTime();
            // Request code and flags are 0; the broadcast carries only the unique action, and the
            // platform's send result arrives as the receiver's result code.
            PendingIntent sentPI = PendingIntent.getBroadcast(getActivity(), 0,
                    new Intent(SENT), 0);

            // Read again at send time instead of cached, so the latest saved number is used.
            String sweetiePhoneNo = RDASharedHelpers.getString(getActivity(), "SWEETIE_PHONE_NO");

            smsManager.sendTextMessage(sweetiePhoneNo, null, message, sentPI, null);




            // Try to save sms to content provider
            ContentValues values = new ContentValues();
            // The row is written right after the hand-off, whatever the later send result;
            // refreshList reads it back when the result is RESULT_OK.
            values.put("address", sweetiePhoneNo);
            values.put("body", message);
            getActivity().getContentResolver().insert(Uri.parse("content://sms/sent"), values);






            // Cleared right after the hand-off rather than on success, so a failed send also
            // leaves the field empty.
            messageEdittext.setText("");

            //---when the SMS has been sent---
            // Kept for the toast, which still shows when the result comes after this screen is left.
            final Activity activity = getActivity();
            // Registered on the application, so it outlives this screen until its result arrives.
            getActivity().getApplicationContext().registerReceiver(new BroadcastReceiver()
            {
                @Override
                public void onReceive(Context context, Intent intent)
                {
                    // One receiver per sent message, so it is removed after its result arrives
                    context.unregisterReceiver(this);

                    @StringRes int resultToastTextID;
                    // Only RESULT_OK counts as sent and reloads the list, while the screen is still
                    // shown. Every other code just shows the error toast.
                    switch (getResultCode())
                    {
                        case Activity.RESULT_OK:
                            resultToastTextID = R.string.sweetie_message_toast_message_send_succesfully;
                            if (isAdded())
                                refreshList();
                            break;
                        default:
                            resultToastTextID = R.string.sweetie_message_toast_message_send_error;
                            break;
                    }

                    RDAToast.makeToastShort(activity, resultToastTextID);
                }
            }, new IntentFilter(SENT));
        }
    }

    /**
     * Reloads in place: the same list is emptied and filled again from the provider, then the
     * adapter is told and the view scrolls to the newest entry. fillList must have run before
     * this.
     */
    public void refreshList()
    {
        sweetieMessages.clear();

        getSMSs();

        sweetieMessageListViewAdapter.notifyDataSetChanged();
        scrollToLast();
    }

    /**
     * The adapter wraps sweetieMessages itself, so later changes to that list show after
     * notifyDataSetChanged.
     */
    private void fillList()
    {
        sweetieMessageListViewAdapter = new SweetieMessageListViewAdapter(getActivity(), sweetieMessages);

        listView.setAdapter(sweetieMessageListViewAdapter);

        scrollToLast();
    }

    /**
     * Posted to the list view so the selection runs after the current UI work, when the count
     * includes the rows just added; position count - 1 is the newest message.
     */
    private void scrollToLast()
    {
        listView.post(new Runnable()
        {
            @Override
            public void run()
            {
                listView.setSelection(listView.getCount() - 1);
            }
        });
    }

    public void getSMSs()
    {
        Uri smsUri = Uri.parse("content://sms");

        cursor = getActivity().getContentResolver().query(smsUri,
                new String[]{"date", "body", "type"},
                "address = ?", new String[]{RDASharedHelpers.getString(getActivity(), "SWEETIE_PHONE_NO")}, null);

        if (cursor.moveToFirst())
        {
            do
            {
                SweetieMessage sweetieMessage = new SweetieMessage();
                sweetieMessage.setBody(cursor.getString(cursor.getColumnIndexOrThrow("body")).toString());
                sweetieMessage.setDateMiliseconds(cursor.getLong(cursor.getColumnIndexOrThrow("date")));

                int type = cursor.getInt(cursor.getColumnIndexOrThrow("type"));
                // Type 2 is the provider's sent type; every other type is shown as incoming.
                if (type == 2)
                {
                    sweetieMessage.setOutgoing(true);
                }
                else
                {
                    sweetieMessage.setOutgoing(false);
                }

                sweetieMessages.add(sweetieMessage);

                RDALogger.info(sweetieMessage);
            }
            while (cursor.moveToNext());
        }
        cursor.close();

        // Ascending by date, so a message at 1000 ms comes before one at 2000 ms and the newest
        // ends last, where scrollToLast goes; Collections.sort is stable, so equal dates keep
        // query order.
        Collections.sort(sweetieMessages, new Comparator<SweetieMessage>()
        {
            @Override
            public int compare(SweetieMessage sweetieMessage1, SweetieMessage sweetieMessage2)
            {
                return sweetieMessage1.getDateMiliseconds().compareTo(sweetieMessage2.getDateMiliseconds());
            }
        });
    }

    /**
     * Clearing the instance keeps getInstance from handing out a screen that is not in front.
     */
    @Override
    public void onPause()
    {
        super.onPause();

        sweetieMessageFragment = null;
    }
}
