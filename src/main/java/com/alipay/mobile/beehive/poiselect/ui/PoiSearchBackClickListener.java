/*
 * Handles the search screen's back control: hides the keyboard for the search input, then passes a
 * back press to the fragment's activity.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APEditText;

final class PoiSearchBackClickListener implements View.OnClickListener {
    final PoiSearchFragment searchFragment;
    final APEditText searchInput;

    PoiSearchBackClickListener(PoiSearchFragment fragment, APEditText searchInput2) {
        this.searchFragment = fragment;
        this.searchInput = searchInput2;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View view) {
        // Any exception, such as a null activity, is swallowed; a failure in hideKeyboard also
        // means no back press is sent.
        try {
            this.searchFragment.hideKeyboard(this.searchFragment.getActivity(), this.searchInput);
            this.searchFragment.getActivity().onBackPressed();
        } catch (Exception ignored) {
            ;
        }

    }
}
