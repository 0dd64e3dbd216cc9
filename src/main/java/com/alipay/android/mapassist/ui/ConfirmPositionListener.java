/*
 * Sends the chosen map point back to listeners. A click puts the activity's selected latitude and
 * longitude into a local broadcast and then closes the activity. Debuggable builds first show the
 * coordinates in a toast.
 */
package com.alipay.android.mapassist.ui;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.info.AppInfo;

final class ConfirmPositionListener implements View.OnClickListener {
    final MapAssistActivity activity;

    ConfirmPositionListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onClick(View v) {
        // With no point selected the click does nothing and the activity stays open.
        if (this.activity.selectedLatLng != null) {
            if (AppInfo.createInstance(this.activity).isDebuggable()) {
                this.activity.toast("选中位置：[" + this.activity.selectedLatLng.latitude + "," + this.activity.selectedLatLng.longitude + "]", 0);
            }
            Intent intent = new Intent("com.alipay.mobile.map.msg.assist.position");
            intent.putExtra("lat", this.activity.selectedLatLng.latitude);
            intent.putExtra("lon", this.activity.selectedLatLng.longitude);
            // The extras go out as doubles under the keys lat and lon, so receivers must read
            // those keys. LocalBroadcastManager delivers only within this app's process.
            LocalBroadcastManager.getInstance(this.activity).sendBroadcast(intent);
            this.activity.finish();
        }
    }
}
