/*
 * Lists love words with their owners; tapping a row opens the system share chooser with the word
 * as plain text.
 */
package com.lorvilio.allaboutus.ui.adapters;

import android.app.Activity;
import android.support.v4.app.ShareCompat;
import android.view.View;
import android.view.ViewGroup;

import com.lorvilio.allaboutus.R;
import com.lorvilio.allaboutus.models.parse.LoveWord;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

import java.util.ArrayList;

public class LoveWordsListViewAdapter extends GeneralListAdapter<LoveWord> {

    public LoveWordsListViewAdapter(Activity activity, ArrayList<LoveWord> arrayList) {
        super(activity, arrayList, R.layout.row_listview_love_word);
    }


    @Override
    public View getView(int position, View row, ViewGroup parent) {
        ViewHolder holder = null;

        // A new row is built and its two text views cached in a ViewHolder tag; recycled rows
        // reuse that holder.
        if (row == null) {
            row = super.getView(position, null, parent);

            holder = new ViewHolder();

            holder.wordTextView = (RDATextView)row.findViewById(R.id.row_listview_love_word_love_word);
            holder.ownerTextView = (RDATextView)row.findViewById(R.id.row_listview_love_word_owner);

            row.setTag(holder);
        } else {
            holder = (ViewHolder)row.getTag();
        }

        // Final so the click listener can capture it; each bind sets a new listener for the item
        // now in the row.
        final LoveWord loveWord = getItem(position);

        holder.wordTextView.setText(loveWord.getWord());
        holder.ownerTextView.setText(loveWord.getOwner());

        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // ShareCompat builds an ACTION_SEND intent carrying only the word, not the owner,
                // and shows it through a chooser titled with share_chooser_title.
                ShareCompat.IntentBuilder.from(activity)
                        .setText(loveWord.getWord())
                        .setType("text/plain")
                        .setChooserTitle(R.string.share_chooser_title)
                        .startChooser();

            }
        });

        return row;
    }


    private class ViewHolder {
        private RDATextView wordTextView;
        private RDATextView ownerTextView;
    }
}
