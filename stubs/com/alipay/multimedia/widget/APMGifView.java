package com.alipay.multimedia.widget;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for the multimedia GIF view: shows the image file at the given path and starts it
 * when the platform decodes it as an animation (otherwise its first frame stays).
 */
public class APMGifView extends ImageView {

    public APMGifView(Context context) {
        super(context);
    }

    public void init(String path) {
        setImageDrawable(Drawable.createFromPath(path));
    }

    public void startAnimation() {
        Drawable drawable = getDrawable();
        if (drawable instanceof Animatable) {
            ((Animatable) drawable).start();
        }
    }
}
