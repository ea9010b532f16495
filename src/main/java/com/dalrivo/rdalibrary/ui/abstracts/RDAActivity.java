package com.dalrivo.rdalibrary.ui.abstracts;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;

/**
 * Base activity. Subclasses override onCreate(Bundle) and call one of the onCreate overloads
 * below with their layout instead of super.onCreate(Bundle).
 */
public abstract class RDAActivity extends AppCompatActivity {

    /**
     * true between onResume and onPause
     */
    private boolean isOnScreen;

    /**
     * Creates the activity and sets its content view.
     * @param layoutID layout resource of the activity
     */
    protected void onCreate(Bundle savedInstanceState, int layoutID) {
        super.onCreate(savedInstanceState);
        setContentView(layoutID);
    }

    /**
     * Creates the activity with a fixed orientation and sets its content view.
     * @param layoutID layout resource of the activity
     * @param screenOrientation one of the ActivityInfo.SCREEN_ORIENTATION_* values, e.g. 1 for
     *                          portrait
     */
    protected void onCreate(Bundle savedInstanceState, int layoutID, int screenOrientation) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(screenOrientation);
        setContentView(layoutID);
    }

    /**
     * @return this activity; lets inner classes reach it without the Outer.this form
     */
    public Activity getActivity() {
        return this;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isOnScreen = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        isOnScreen = false;
    }

    /**
     * @return true while the activity is resumed, i.e. visible and in the foreground
     */
    public boolean isOnScreen() {
        return isOnScreen;
    }

    /**
     * Fragments ask for permissions through ActivityCompat with this activity, so the result
     * arrives here; it is handed on to the fragment on top, which is the one that asked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        RDAFragment activeFragment = RDAFragmentHelpers.getActiveFragment(this);
        if (activeFragment != null) {
            activeFragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
