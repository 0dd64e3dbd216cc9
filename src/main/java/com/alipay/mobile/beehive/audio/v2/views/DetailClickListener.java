package com.alipay.mobile.beehive.audio.v2.views;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * Click to jump to detail page
 *
 *
 */
final class DetailClickListener implements View.OnClickListener {
    /**
     * Reference to View
     */
    final AudioInfoView infoView;

    /**
     * Construct
     *
     * @param ivs View of out
     */
    DetailClickListener(AudioInfoView ivs) {
        this.infoView = ivs;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        // Any click on the bound view opens the detail page of this info view. The clicked view v
        // is ignored.
        infoView.jumpToDetail();
    }
}
