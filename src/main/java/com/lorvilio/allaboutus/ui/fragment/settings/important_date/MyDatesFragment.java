/*
 * Lists every stored important date and lets the user start adding a new one. On activity creation
 * it finds its views, fills the list through an adapter over ImportantDate.getAll, and wires the
 * add button and the heart-animation tap on the root layout. The list is built once per
 * onActivityCreated.
 */
package com.lorvilio.allaboutus.ui.fragment.settings.important_date;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.HeartAnimationClickHelper;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.adapters.ImportantDatesListViewAdapter;
import com.lorvilio.allaboutus.ui.fragment.AbstractFragment;
import com.dalrivo.rdalibrary.objects.views.fontables.RDAButton;

import java.util.ArrayList;

public class MyDatesFragment extends AbstractFragment {

    private ListView myDatesListView;
    private RDAButton addNewDate;
    private RelativeLayout rootRelativeLayout;

    @Override
    protected int setLayout() {
        return R.layout.fragment_settings_my_dates;
    }

    @Override
    protected int screenNameStringId() { return R.string.screen_names_my_dates; }

    @Override
    protected boolean isInfoButtonVisible() {
        return true;
    }

    @Override
    protected int infoDialogStringArray() {
        return R.array.info_dialog_my_dates;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initViews();
        // setListView needs the list view found by initViews, so the two must run in this order.
        setListView();
        setClickables();
    }

    private void initViews() {
        myDatesListView = (ListView) getViewById(R.id.my_dates_listview);
        addNewDate = (RDAButton) getViewById(R.id.my_dates_button_add_new_date);
        rootRelativeLayout = (RelativeLayout) getViewById(R.id.my_dates_relativelayout_root);
    }

    private void setClickables() {
        HeartAnimationClickHelper.setRootRelativeLayoutHeartClick(getActivity(), rootRelativeLayout);
        addNewDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add screen as a separate fragment; this list is not rebuilt from here.
                new AddNewImportantDateFragment().open(getActivity());
            }
        });
    }

    private ArrayList<ImportantDate> getDatesFromLocale() {
        return ImportantDate.getAll(getActivity());
    }

    private void setListView() {
        myDatesListView.setAdapter(new ImportantDatesListViewAdapter(getActivity(), getDatesFromLocale()));
        // When the adapter has no items, ListView shows this empty-view text in place of the list.
        myDatesListView.setEmptyView(getViewById(R.id.my_dates_textview_empty_view));
    }
}
