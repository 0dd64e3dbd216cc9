/*
 * Holds the inflated row widget for MapAssistAdapter, so a recycled row found through its view tag
 * is rebound without another findViewById lookup.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;

final class ItemViewHolder {
    final MapAssistAdapter adapter;
    APMultiTextTableView itemView;

    ItemViewHolder(MapAssistAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
