/*
 * Fills a list with the menu items from DrawerMenuItem.getLeftMenuArrayList; each row shows the
 * item's name from its string resource ID and runs that item's own click listener when tapped.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.DrawerMenuItem;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

public class DrawerMenuListViewAdapter extends GeneralListAdapter<DrawerMenuItem> {

    public DrawerMenuListViewAdapter(Activity activity) {
        super(activity, DrawerMenuItem.getLeftMenuArrayList(activity), R.layout.row_listview_drawer_menu);

    }


    /**
     * Gosterilecek datayı vs alır.
     */
    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        // With no recycled row, the base adapter supplies one, and its text view is found once and
        // kept in the tag; a recycled row reuses that holder.
        if (row == null) {
            row = super.getView(position, row, parent);

            holder = new ViewHolder();

            holder.rowTextView = (RDATextView)row.findViewById(R.id.left_menu_row_textview);

            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        DrawerMenuItem drawerMenuItem = getItem(position);
        // Text and listener are reset on every call because a recycled row may still hold another
        // item's name and action.
        holder.rowTextView.setText(RDAResourcesHelpers.getString(activity, drawerMenuItem.getNameStringID()));
        row.setOnClickListener(drawerMenuItem.getClickListener());

        return row;
    }


    private class ViewHolder {
        private RDATextView rowTextView;
    }
}
