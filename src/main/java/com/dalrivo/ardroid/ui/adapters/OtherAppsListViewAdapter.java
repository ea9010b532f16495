/*
 * Builds each row of a list of RDAGooglePlayApplication. It loads the icon through the image
 * cache, shows the name and description in Turkish or English depending on the device language,
 * and sets an action label. Tapping the row opens the app if it is installed, or its store page if
 * not. Rows are recycled through a ViewHolder kept in the view's tag, so child views are looked up
 * by id only when a row is first created.
 */
package com.dalrivo.ardroid.ui.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dalrivo.ardroid.R;
import com.dalrivo.ardroid.models.RDAGooglePlayApplication;
import com.dalrivo.rdaimagecachelibrary.RDACachingPictureHelpers;
import com.dalrivo.rdalibrary.helpers.RDADeviceHelpers;
import com.dalrivo.rdalibrary.helpers.RDAIntentHelpers;
import com.dalrivo.rdalibrary.helpers.RDAResourcesHelpers;
import com.dalrivo.rdalibrary.objects.views.fontables.RDATextView;
import com.dalrivo.rdalibrary.ui.adapters.GeneralListAdapter;

import java.util.ArrayList;

public class OtherAppsListViewAdapter extends GeneralListAdapter<RDAGooglePlayApplication> {

    public OtherAppsListViewAdapter(Activity activity, ArrayList<RDAGooglePlayApplication> objects) {
        super(activity, objects, R.layout.row_layout_other_apps);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;

        if (convertView == null) {

            // The new row comes from the base class, which was given row_layout_other_apps in the
            // constructor.
            convertView = super.getView(position, convertView, parent);
            viewHolder = new ViewHolder();

            viewHolder.appImageView = (ImageView) convertView.findViewById(R.id.row_layout_other_apps_imageview);
            viewHolder.appNameTextView = (RDATextView) convertView.findViewById(R.id.row_layout_other_apps_textview_app_name);
            viewHolder.appInfoTextView = (RDATextView) convertView.findViewById(R.id.row_layout_other_apps_textview_app_info);
            viewHolder.downloadTextView = (RDATextView) convertView.findViewById(R.id.row_layout_other_apps_textview_download);

            // Recycled rows get their holder back from this tag, so every row returned from here
            // must carry one.
            convertView.setTag(viewHolder);

        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        final RDAGooglePlayApplication rdaApplication = getItem(position);

        // Set on every bind, not only for new rows, because a recycled row still shows the
        // previous item's image.
        RDACachingPictureHelpers.setCachedImage(activity.getApplicationContext(), rdaApplication.getImageUrl(), viewHolder.appImageView);

        // Only an exact, case-sensitive match of "TR" selects the Turkish texts; any other value,
        // "tr" included, gets English.
        if (RDADeviceHelpers.getDeviceLanguage().equals("TR")) {
            viewHolder.appNameTextView.setText(rdaApplication.getTurkishName());
            viewHolder.appInfoTextView.setText(rdaApplication.getTurkishInfo());
        } else {
            viewHolder.appNameTextView.setText(rdaApplication.getEnglishName());
            viewHolder.appInfoTextView.setText(rdaApplication.getEnglishInfo());
        }

        // Checked on every bind, so the label reflects the install state at the moment the row is
        // drawn.
        boolean isInstalledThisApp = RDADeviceHelpers.isAppInstalled(activity.getApplicationContext(), rdaApplication.getPackageName());


        if (isInstalledThisApp) {
            viewHolder.downloadTextView.setText(RDAResourcesHelpers.getString(activity.getApplicationContext(), R.string.other_apps_open));
            viewHolder.downloadTextView.setTextColor(RDAResourcesHelpers.getColor(activity.getApplicationContext(), R.color.dark_yellow));
            // Both branches reset the text, the colour and the click listener, because a recycled
            // row otherwise keeps the previous item's action.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RDAIntentHelpers.openApplication(activity, rdaApplication.getPackageName());
                }
            });
        } else {
            viewHolder.downloadTextView.setText(RDAResourcesHelpers.getString(activity.getApplicationContext(), R.string.other_app_download));
            viewHolder.downloadTextView.setTextColor(RDAResourcesHelpers.getColor(activity.getApplicationContext(), R.color.red));
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RDAIntentHelpers.openMarket(activity, rdaApplication.getPackageName());
                }
            });
        }


        return convertView;
    }

    /**
     * Holds the four child views of one row so recycled rows skip findViewById.
     */
    private static class ViewHolder {
        ImageView appImageView;
        RDATextView appNameTextView;
        RDATextView appInfoTextView;
        RDATextView downloadTextView;
    }
}
