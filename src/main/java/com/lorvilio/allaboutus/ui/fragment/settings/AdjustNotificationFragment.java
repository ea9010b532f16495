/*
 * Lets the user switch a persistent notification on or off and set its title and text. The stored
 * enabled flag is copied into isConstantNotificationEnabled, which the check row toggles and
 * setViews mirrors with a check icon. Nothing is written until the adjust button is pressed.
 * adjustNotification then either checks the title and stores flag, title and text before showing
 * the notification, or stores the disabled flag and cancels it. Each successful save may open a
 * full-screen advert and then shows a success dialog that navigates back.
 */
package com.lorvilio.allaboutus.ui.fragment.settings;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.DialogHelpers;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.helpers.NotificationHelpers;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.dalrivo.rdaadvertslibrary.FullScreenAdvert;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.helpers.RDAStringHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;
import com.dalrivo.rdalibrary.objects.views.fontables.edittexts.RDAEdittext;

public class AdjustNotificationFragment extends AbstractFragment
{

    // ATTRIBUTES
    private RelativeLayout rootRelativeLayout;
    private ImageView adjustNotificationImageView;
    private LinearLayout adjustNotificationLinearLayout;
    private RDAButton adjustButton;
    /**
     * In-memory copy of the stored enabled flag; after the row is toggled it can differ from the
     * stored value until adjustNotification writes it.
     */
    private boolean isConstantNotificationEnabled;
    private RDAEdittext notificationTextEdittext, notificationTitleEdittext;

    // ==========================================================================================================
    // LIFE CYCLE
    // ==========================================================================================================

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {

        super.onActivityCreated(savedInstanceState);

        // Views are bound before setViews and the text fields are filled, since both use the
        // fields initViews assigns.
        initViews();
        setClickables();
        // The flag must be loaded before setViews, which picks the icon from it.
        getNotificationEnability();
        setViews();
        // Title and text are read once here, so toggling keeps what the user typed.
        notificationTitleEdittext.setText(RDASharedHelpers.getString(getActivity(), "NOTIFICATION_TITLE"));
        notificationTextEdittext.setText(RDASharedHelpers.getString(getActivity(), "NOTIFICATION_TEXT"));
    }

    private void getNotificationEnability()
    {
        if (RDASharedHelpers.getBoolean(getActivity().getApplicationContext(), "IS_NOTIFICATION_ENABLED"))
            isConstantNotificationEnabled = true;
        else
            isConstantNotificationEnabled = false;
    }

    private void setViews()
    {
        // Enabled shows the orange check bitmap; disabled sets a null bitmap, so the image view
        // shows nothing.
        if (isConstantNotificationEnabled)
            adjustNotificationImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_check_orange));
        else
            adjustNotificationImageView.setImageBitmap(null);
    }

    private void initViews()
    {
        notificationTextEdittext = (RDAEdittext) getViewById(R.id.adjust_notification_edittext_text);
        notificationTitleEdittext = (RDAEdittext) getViewById(R.id.adjust_notification_edittext_title);
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.adjust_notification_relativelayout_root);
        adjustNotificationImageView = (ImageView) getViewById(R.id.adjust_notification_imageview_adjust);
        adjustNotificationLinearLayout = (LinearLayout) getViewById(R.id.adjust_notification_linearlayout_adjust);
        adjustButton = (RDAButton) getViewById(R.id.adjust_notification_button_adjust);
    }

    private void setClickables()
    {
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);

        adjustNotificationLinearLayout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Only flips the field and redraws the icon; the stored flag and the notification
                // change only when the adjust button is pressed.
                isConstantNotificationEnabled = !isConstantNotificationEnabled;
                setViews();
            }
        });

        adjustButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                adjustNotification();
            }
        });
    }

    private void adjustNotification()
    {
        // The branch follows the toggled field, not the stored preference.
        if (isConstantNotificationEnabled)
        {
            // An empty title after trimming blocks enabling: a warning dialog is shown, nothing is
            // written and the screen stays open. The text field may be empty.
            if (RDAStringHelpers.isEmpty(notificationTitleEdittext.getText().toString().trim()))
            {
                AppDialog appDialog = new AppDialog(getActivity());
                appDialog.setButtonListener(new ButtonClickListener()
                {
                    @Override
                    public void onClick(AppDialog appDialog, ButtonType buttonType)
                    {
                        appDialog.dismiss();
                    }
                });

                appDialog.setTitle(R.string.warn);
                appDialog.setBody(R.string.adjust_notification_title_can_not_ne_empty);
                appDialog.setPositiveButton(R.string.ok);
                appDialog.show();
            }
            else
            {
                // Preferences are written first and the notification shown afterwards. The trimmed
                // title and text stored here are what onActivityCreated loads into the fields next
                // time.
                RDASharedHelpers.putBoolean(getActivity(), "IS_NOTIFICATION_ENABLED", true);
                RDASharedHelpers.putString(getActivity(), "NOTIFICATION_TITLE", notificationTitleEdittext.getText().toString().trim());
                RDASharedHelpers.putString(getActivity(), "NOTIFICATION_TEXT", notificationTextEdittext.getText().toString().trim());
                NotificationHelpers.showUserNotification(getActivity());
                if (SettingsForEnablesConstants.showAdverts(getActivity()))
                    FullScreenAdvert.openFullScreenAdvert();

                DialogHelpers.showSuccesDialog(getActivity(), R.string.adjust_notifiaction_settings_succesfully_saved, new ButtonClickListener()
                {
                    @Override
                    public void onClick(AppDialog appDialog, ButtonType buttonType)
                    {
                        appDialog.dismiss();
                        // Navigation back happens only after the user acknowledges the success
                        // dialog.
                        getActivity().onBackPressed();
                    }
                });
            }
        }
        else
        {
            // Disabling leaves the stored title and text in place, so the fields come back
            // prefilled if the notification is switched on again.
            RDASharedHelpers.putBoolean(getActivity(), "IS_NOTIFICATION_ENABLED", false);
            NotificationHelpers.cancelUserNotification(getActivity());
            if (SettingsForEnablesConstants.showAdverts(getActivity()))
                FullScreenAdvert.openFullScreenAdvert();

            DialogHelpers.showSuccesDialog(getActivity(), R.string.adjust_notifiaction_settings_succesfully_saved, new ButtonClickListener()
            {
                @Override
                public void onClick(AppDialog appDialog, ButtonType buttonType)
                {
                    appDialog.dismiss();
                    getActivity().onBackPressed();
                }
            });
        }
    }

    // ==========================================================================================================
    // OTHER METHODS
    // ==========================================================================================================

    @Override
    protected int setLayout()
    {
        return R.layout.fragment_settings_adjust_notification;
    }

    @Override
    protected boolean isInfoButtonVisible()
    {
        return true;
    }

    @Override
    protected int infoDialogStringArray()
    {
        return R.array.info_dialog_notification;
    }

    @Override
    protected int screenNameStringId()
    {
        return R.string.screen_names_notification;
    }
}
