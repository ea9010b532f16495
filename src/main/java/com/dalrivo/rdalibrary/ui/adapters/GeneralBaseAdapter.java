package com.dalrivo.rdalibrary.ui.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;

/**
 * Base adapter over an ArrayList. Subclasses build the views from the protected fields. The list
 * is used as given, not copied, so changes to it show after notifyDataSetChanged.
 */
public abstract class GeneralBaseAdapter<W> extends BaseAdapter {

    protected Activity activity;
    protected ArrayList<W> list;
    protected LayoutInflater layoutInflater;

    public GeneralBaseAdapter(Activity activity, ArrayList<W> list) {
        this.activity = activity;
        this.list = list;
        this.layoutInflater = LayoutInflater.from(activity);
    }

    /**
     * A null list counts as empty.
     */
    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public W getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
