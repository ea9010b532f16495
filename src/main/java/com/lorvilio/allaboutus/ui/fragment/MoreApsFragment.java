/*
 * Lists other apps fetched from RDAGooglePlayApplicationsService in a ListView, opening the app's
 * progress dialog before the request. On success the list view is made visible and given an
 * OtherAppsListViewAdapter over the returned apps; failures go only through
 * AllAboutUsRequestListener's own handling. The screen turns on the header info button with its
 * own strings.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.AllAboutUsProgressDialog;
import com.lorvilio.allaboutus.models.AllAboutUsRequestListener;
import com.dalrivo.ardroid.models.RDAGooglePlayApplication;
import com.dalrivo.ardroid.services.RDAGooglePlayApplicationsService;
import com.dalrivo.ardroid.ui.adapters.OtherAppsListViewAdapter;

import java.util.ArrayList;

public class MoreApsFragment extends AbstractFragment {

    private ListView listView;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        getDataFromService();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_more_aps;
    }

    private void initViews() {
        listView = (ListView) getViewById(R.id.other_apps_listview);
    }

    private void getDataFromService() {
        AllAboutUsProgressDialog.open(getActivity());

        RDAGooglePlayApplicationsService.getRDAApplications(new AllAboutUsRequestListener<ArrayList<RDAGooglePlayApplication>>(getActivity()) {
            @Override
            public void onSuccess(ArrayList<RDAGooglePlayApplication> object) {
                super.onSuccess(object);
                // The list view is made visible only on success, before its adapter is set, so
                // whatever visibility the layout gives it holds until a reply arrives.
                listView.setVisibility(View.VISIBLE);
                fillList(object);
            }
        });
    }

    private void fillList(ArrayList<RDAGooglePlayApplication> applications) {
        listView.setAdapter(new OtherAppsListViewAdapter(getActivity(), applications));
    }

    @Override
    protected boolean isInfoButtonVisible() {
        return true;
    }

    @Override
    protected int infoDialogStringArray() {
        return R.array.info_dialog_other_apps;
    }

    @Override
    protected int screenNameStringId() {
        return R.string.screen_names_more_aps;
    }
}
