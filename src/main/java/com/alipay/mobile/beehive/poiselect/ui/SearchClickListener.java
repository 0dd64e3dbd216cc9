/*
 * On a click, opens the fragment's search view.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 点击搜索监听
 */
final class SearchClickListener implements View.OnClickListener {
    final PoiListFragment fragment;

    SearchClickListener(PoiListFragment fragment) {
        this.fragment = fragment;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        fragment.openSearch();
    }
}
