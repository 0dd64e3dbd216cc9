/*
 * Handles the keyboard action key of the search input. Only the search action is acted on: it
 * cancels any pending rpcTask on the fragment handler, runs the keyword search, and hides the
 * keyboard.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUEditText;

/**
 * 搜索栏的EditorActionListener
 */
final class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final PoiListFragment fragment;
    final AUEditText searchInput;

    SearchEditorActionListener(PoiListFragment fragment, AUEditText searchInput) {
        this.fragment = fragment;
        this.searchInput = searchInput;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean isValidAction = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            isValidAction = true;
            // Removing the queued rpcTask first stops an already scheduled search from running in
            // addition to the explicit one below.
            fragment.mHandler.removeCallbacks(fragment.rpcTask);
            fragment.getKeyWordToSearch();
            fragment.hideKeyboard(fragment.getActivity(), searchInput);
        }
        // Returns true only for IME_ACTION_SEARCH, so other actions are left for the default
        // editor handling.
        return isValidAction;
    }
}
