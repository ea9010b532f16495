package com.dalrivo.rdalibrary.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * List adapter whose rows share one layout. Subclasses call super.getView to get the row (a new
 * one inflated only when there is no view to reuse) and then bind the item to it.
 */
public abstract class GeneralListAdapter<W> extends GeneralBaseAdapter<W> {

    /**
     * layout resource of a row
     */
    protected int rowLayoutId;

    public GeneralListAdapter(Activity activity, ArrayList<W> list, int rowLayoutId) {
        super(activity, list);
        this.rowLayoutId = rowLayoutId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = layoutInflater.inflate(rowLayoutId, parent, false);
        }
        return convertView;
    }
}
