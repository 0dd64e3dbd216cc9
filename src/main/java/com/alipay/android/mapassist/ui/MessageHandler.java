/*
 * Runs on the thread whose Looper it was created with, turning numeric codes from search and
 * geocoding work into UI actions on the activity. These are showing results, error toasts, the
 * initial camera move or the reverse-geocode result. Codes not listed are ignored.
 */
package com.alipay.android.mapassist.ui;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.amap.api.maps.CameraUpdateFactory;

final class MessageHandler extends Handler {
    final MapAssistActivity activity;

    MessageHandler(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
            // Both POI search callbacks send this code when results arrived, and the activity's
            // current searchType picks the result view.
            case 1000:
                this.activity.dismissProgressDialog();
                this.activity.showResult(this.activity.searchType);
                return;
            case 1001:
                this.activity.dismissProgressDialog();
                this.activity.toast("网络无法连接", 0);
                return;
            case 1002:
                // This centres on selectedLatLng at a fixed zoom of 17 before onInitialPosition,
                // so selectedLatLng must be set before this code is sent.
                this.activity.aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(this.activity.selectedLatLng, 17.0f));
                this.activity.onInitialPosition();
                return;
            case 1003:
                this.activity.dismissProgressDialog();
                sendLocateError();
                return;
            case 2006:
                // The warning appears only while no location has arrived; once myLocation is set,
                // the timeout stays silent.
                if (this.activity.myLocation == null) {
                    this.activity.toast("定位超时", 0);
                    return;
                }
                return;
            case 3001:
                this.activity.showResult(3);
                return;
            default:
                return;
        }
    }

    private void sendLocateError() {
        // Type 1 shows -101 and type 2 shows -102. Any other type gets nothing beyond the already
        // closed dialog.
        if (this.activity.searchType == 1) {
            this.activity.showResult(-101);
        } else if (this.activity.searchType == 2) {
            this.activity.showResult(-102);
        }
    }
}
