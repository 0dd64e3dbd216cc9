package com.app.shanghai.library.util;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Pictures from an address or a file path into an image view.
 */
public class ImageLoader {

    public static void display(Context context, ImageView imageView, String url) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void load(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }

    public static void loadImage(Context context, ImageView imageView, String url) {
        display(context, imageView, url);
    }
}
