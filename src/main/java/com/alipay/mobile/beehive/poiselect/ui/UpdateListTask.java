/*
 * Deferred list update for PoiListFragment_. run() passes the captured items and append flag to
 * callSuperUpdateList, but only while the fragment is still attached to a live activity.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

/**
 * updateList的runnable
 */
final class UpdateListTask implements Runnable {
    final PoiListFragment_ fragment;
    final List<PoiItem> poiItems;
    final boolean append;

    UpdateListTask(PoiListFragment_ fragment, List<PoiItem> poiItems, boolean append) {
        this.fragment = fragment;
        this.poiItems = poiItems;
        this.append = append;
    }

    @Override
    public final void run() {
        // When the activity is gone or finishing, or the fragment is detached, the update is
        // dropped rather than retried, so no views of a departed fragment are touched.
        if (fragment.getActivity() != null && !fragment.getActivity().isFinishing() && !fragment.isDetached()) {
            PoiListFragment_.callSuperUpdateList(fragment, poiItems, append);
        }
    }
}
