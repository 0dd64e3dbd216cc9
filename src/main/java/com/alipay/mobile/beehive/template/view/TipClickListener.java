/*
 * Forwards bubble clicks, with the clicked view, to the TipPopView's tip-clicked listener.
 */
package com.alipay.mobile.beehive.template.view;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class TipClickListener implements View.OnClickListener {
    final TipPopView tipPopView;

    TipClickListener(TipPopView tipPopView) {
        this.tipPopView = tipPopView;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
        // Read at click time, so a listener set later still applies; a null listener ignores the
        // click.
        if (tipPopView.tipClickedListener != null) {
            tipPopView.tipClickedListener.onToolTipClicked(v);
        }
    }
}
