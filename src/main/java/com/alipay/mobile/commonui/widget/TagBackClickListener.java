package com.alipay.mobile.commonui.widget;

import android.app.Activity;
import android.view.View;

/**
 * The tag search bar's back button: tells the content listener the search is cancelled, then
 * leaves the screen.
 */
final class TagBackClickListener implements View.OnClickListener {
    final APSocialTagSearchBar searchBar;

    TagBackClickListener(APSocialTagSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void onClick(View v) {
        if (searchBar.contentChangeListener != null) {
            searchBar.contentChangeListener.onCancel();
        }
        if (searchBar.getContext() instanceof Activity) {
            ((Activity) searchBar.getContext()).finish();
        }
    }
}
