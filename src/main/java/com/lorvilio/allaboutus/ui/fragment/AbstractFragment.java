/*
 * Base for the app's screens, which must be hosted in MainActivity: once the activity exists it
 * pushes this screen's header title and info-button settings to that activity and reports the
 * screen to FabricHelpers. Subclasses override the three hooks below, whose defaults give the app
 * name as title and a hidden info button with the no-info strings.
 */
package com.lorvilio.allaboutus.ui.fragment;

import android.os.Bundle;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.helpers.FabricHelpers;
import com.lorvilio.allaboutus.ui.activities.MainActivity;
import com.dalrivo.rdalibrary.ui.abstracts.RDAFragment;

public abstract class AbstractFragment extends RDAFragment{

    @Override
    public int fragmentLayoutID() {
        return R.id.main_linearlayout_fragment_part;
        }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Casts the host straight to MainActivity, so any other host activity throws
        // ClassCastException here.
        super.onActivityCreated(savedInstanceState);
        ((MainActivity) getActivity()).setHeaderTitleTextView(screenNameStringId());
        ((MainActivity) getActivity()).setInfoButton(isInfoButtonVisible(), infoDialogStringArray());
        FabricHelpers.trackScreen(className);
    }

    protected void resetHeaderTitle(int stringID) {
        ((MainActivity) getActivity()).setHeaderTitleTextView(stringID);
    }

    protected void resetHeaderTitle(String title) {
        ((MainActivity) getActivity()).setHeaderTitleTextView(title);
    }

    protected int screenNameStringId(){
        return R.string.app_name;
    }

    protected boolean isInfoButtonVisible(){
        return false;
    }

    protected int infoDialogStringArray(){
        return R.array.info_dialog_no_info;
    }
}
