/*
 * Receives POI search results and stores them on the activity. It posts the outcome to the
 * activity's handler so the UI reacts through the handler's message queue.
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

final class PoiSearchCallback implements OnPoiSearchListener {
    final MapAssistActivity activity;

    PoiSearchCallback(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onPoiSearched(List<PoiItem> poiItems, int index, int limit) {
        this.activity.dismissProgressDialog();
        this.activity.poiItems = poiItems;
        // A null list and an empty list are treated alike and both become code 1003. The index and
        // limit arguments are not used.
        if (this.activity.poiItems == null || this.activity.poiItems.size() <= 0) {
            this.activity.handler.sendMessage(Message.obtain(this.activity.handler, 1003));
        } else {
            this.activity.handler.sendMessage(Message.obtain(this.activity.handler, 1000));
        }
    }
}
