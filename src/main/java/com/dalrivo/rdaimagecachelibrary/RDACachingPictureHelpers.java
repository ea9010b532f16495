package com.dalrivo.rdaimagecachelibrary;

import android.content.Context;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

/**
 * Picture caching helper
 * use Picasso to downloading and caching
 */

public class RDACachingPictureHelpers {
    /**
     * download picture and set to imageView
     *
     * @param context
     * @param photoToDownload Picture URL
     * @param imageView
     */
    public static void setCachedImage(Context context, String photoToDownload, ImageView imageView) {
        // The image loads in the background and is set on the view later, so this returns before
        // the picture shows.
        Picasso.with(context)
                .load(photoToDownload)
                .into(imageView);
    }
}
