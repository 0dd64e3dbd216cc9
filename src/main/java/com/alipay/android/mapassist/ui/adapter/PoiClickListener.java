/*
 * Handles a tap on a place row. It reads the PoiItem from the row's tag, moves the checkmark from
 * the previously selected row to the tapped one, updates the adapter's shared selection fields,
 * then notifies the activity.
 */
package com.alipay.android.mapassist.ui.adapter;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;
import com.alipay.mobile.map.model.geocode.PoiItem;

final class PoiClickListener implements View.OnClickListener {
    final MapAssistAdapter adapter;

    PoiClickListener(MapAssistAdapter adapter) {
        this.adapter = adapter;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onClick(View v) {
    	PoiItem item = (PoiItem) v.getTag();
        adapter.selectedItem = item;
        if (adapter.selectedView != null) {
            adapter.selectedView.getRightImageView().setVisibility(View.GONE);
        }
        // This cast relies on getView registering the listener on the APMultiTextTableView itself.
        adapter.selectedView = (APMultiTextTableView) v;
        adapter.selectedView.getRightImageView().setVisibility(View.VISIBLE);
        adapter.activity.onPoiItemSelected(adapter.selectedItem);
    }
}
