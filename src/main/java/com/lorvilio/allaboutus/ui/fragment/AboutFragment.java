/*
 * Shows the about screen: the app's version name in a text view and a heart animation on taps of
 * the root layout, after first popping up a dialog that offers another app on the market. Setup
 * runs in onActivityCreated after the base class has set the header, and the view lookups in
 * initViews must run before setViews and setClickables read those fields.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.dalrivo.rdalibrary.helpers.RDAApplicationHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

public class AboutFragment extends AbstractFragment {

    private RDATextView versionNameTextView;
    private RelativeLayout rootRelativeLayout;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog is built and shown on every onActivityCreated call, so it comes back each
        // time this fragment's activity is created again.
        showNewAppDialog();

        initViews();
        setViews();
        setClickables();
    }

    private void showNewAppDialog(){
        AppDialog appDialog = new AppDialog(getActivity());
        appDialog.setButtonListener(new ButtonClickListener() {
            @Override
            public void onClick(AppDialog appDialog, ButtonType buttonType) {
                // Every button closes the dialog first; only the positive one then leaves the app
                // for the market page, while the negative one and any other type do nothing more.
                appDialog.dismiss();
                switch (buttonType){
                    case POSITIVE:
                        // A fixed package name, not this app's own one as ContactFragment uses.
                        RDAIntentHelpers.openMarket(getActivity(), "com.ardroid.allaboutus");
                        break;
                    default:
                        break;
                }
            }
        });
        appDialog.setTitle(R.string.new_app_title);
        appDialog.setBody(RDAResourcesHelpers.getString(getActivity(), R.string.new_app_info));
        appDialog.setPositiveButton(R.string.new_app_title_download);
        appDialog.setNegativeButton(R.string.cancel);
        appDialog.show();
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_about;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_about;
    }

    private void initViews() {
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.about_relativelayout_root);
        versionNameTextView = (RDATextView) getViewById(R.id.about_textview_version_name);
    }

    private void setViews(){
        versionNameTextView.setText(RDAApplicationHelpers.getAppVersionName(getActivity()));
    }

    private void setClickables() {
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);
    }
}
