/*
 * Supplies banner pages: createView builds one image view per page and keeps it in the field, and
 * UpdateUI later loads that page's address into it.
 */
package com.app.shanghai.library.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.app.shanghai.library.util.ImageLoader;
import com.bigkoo.convenientbanner.holder.Holder;

/**
 * A banner page showing the picture at an address, filling the page.
 */
public class NetworkImageViewHolder implements Holder<String> {
    protected ImageView imageView;

    @Override
    public View createView(Context context) {
        imageView = new ImageView(context);
        // FIT_XY stretches the picture to the page and ignores its aspect ratio; the rounded
        // holder overrides createView and keeps UpdateUI.
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        return imageView;
    }

    @Override
    public void UpdateUI(Context context, int position, String data) {
        ImageLoader.display(context, imageView, data);
    }
}
