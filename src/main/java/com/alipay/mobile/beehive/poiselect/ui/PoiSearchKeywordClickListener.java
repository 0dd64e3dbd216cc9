/*
 * On click, runs the search fragment's getKeyWordToSearch and then hides the keyboard for the
 * search input.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APEditText;

final class PoiSearchKeywordClickListener implements View.OnClickListener {
    final PoiSearchFragment searchFragment;
    final APEditText searchInput;

    PoiSearchKeywordClickListener(PoiSearchFragment fragment, APEditText searchInput2) {
        this.searchFragment = fragment;
        this.searchInput = searchInput2;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // The search call comes before hiding the keyboard, so the input is read while it still
        // has focus.
        this.searchFragment.getKeyWordToSearch();
        this.searchFragment.hideKeyboard(this.searchFragment.getActivity(), this.searchInput);
    }
}
