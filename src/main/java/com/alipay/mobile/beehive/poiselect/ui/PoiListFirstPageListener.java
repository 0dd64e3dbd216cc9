/*
 * Handles the result of the first page of a nearby place search for the list fragment. It
 * re-enables refresh and ends the refresh state before anything else. For a non-null result it
 * then works out whether another page may be fetched, hands the items to the fragment's list and
 * scrolls the list back to its top on the UI thread.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.service.OnPoiSearchListener;
import com.alipay.mobile.map.model.geocode.PoiItem;

import java.util.List;

final class PoiListFirstPageListener implements OnPoiSearchListener {
    final PoiListFragment fragment;

    PoiListFirstPageListener(PoiListFragment fragment) {
        this.fragment = fragment;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onPoiSearched(List<PoiItem> items, int pageNum, int pageCount) {
        LoggerFactory.getTraceLogger().debug("poiselect_PoiListFragment", "onPoiSearched: items=" + items + " pageNum=" + pageNum + " pageCount=" + pageCount);
        this.fragment.canRefresh = true;
        this.fragment.finishRefresh();
        // A null list leaves hasMore, nextPage and the list as they were; only the refresh flags
        // change.
        if (items != null) {
            boolean hasMore;
            // 20 items per page, at most 100 items in total
            check:
            {
                // Example: pageNum 0 of pageCount 5 gives 1*20 = 20 < 100, so hasMore. pageNum 4
                // gives 100, which is not below 100, so paging stops even if the service reports
                // more pages.
                if (pageNum < pageCount - 1) {
                    hasMore = true;
                    if ((pageNum + 1) * 20 < 100) {
                        break check;
                    }
                }

                hasMore = false;
            }

            this.fragment.hasMore = hasMore;
            if (this.fragment.hasMore) {
                this.fragment.nextPage = pageNum + 1;
            }

            // Passes false here, where the more-page listener passes true for later pages.
            this.fragment.updateList(items, false);
            if (this.fragment.getActivity() != null) {
                // The scroll goes through runOnUiThread and is skipped when the fragment has no
                // activity.
                this.fragment.getActivity().runOnUiThread(new PoiListScrollToTopRunnable(this));
            }
        }

    }
}
