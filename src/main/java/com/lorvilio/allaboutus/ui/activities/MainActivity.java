/*
 * Hosts the main screen: a start-side navigation drawer, a header with a title and an optional
 * info button, a background image, and a fragment area that begins on LetsCountFragment. onCreate
 * runs a fixed sequence of one-time prompts gated by shared-preference flags and an opening
 * counter, sets up adverts or collapses their space, looks up views, and then fills them. Public
 * methods let other code change the shared header, background and drawer. A back press closes an
 * open drawer first and finishes the activity from the first screen.
 */
package com.lorvilio.allaboutus.ui.activities;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.constants.SettingsForEnablesConstants;
import com.lorvilio.allaboutus.helpers.FileHelper;
import com.lorvilio.allaboutus.ui.adapters.DrawerMenuListViewAdapter;
import com.lorvilio.allaboutus.ui.fragment.ContactFragment;
import com.lorvilio.allaboutus.ui.fragment.LetsCountFragment;
import com.lorvilio.allaboutus.ui.fragment.SweetieMessageFragment;
import com.google.android.gms.ads.MobileAds;
import com.dalrivo.rdaadvertslibrary.BannerAdvert;
import com.dalrivo.rdaadvertslibrary.FullScreenAdvert;
import com.dalrivo.rdahttplibrary.RDARequestListener;
import com.dalrivo.rdahttplibrary.helpers.RDAVersionChecher;
import com.dalrivo.rdalibrary.helpers.RDAApplicationHelpers;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.helpers.RDASharedHelpers;
import com.dalrivo.rdalibrary.logger.RDALogger;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListenerDontAskMeAgain;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.RDACustomDialog;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

import java.util.HashSet;

public class MainActivity extends AbstractActivity {
    /**
     * Every view field is null until initViews runs, so any method that touches one must be called
     * after it.
     */
    private DrawerLayout drawerLayout;
    private ListView leftMenuListView;
    private RDATextView headerTitleTextView;
    private ImageView menuImageView, infoImageView;
    private ImageView backgroundImageView;

    @Override
    @SuppressLint("MissingSuperCall")
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_main);
        // The prompt methods each check their own preference flags, so several dialogs can be
        // shown in one launch. They are created in this order and each is shown as soon as its
        // conditions hold.
        showNewAppDialog();
        // initAdverts looks up its views directly by id rather than through the fields, which is
        // why it can run before initViews.
        initAdverts();
        initViews();
        // setBackgroundPicture, setLeftMenu and setClickables all dereference fields assigned in
        // initViews, so they must stay below it.
        setBackgroundPicture();
        setLeftMenu();
        setClickables();
        openFirstScreen();
        // The launching intent is checked here. Intents delivered later to this same instance
        // arrive through onNewIntent instead.
        checkIncomingSweetieMessage(getIntent());
        showGoToMarketDialog();
        showLikeFacebookPageDialog();
        checkUpdate();
        showHelpForTranslatingDialog();
    }

    /**
     * Shown on every launch until SHOW_NEW_INFO is stored as true.
     */
    private void showNewAppDialog() {
        if (!RDASharedHelpers.getBoolean(getApplicationContext(), "SHOW_NEW_INFO")) {
            AppDialog appDialog = new AppDialog(getActivity());
            appDialog.setButtonListener(new ButtonClickListenerDontAskMeAgain() {
                @Override
                public void onClick(AppDialog appDialog, ButtonType buttonType, boolean result) {
                    // The don't-ask-again result is saved whichever button was pressed. Cancelling
                    // with the box unchecked therefore brings the dialog back next launch, while
                    // ticking it and cancelling stops it for good.
                    RDASharedHelpers.putBoolean(getApplicationContext(), "SHOW_NEW_INFO", result);
                    appDialog.dismiss();
                    switch (buttonType) {
                        case POSITIVE:
                            // The positive button opens the store page of a different package, not
                            // this app's own.
                            RDAIntentHelpers.openMarket(getActivity(), "com.ardroid.allaboutus");
                            break;
                    }
                }
            });
            appDialog.setTitle(R.string.new_app_title);
            appDialog.setBody(RDAResourcesHelpers.getString(getApplicationContext(), R.string.new_app_info));
            appDialog.setPositiveButton(R.string.new_app_title_download);
            appDialog.setNegativeButton(R.string.cancel);
            appDialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Repeats the message check for an intent delivered to the already running activity, so a
        // message that arrives while the activity is open still opens its fragment.
        checkIncomingSweetieMessage(intent);
    }

    /**
     * Public so the background can be refreshed after it changes. FileHelper is asked twice, once
     * for the null test and once for the bitmap, and the bundled background_general drawable is
     * used when no stored image exists.
     */
    public void setBackgroundPicture() {
        if (FileHelper.getInstance(getActivity()).getBackgroundImage() != null) {
            backgroundImageView.setImageBitmap(FileHelper.getInstance(getActivity()).getBackgroundImage());
        } else {
            backgroundImageView.setImageDrawable(RDAResourcesHelpers.getDrawable(
                    getApplicationContext(),
                    R.drawable.background_general));
        }
    }

    private void showGoToMarketDialog() {
        // Needs an opening counter strictly above 6, so a stored count of 6 skips the dialog and 7
        // shows it. It also needs the don't-show flag to be unset or false.
        if (RDASharedHelpers.getInt(getApplicationContext(), "OPENING_COUNTER") > 6 &&
                !RDASharedHelpers.getBoolean(getApplicationContext(), "DONT_SHOW_WRITING_COMMENT_DIALOG")) {
            AppDialog appDialog = new AppDialog(getActivity());
            appDialog.setButtonListener(new ButtonClickListenerDontAskMeAgain() {
                @Override
                public void onClick(AppDialog appDialog, ButtonType buttonType, boolean result) {
                    // As with the other prompts, only the checkbox result is stored. The negative
                    // button dismisses without opening anything.
                    RDASharedHelpers.putBoolean(getApplicationContext(), "DONT_SHOW_WRITING_COMMENT_DIALOG", result);
                    appDialog.dismiss();
                    switch (buttonType) {
                        case POSITIVE:
                            // The store is opened for this app's own package name.
                            RDAIntentHelpers.openMarket(getActivity(), RDAApplicationHelpers.getPackageName(getApplicationContext()));
                            break;
                    }
                }
            });
            appDialog.setTitle(R.string.commenting_on_store_dialog_title);
            appDialog.setBody(RDAResourcesHelpers.getString(getApplicationContext(), R.string.commenting_on_store_dialog_body));
            appDialog.setPositiveButton(R.string.commenting_on_store_dialog_go);
            appDialog.setNegativeButton(R.string.commenting_on_store_dialog_not_now);
            appDialog.show();
        }
    }

    private void showHelpForTranslatingDialog() {
                if (!RDASharedHelpers.getBoolean(getApplicationContext(), "DONT_SHOW_HELP_FOR_TRANSLATING_DIALOG")){
                    // The comparison is an exact, case-sensitive match against
                    // RDADeviceHelpers.getDeviceLanguage. The dialog is skipped only when that
                    // value is exactly one of these two codes; any other value shows it.
                    HashSet<String> languages = new HashSet<String>();
                    languages.add("TR");
                    languages.add("EN");
                    if (!languages.contains(RDADeviceHelpers.getDeviceLanguage())) {
                        AppDialog appDialog = new AppDialog(getActivity());
                        appDialog.setButtonListener(new ButtonClickListenerDontAskMeAgain() {
                            @Override
                            public void onClick(AppDialog appDialog, ButtonType buttonType, boolean result) {
                                RDASharedHelpers.putBoolean(getApplicationContext(), "DONT_SHOW_HELP_FOR_TRANSLATING_DIALOG", result);
                                appDialog.dismiss();
                                switch (buttonType) {
                                    case POSITIVE:
                                        // Accepting opens ContactFragment in place of the current
                                        // fragment content.
                                        new ContactFragment().open(getActivity());
                                        break;
                                }
                            }
                        });

                        appDialog.setTitle(R.string.help_me_for_translating_dialog_title);
                        appDialog.setBody(R.string.help_me_for_translating_dialog_body);
                        appDialog.setPositiveButton(R.string.help_me_for_translating_dialog_contact_me);
                        appDialog.setNegativeButton(R.string.help_me_for_translating_not_now);
                        appDialog.show();
                    }
                }
    }

    private void showLikeFacebookPageDialog() {
        // LIKE_FACEBOOK_PAGE doubles as the don't-show-again flag. The dialog appears only while
        // that flag is false and the opening counter is above 10, so a count of 11 is the first
        // that shows it.
        if (!RDASharedHelpers.getBoolean(getApplicationContext(), "LIKE_FACEBOOK_PAGE") &&
                RDASharedHelpers.getInt(getApplicationContext(), "OPENING_COUNTER") > 10) {
            final RDACustomDialog likeFacebookPageDialog = new RDACustomDialog(getActivity(), R.layout.dialog_like_facebook_page);
            LinearLayout dontAskMeLinearLayout = (LinearLayout) likeFacebookPageDialog.findViewById(R.id.dialog_like_facebook_linearlayout_dont_show_me_again);
            final ImageView dontAskMeImageView = (ImageView) likeFacebookPageDialog.findViewById(R.id.dialog_like_facebook_imageview_dont_show_me_again);
            LinearLayout likeFacebookPageLinearLayout = (LinearLayout) likeFacebookPageDialog.findViewById(R.id.dialog_like_facebook_page_linearlayout_like);
            RDATextView noTextView = (RDATextView) likeFacebookPageDialog.findViewById(R.id.dialog_like_facebook_page_no);
            dontAskMeLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tick row toggles the stored flag and the check image at once, before the
                    // dialog closes. A tick followed by the "no" button therefore still suppresses
                    // later displays, and a second tap clears both the flag and the image.
                    if (RDASharedHelpers.getBoolean(getApplicationContext(), "LIKE_FACEBOOK_PAGE")) {
                        RDASharedHelpers.putBoolean(getApplicationContext(), "LIKE_FACEBOOK_PAGE", false);
                        dontAskMeImageView.setImageBitmap(null);
                    } else {
                        RDASharedHelpers.putBoolean(getApplicationContext(), "LIKE_FACEBOOK_PAGE", true);
                        dontAskMeImageView.setImageBitmap(BitmapFactory.decodeResource(getActivity().getResources(), R.drawable.icon_check_pink));
                    }
                }
            });
            likeFacebookPageLinearLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the page intent starts, so it is not left
                    // open behind the launched activity.
                    likeFacebookPageDialog.dismiss();
                    getActivity().startActivity(RDAIntentHelpers.getFacebookPageIntent(getActivity(), "YOUR_FACEBOOK_PAGE_ID"));
                }
            });
            noTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // "No" only dismisses, leaving the flag at whatever the tick row last set.
                    likeFacebookPageDialog.dismiss();
                }
            });
            likeFacebookPageDialog.show();
        }
    }

    /**
     * Only the presence of the COMING_MESSAGE key matters; its value is never read. An intent with
     * no extras makes getExtras return null, and the resulting NullPointerException is treated as
     * the no-message case.
     */
    private void checkIncomingSweetieMessage(Intent intent) {
        try {
            if (intent.getExtras().containsKey("COMING_MESSAGE")) {
                new SweetieMessageFragment().open(getActivity());
                RDALogger.info("Incoming message.");
            }
        } catch (NullPointerException e) {
            RDALogger.info("No incoming message.");
        }
    }

    private void checkUpdate() {
        // The check is asynchronous, so the dialog may appear after the other onCreate prompts.
        // onSuccess receives whether a newer version is available.
        RDAVersionChecher.isUptadeAvailableOnMarket(new RDARequestListener<Boolean>(getActivity()) {
            @Override
            public void onSuccess(Boolean object) {
                if (object) {
                    //show dialog
                    AppDialog appDialog = new AppDialog(getActivity());
                    appDialog.setButtonListener(new ButtonClickListener() {
                        @Override
                        public void onClick(AppDialog appDialog, ButtonType buttonType) {
                            appDialog.dismiss();
                            switch (buttonType) {
                                case POSITIVE:
                                    RDAIntentHelpers.openMarket(getActivity(), RDAApplicationHelpers.getPackageName(MainActivity.this.getApplicationContext()));
                                    break;
                            }
                        }
                    });
                    appDialog.setTitle(R.string.version_check_dialog_update_title);
                    appDialog.setPositiveButton(R.string.version_check_dialog_update_go_to_store);
                    // The update dialog has only a positive button and cannot be closed by
                    // touching outside it. It closes only through that button, or a back press if
                    // AppDialog allows it.
                    appDialog.setCanceledOnTouchOutside(false);
                    appDialog.setBody(R.string.version_check_dialog_update_text);
                    appDialog.show();
                }
            }

            // A failed check shows nothing to the user.
            @Override
            public void onFail(Exception exception) {
            }
        });
    }

    private void initViews() {
        headerTitleTextView = (RDATextView) findViewById(R.id.main_textview_header_title);
        drawerLayout = (DrawerLayout) findViewById(R.id.main_drawer_layout);
        leftMenuListView = (ListView) findViewById(R.id.main_listview_left_menu);
        menuImageView = (ImageView) findViewById(R.id.main_imageview_menu);
        infoImageView = (ImageView) findViewById(R.id.main_imageview_info);
        backgroundImageView = (ImageView) findViewById(R.id.main_imageview_background);
    }

    /**
     * dialogInfosArray is a string-array resource id whose element 0 becomes the title and element
     * 1 the body, so the array needs at least two entries. A new click listener replaces the old
     * one on each visible call.
     */
    public void setInfoButton(boolean isVisible, final int dialogInfosArray) {
        if (isVisible) {
            infoImageView.setVisibility(View.VISIBLE);
            infoImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppDialog appDialog = new AppDialog(getActivity());
                    appDialog.setButtonListener(new ButtonClickListener() {
                        @Override
                        public void onClick(AppDialog appDialog, ButtonType buttonType) {
                            appDialog.dismiss();
                        }
                    });
                    // The strings are read when the button is clicked, not when it is configured.
                    String[] infoStrings = RDAResourcesHelpers.getStringArray(getApplicationContext(), dialogInfosArray);
                    appDialog.setTitle(infoStrings[0]);
                    appDialog.setBody(infoStrings[1]);
                    appDialog.setPositiveButton(R.string.close);
                    appDialog.setCanceledOnTouchOutside(false);
                    appDialog.show();
                }
            });
        } else {
            // INVISIBLE keeps the button's space in the header, and the last click listener stays
            // attached while the button is hidden.
            infoImageView.setVisibility(View.INVISIBLE);
        }
    }

    private void setClickables() {
        menuImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                adjustDrawer();
            }
        });
    }

    /**
     * Takes a string resource id. The overload below takes literal text.
     */
    public void setHeaderTitleTextView(int titleStringID) {
        headerTitleTextView.setText(titleStringID);
    }
    public void setHeaderTitleTextView(String title) {
        headerTitleTextView.setText(title);
    }

    private void setLeftMenu() {
        // The adapter receives this activity, giving it access to the public drawer and header
        // methods.
        leftMenuListView.setAdapter(new DrawerMenuListViewAdapter(this));
    }

    /**
     * Toggles only the start-side drawer. closeDrawer, by contrast, closes every drawer in the
     * layout.
     */
    public void adjustDrawer() {
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            closeDrawer();
        } else {
            drawerLayout.openDrawer(Gravity.START);
        }
    }

    public void closeDrawer() {
        drawerLayout.closeDrawers();
    }

    private void initAdverts() {
        // SettingsForEnablesConstants.showAdverts decides the branch, and SplashActivity's
        // purchase check feeds that decision.
        if (SettingsForEnablesConstants.showAdverts(getApplicationContext())) {
            RDALogger.info("REKLAMLAR");

            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID");

            // The banner is bound to the layout's bottom ad view by id.
            new BannerAdvert(getActivity(), R.id.main_adview_banner_bottom);

            // The interstitial is only prepared here and is not shown.
            FullScreenAdvert.prepareFullScreenAdvert(getActivity(), "YOUR_ADMOB_INTERSTITIAL_UNIT_ID");
        } else {
            // Without adverts, the banner is removed with GONE so it takes no space. The fragment
            // container is then pinned to the parent's bottom so it extends over the freed area.
            // The cast requires the container's parent to be a RelativeLayout.
            findViewById(R.id.main_adview_banner_bottom).setVisibility(View.GONE);
            LinearLayout fragmentLinearLayout = (LinearLayout) findViewById(R.id.main_linearlayout_fragment_part);
            RelativeLayout.LayoutParams p = (RelativeLayout.LayoutParams) fragmentLinearLayout.getLayoutParams();
            p.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            fragmentLinearLayout.setLayoutParams(p);
        }
    }

    private void openFirstScreen() {
        // LetsCountFragment is the screen that onBackPressed treats as the root.
        new LetsCountFragment().open(this);
    }

    @Override
    public void onBackPressed() {
        // Back first closes an open drawer. On the LetsCountFragment root it finishes the activity
        // outright, and everywhere else it falls through to the default handling.
        if (drawerLayout.isDrawerOpen(Gravity.START)) {
            drawerLayout.closeDrawers();
        } else if (RDAFragmentHelpers.getActiveFragment(this) instanceof LetsCountFragment) {
            finish();
        } else {
            super.onBackPressed();
        }
    }
}
