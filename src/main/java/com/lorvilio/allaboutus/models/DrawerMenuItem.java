/*
 * Pairs a label string resource with a click action. getLeftMenuArrayList builds the left drawer's
 * items in the order they are added. Every item except Share closes the drawer and opens a new
 * instance of its fragment. Share closes the drawer and then shows a dialog offering to share or
 * copy the app link text. Each listener casts the captured activity to MainActivity, so the
 * activity passed in must be a MainActivity.
 */
package com.lorvilio.allaboutus.models;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.support.v4.app.ShareCompat;
import android.view.View;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.FabricHelpers;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.lorvilio.allaboutus.ui.fragment.AboutFragment;
import com.lorvilio.allaboutus.ui.fragment.ContactFragment;
import com.lorvilio.allaboutus.ui.fragment.LetsCountFragment;
import com.lorvilio.allaboutus.ui.fragment.LoveWordsFragment;
import com.lorvilio.allaboutus.ui.fragment.MoreApsFragment;
import com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragment;
import com.lorvilio.allaboutus.ui.fragment.memories.MemoriesFragment;
import com.lorvilio.allaboutus.ui.fragment.settings.SettingsFragment;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.toast.RDAToast;

import java.io.Serializable;
import java.util.ArrayList;

public class DrawerMenuItem implements Serializable {

    /**
     * String resource id used as the item's label.
     */
    private int nameStringID;
    /**
     * Action run when the item is tapped.
     */
    private View.OnClickListener clickListener;

    public DrawerMenuItem(int nameStringID, View.OnClickListener clickListener) {
        this.nameStringID = nameStringID;
        this.clickListener = clickListener;
    }

    /**
     * Returns a new list on each call, holding nine items. The cast to MainActivity runs only when
     * an item is tapped, so passing another activity fails at the first tap rather than while the
     * list is built.
     */
    public static ArrayList<DrawerMenuItem> getLeftMenuArrayList(final Activity activity) {
        ArrayList<DrawerMenuItem> leftMenuItemArrayList = new ArrayList<>();

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_lets_count,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        // A new fragment object is created on every tap and opened through its own
                        // open method.
                        new LetsCountFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_memories,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new MemoriesFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_sweetie_message,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new SweetieMessageFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_love_words,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new LoveWordsFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_about,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new AboutFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_settings,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new SettingsFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_contact,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new ContactFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_more_aps,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ((MainActivity) activity).closeDrawer();
                        new MoreApsFragment().open(activity);
                    }
                }));

        leftMenuItemArrayList.add(new DrawerMenuItem(R.string.screen_names_share,
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Read at tap time and used as the dialog body, the shared text and the
                        // copied text alike.
                        final String appLinkString = activity.getString(R.string.share_dialog_body);
                        ((MainActivity) activity).closeDrawer();
                        // Records the screen name "Share Dialog" through FabricHelpers when the
                        // dialog is about to open.
                        FabricHelpers.trackScreen("Share Dialog");
                        final AppDialog appDialog = new AppDialog(activity);
                        appDialog.setButtonListener(new ButtonClickListener() {
                            @Override
                            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                                // The dialog is dismissed first for any button, and the matching
                                // action runs afterwards.
                                appDialog.dismiss();
                                switch (buttonType) {
                                    // NEGATIVE is the button labelled share_dialog_share. It opens
                                    // the system chooser with the text as plain text.
                                    case NEGATIVE:
                                        ShareCompat.IntentBuilder.from(activity)
                                                .setText(appLinkString)
                                                .setType("text/plain")
                                                .setChooserTitle(R.string.share_chooser_title)
                                                .startChooser();
                                        break;

                                    // POSITIVE is the button labelled share_dialog_copy_link. It
                                    // puts the text on the clipboard and shows a short toast.
                                    case POSITIVE:
                                        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
                                        clipboard.setText(appLinkString);
                                        RDAToast.makeToastShort(activity, R.string.share_link_copied);
                                        break;

                                    // Any other button type only dismisses the dialog.
                                    default:
                                        break;
                                }
                            }
                        });
                        appDialog.setTitle(R.string.share_dialog_title);
                        appDialog.setBody(appLinkString);
                        appDialog.setPositiveButton(R.string.share_dialog_copy_link);
                        appDialog.setNegativeButton(R.string.share_dialog_share);
                        // Touching outside the dialog does not close it.
                        appDialog.setCanceledOnTouchOutside(false);
                        appDialog.show();
                    }
                }));
        return leftMenuItemArrayList;
    }

    public int getNameStringID() {
        return nameStringID;
    }

    public void setNameStringID(int nameStringID) {
        this.nameStringID = nameStringID;
    }

    public View.OnClickListener getClickListener() {
        return clickListener;
    }

    /**
     * Replaces the action that a tap on this item runs.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
