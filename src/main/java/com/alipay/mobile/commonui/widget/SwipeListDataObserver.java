/*
 * Adapter data observer for APSwipeListView. On every data change it calls the list's
 * onListChanged, then resets the swipe touchListener's item state, in that order.
 */
package com.alipay.mobile.commonui.widget;

import android.database.DataSetObserver;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class SwipeListDataObserver extends DataSetObserver
{
  final APSwipeListView listView;

  SwipeListDataObserver(APSwipeListView paramAPSwipeListView)
  {
    this.listView = paramAPSwipeListView;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final void onChanged()
  {
    super.onChanged();
    this.listView.onListChanged();
    this.listView.touchListener.resetItems();
  }
}
