/*
 * Handles a follow-up page of a keyword place search for the search fragment. It ends the refresh
 * state, recomputes whether a further page may be fetched and passes the items to updateList with
 * true, where the first-page handler passes false.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

final class PoiSearchMorePageListener implements OnPoiSearchListener {
    final PoiSearchFragment searchFragment;

    PoiSearchMorePageListener(PoiSearchFragment fragment) {
        this.searchFragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onPoiSearched(List<PoiItem> items, int pageNum, int pageCount) {
        LoggerFactory.getTraceLogger().debug("poiselect_PoiSearchFragment", "onPoiSearched: pageNum=" + pageNum + " pageCount=" + pageCount);
        this.searchFragment.canRefresh = true;
        this.searchFragment.finishRefresh();
        // A null list leaves the paging state untouched.
        if (items != null) {
            // 20 items per page, at most 100 items in total
            this.searchFragment.hasMore = pageNum < pageCount - 1 && (pageNum + 1) * 20 < 100;
            if (this.searchFragment.hasMore) {
                this.searchFragment.nextPage = pageNum + 1;
            }

            this.searchFragment.updateList(items, true);
        }

    }
}
