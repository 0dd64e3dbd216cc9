/*
 * Handles a tap on a search result row by reading the PoiItem stored in the clicked view's tag and
 * passing it to the search adapter's activity; no selection state is kept.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.map.model.geocode.PoiItem;

final class SearchClickListener implements View.OnClickListener {
    final MapSearchAdapter adapter;

    SearchClickListener(MapSearchAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
    	PoiItem item = (PoiItem) v.getTag();
        adapter.activity.onSearchItemSelected(item);
    }
}
