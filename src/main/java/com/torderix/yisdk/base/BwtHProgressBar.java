/*
 * Horizontal progress bar built from layout XML, with its maximum fixed at 100 so that progress
 * reads as a percentage.
 */
package com.torderix.yisdk.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 网页顶部的水平加载进度条
 */
public class BwtHProgressBar extends ProgressBar {

    public BwtHProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setMax(100);
    }
}
