package com.app.shanghai.library.widget;

import android.content.Context;
import android.view.View;

/**
 * A banner page showing the picture at an address with rounded corners.
 */
public class NetworkImageViewCircleHolder extends NetworkImageViewHolder {

    @Override
    public View createView(Context context) {
        imageView = new CustomRoundAngleImageView(context);
        imageView.setScaleType(android.widget.ImageView.ScaleType.CENTER_CROP);
        return imageView;
    }
}
