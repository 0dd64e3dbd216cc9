/*
 * On a search-button click, runs the fragment's keyword search for the current input and then
 * hides the soft keyboard for that input.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUEditText;

/**
 * 点击按关键字搜索监听
 */
final class KeywordSearchClickListener implements View.OnClickListener {
    final PoiListFragment fragment;
    final AUEditText searchInput;

    KeywordSearchClickListener(PoiListFragment fragment, AUEditText searchInput) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        fragment.getKeyWordToSearch();
        fragment.hideKeyboard(fragment.getActivity(), searchInput);
    }
}
