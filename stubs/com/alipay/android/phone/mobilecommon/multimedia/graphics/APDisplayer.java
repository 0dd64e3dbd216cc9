package com.alipay.android.phone.mobilecommon.multimedia.graphics;

import android.graphics.drawable.Drawable;
import android.view.View;

/**
 * Stand-in for the multimedia API's image displayer: shows a loaded image in the caller's way.
 */
public interface APDisplayer {
    void display(View view, Drawable drawable, String path);
}
