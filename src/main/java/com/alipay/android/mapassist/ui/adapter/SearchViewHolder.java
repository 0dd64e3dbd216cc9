/*
 * Carries one search row's widget together with its owning MapSearchAdapter, in the same shape as
 * ItemViewHolder.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;

final class SearchViewHolder {
    final MapSearchAdapter adapter;
    APMultiTextTableView itemView;

    SearchViewHolder(MapSearchAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
}
