/*
 * Contact screen where four text views each hand off to another app through RDAIntentHelpers: an
 * e-mail to an address from the string resources, a web page, this app's own market page and a
 * Facebook page. The root layout also gets the shared heart-animation tap. Views are looked up in
 * initViews after the base setup, and setClickables must follow because it reads those fields.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.dalrivo.rdalibrary.helpers.RDAApplicationHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;

public class ContactFragment extends AbstractFragment {

    private RDATextView mailTextView;
    private  RDATextView webSiteTextView;
    private RDATextView openMarket;
    private RelativeLayout rootRelativeLayout;
    private RDATextView facebookPageTextView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
        setClickables();
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_contact;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_contact;
    }

    private void initViews(){
        mailTextView = (RDATextView) getViewById(R.id.fragment_contact_textview_mail);
        webSiteTextView = (RDATextView) getViewById(R.id.fragment_contact_textview_web_site);
        openMarket = (RDATextView) getViewById(R.id.fragment_contact_textview_open_market);
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.contact_relativelayout_root);
        facebookPageTextView = (RDATextView) getViewById(R.id.fragment_contact_textview_facebook_page);
    }

    private void setClickables(){
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);

        mailTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes resource ids rather than resolved strings, plus an empty string, to the
                // helper.
                RDAIntentHelpers.sendEmail(getActivity(), R.string.arda_kaplan_mail, R.string.app_name, "");
            }
        });

        webSiteTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RDAIntentHelpers.openBrowser(getActivity(), "https://www.app-site.example/");
            }
        });

        openMarket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Looks up the running app's package name, so this always points to this app's own
                // market page, unlike the fixed package in AboutFragment.
                RDAIntentHelpers.openMarket(getActivity(), RDAApplicationHelpers.getPackageName(getActivity()));
            }
        });
        facebookPageTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the helper only returns an intent, and this listener starts it on the host
                // activity itself.
                getActivity().startActivity(
                        RDAIntentHelpers.getFacebookPageIntent(getActivity(), "FACEBOOK_PAGE_ID"));

            }
        });
    }
}
