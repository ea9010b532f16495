/*
 * Shows messages as a chat: outgoing ones sit at the right edge in colorPrimary with right-aligned
 * text, and others at the left edge in pink with left-aligned text.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.SweetieMessage;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

import java.util.ArrayList;

public class SweetieMessageListViewAdapter extends GeneralListAdapter<SweetieMessage> {


    public SweetieMessageListViewAdapter(Activity activity, ArrayList<SweetieMessage> list) {
        super(activity, list, R.layout.row_sweetie_message);
    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        // The message view is found once per new row and cached; recycled rows reuse it.
        if (row == null) {
            row = super.getView(position, row, parent);

            holder = new ViewHolder();

            holder.messageTextView = (RDATextView)row.findViewById(R.id.row_sweetie_message_textview_message);

            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        SweetieMessage message = getItem(position);

        // New layout params are made on every bind rather than editing the old ones, so an
        // alignment rule from the row's previous message cannot linger next to the new one.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT
        );

        // Side, color and gravity are all set in both branches, so a recycled row fully takes on
        // this message's direction.
        if(message.isOutgoing()) {
            params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            holder.messageTextView.setTextColor(RDAResourcesHelpers.getColor(activity, R.color.colorPrimary));
            holder.messageTextView.setGravity(Gravity.RIGHT);
        } else {
            params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            holder.messageTextView.setTextColor(RDAResourcesHelpers.getColor(activity, R.color.pink));
            holder.messageTextView.setGravity(Gravity.LEFT);
        }

        holder.messageTextView.setLayoutParams(params);

        holder.messageTextView.setText(message.getBody());

        return row;
    }


    private class ViewHolder {
        private RDATextView messageTextView;
    }
}
