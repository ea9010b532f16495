/*
 * Lists important dates with their name and date. A tap opens ImportantDateFragment for the row's
 * date under the "IMPORTANT_DATE" key. A long press asks for confirmation and, on yes, deletes the
 * date through ImportantDate.delete, removes it from the adapter's list and redraws the rows.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.ImportantDate;
import com.lorvilio.allaboutus.ui.fragment.settings.important_date.ImportantDateFragment;
import com.dalrivo.rdalibrary.helpers.RDADateHelpers;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.AppDialog;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonClickListener;
import com.dalrivo.rdalibrary.objects.dialogs.custom_dialog.ButtonType;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

import java.util.ArrayList;

public class ImportantDatesListViewAdapter extends GeneralListAdapter<ImportantDate> {


    public ImportantDatesListViewAdapter(Activity activity, ArrayList<ImportantDate> arrayList) {
        super(activity, arrayList, R.layout.row_listview_my_dates);
    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        // Child views are looked up only when a new row is made; recycled rows get them back from
        // their ViewHolder tag.
        if (row == null) {
            row = super.getView(position, row, parent);

            holder = new ViewHolder();

            holder.nameTextView = (RDATextView)row.findViewById(R.id.row_listview_my_dates_textview_name);
            holder.dateTextView = (RDATextView)row.findViewById(R.id.row_listview_my_dates_textview_date);

            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        // Final so the listeners below can capture it; new listeners are set on each bind,
        // replacing those left from the row's previous item.
        final ImportantDate importantDate = getItem(position);

        holder.nameTextView.setText(importantDate.getName());
        // The date is held in milliseconds and shown day first with a four-digit year.
        holder.dateTextView.setText(RDADateHelpers.formatDate(importantDate.getDate(), "dd/MM/yyyy"));

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ImportantDateFragment().open(activity, "IMPORTANT_DATE", importantDate);
            }
        });
        row.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                AppDialog appDialog = new AppDialog(activity);
                appDialog.setButtonListener(new ButtonClickListener() {
                    @Override
                    public void onClick(AppDialog appDialog, ButtonType buttonType) {

                        // Only POSITIVE deletes; any other button just reaches the dismiss below.
                        switch (buttonType) {
                            case POSITIVE:
                                // The stored date is deleted first, then the same object leaves
                                // the inherited list, and notifyDataSetChanged redraws the rows so
                                // it vanishes at once.
                                importantDate.delete(activity);

                                list.remove(importantDate);

                                notifyDataSetChanged();
                                break;
                        }


                        appDialog.dismiss();
                    }
                });
                appDialog.setTitle(R.string.warn);
                appDialog.setBody(R.string.important_date_are_you_sure_to_delete_date);
                appDialog.setPositiveButton(R.string.yes);
                appDialog.setNegativeButton(R.string.no);

                // Touches outside the dialog leave it open, keeping the choice to its buttons.
                appDialog.setCanceledOnTouchOutside(false);
                appDialog.show();
                // Returning true consumes the long press, so the row's click listener does not
                // also open the fragment.
                return true;
            }
        });

        return row;
    }


    private class ViewHolder {
        RDATextView nameTextView;
        RDATextView dateTextView;
    }

}
