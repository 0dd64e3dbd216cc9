package com.app.shanghai.metro.h5;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;

import com.alipay.mobile.framework.loading.LoadingView;

/**
 * The loading page an H5 app shows while it starts: a progress circle in the middle.
 */
public class DefaultLoadingView extends LoadingView {

    public DefaultLoadingView(Context context) {
        super(context);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }
}
