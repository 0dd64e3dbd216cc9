/*
 * Adapts the AUHorizontalListView recycler callback to a ScrapRecycledListener. Each view the list
 * moves to its scrap heap triggers one onViewRecycled call on the listener given at construction.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUHorizontalListView;

final class HorizontalRecycleAdapter implements AUHorizontalListView.RecyclerListener {
    final APHorizontalListView listView;
    final ScrapRecycledListener listener;

    HorizontalRecycleAdapter(APHorizontalListView horizontallistview, ScrapRecycledListener scraprecycledlistener) {
        listView = horizontallistview;
        listener = scraprecycledlistener;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onMovedToScrapHeap(View view) {
        // The recycled view is not passed on, so the listener learns only that a recycle happened,
        // not which view.
        listener.onViewRecycled();
    }
}
