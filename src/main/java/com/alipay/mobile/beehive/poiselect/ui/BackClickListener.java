/*
 * Handles the back button of the place picker by hiding the soft keyboard for the search input and
 * then passing a back press to the hosting activity. Any exception from either step is swallowed,
 * so the click never propagates an error.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUEditText;

/**
 * 返回点击监听
 */
final class BackClickListener implements View.OnClickListener {
    final PoiListFragment fragment;
    final AUEditText searchInput;

    BackClickListener(PoiListFragment fragment, AUEditText searchInput) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public void onClick(View view) {
        try {
            fragment.hideKeyboard(fragment.getActivity(), searchInput);
            fragment.getActivity().onBackPressed();
        } catch (Exception e) {
        }
    }
}
