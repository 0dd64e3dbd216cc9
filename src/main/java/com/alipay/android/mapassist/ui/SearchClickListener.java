/*
 * Starts a fresh keyword search from the search bar. It resets search state and cached results,
 * reads the typed text into searchKeyword, shows a progress dialog and runs the search.
 */
package com.alipay.android.mapassist.ui;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class SearchClickListener implements View.OnClickListener {
    final MapAssistActivity activity;

    SearchClickListener(MapAssistActivity activity) {
        this.activity = activity;
        // never runs; only keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public final void onClick(View v) {
        this.activity.prepareSearch();
        this.activity.clearSearchResults();
        this.activity.searchResultAdapter.resetItems();
        // searchKeyword must be set before searchByKeyword. LoadMoreScrollListener later calls
        // searchByKeyword again for further pages using this same stored keyword.
        this.activity.searchKeyword = this.activity.searchBar.getmSearchBarInputBox().getText().toString();
        this.activity.showProgressDialog("正在搜索");
        this.activity.searchByKeyword();
    }
}
