/*
 * Handles a POI search result the same way PoiSearchCallback does. It closes the progress dialog
 * and replaces the activity's poiItems with the new list. It then posts 1000 to the handler for a
 * non-empty list, or 1003 otherwise.
 */
package com.alipay.android.mapassist.ui;

import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

final class PoiSearchFallbackCallback implements OnPoiSearchListener {
    final MapAssistActivity activity;

    PoiSearchFallbackCallback(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onPoiSearched(List<PoiItem> poiItems, int index, int limit) {
        this.activity.dismissProgressDialog();
        // The list is assigned rather than appended, so each callback replaces the previous items
        // on the activity.
        this.activity.poiItems = poiItems;
        if (this.activity.poiItems == null || this.activity.poiItems.size() <= 0) {
            this.activity.handler.sendMessage(Message.obtain(this.activity.handler, 1003));
        } else {
            this.activity.handler.sendMessage(Message.obtain(this.activity.handler, 1000));
        }
    }
}
