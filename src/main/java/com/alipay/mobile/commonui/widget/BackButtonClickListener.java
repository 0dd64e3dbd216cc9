package com.alipay.mobile.commonui.widget;

import android.app.Activity;
import android.view.View;

/**
 * A title bar's back button: finishes the Activity the bar is shown in.
 */
final class BackButtonClickListener implements View.OnClickListener {
    final View titleBar;

    BackButtonClickListener(View titleBar) {
        this.titleBar = titleBar;
    }

    @Override
    public final void onClick(View v) {
        if (titleBar.getContext() instanceof Activity) {
            ((Activity) titleBar.getContext()).finish();
        }
    }
}
