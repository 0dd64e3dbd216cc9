/*
 * Forwards both scroll callbacks of an AUHorizontalListView to a ScrollStateListener and drops all
 * of their arguments. A state change maps to onScrollStateChanged, and each scroll update maps to
 * onScrolled.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUHorizontalListView;

final class HorizontalScrollAdapter implements AUHorizontalListView.OnScrollListener {
    final APHorizontalListView listView;
    final ScrollStateListener listener;

    HorizontalScrollAdapter(APHorizontalListView horizontallistview, ScrollStateListener scrollstatelistener) {
        listView = horizontallistview;
        listener = scrollstatelistener;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onScrollStateChanged(AUHorizontalListView auhorizontallistview, int i) {
        // The new state value i is dropped, because the listener method takes no arguments.
        listener.onScrollStateChanged();
    }

    @Override
    public final void onScroll(AUHorizontalListView auhorizontallistview, int i, int j, int k) {
        // The three int arguments of the scroll update are dropped in the same way.
        listener.onScrolled();
    }
}
