package com.dalrivo.rdalibrary.ui.abstracts;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dalrivo.rdalibrary.helpers.RDAFragmentHelpers;

import java.io.Serializable;

/**
 * Base fragment. A subclass names its layout (setLayout) and the container it is placed in
 * (fragmentLayoutID), and is shown with one of the open methods, which replace the container's
 * content and add the fragment to the back stack.
 */
public abstract class RDAFragment extends Fragment {

    /**
     * Simple class name; fragments of the same class count as equal (see RDAFragmentHelpers).
     */
    public String className = getClass().getSimpleName();

    /**
     * @return layout resource inflated as the fragment's view
     */
    protected abstract int setLayout();

    /**
     * @return id of the view (in the activity's layout) that holds the fragment
     */
    public abstract int fragmentLayoutID();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(setLayout(), container, false);
    }

    /**
     * Finds a view in the fragment's layout; available once the view is created.
     */
    public View getViewById(int id) {
        return getView().findViewById(id);
    }

    /**
     * Shows the fragment in the activity with empty arguments.
     */
    public void open(Activity activity) {
        open(activity, new Bundle());
    }

    /**
     * Shows the fragment in the activity; the data is read back with getFragmentData(key).
     */
    public void open(Activity activity, String key, Serializable data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(key, data);
        open(activity, bundle);
    }

    /**
     * Shows the fragment in the activity with the bundle as its arguments (an empty one when
     * null).
     */
    public void open(Activity activity, Bundle bundle) {
        setArguments(bundle == null ? new Bundle() : bundle);
        RDAFragmentHelpers.addFragmentToBackStack(activity, this, fragmentLayoutID());
    }

    /**
     * @return the argument saved under the key, or null when there is none
     */
    public Serializable getFragmentData(String key) {
        return getArguments().getSerializable(key);
    }
}
