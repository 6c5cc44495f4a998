/*
 * Wraps Glide to load a video thumbnail into an image view, scaled to fill and cropped, using the
 * context given at construction.
 */
package com.raltevik.xxviplayer.player.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class MyImageUtil {

    private Context mContext;

    public MyImageUtil(Context context) {
        mContext = context;
    }

    // Glide takes a frame of the video as its thumbnail.
    public void loadThumbnail(Uri videoUri, ImageView imageView) {
        Glide.with(mContext).load(videoUri).centerCrop().into(imageView);
    }
}
