/*
 * Starts a search when the keyboard's search action is pressed in the search field. The trimmed
 * text is searched only when it is non-empty and differs from the last query, which it then
 * replaces. The keyboard is hidden and the action is reported handled either way; other actions
 * pass through unhandled.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.commonui.widget.APEditText;

final class PoiSearchEditorActionListener implements TextView.OnEditorActionListener {
    final PoiSearchFragment searchFragment;
    final APEditText searchInput;

    PoiSearchEditorActionListener(PoiSearchFragment fragment, APEditText searchInput2) {
        this.searchFragment = fragment;
        this.searchInput = searchInput2;
        // Never runs; keeps a reference to ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        boolean handled = false;
        // 3 is EditorInfo.IME_ACTION_SEARCH
        if (actionId == 3) {
            // The text is read from the search bar's input, not from the view argument.
            String keyword = this.searchFragment.searchBar.getSearchInputEdit().getText().toString().trim();
            // Example: typing " cafe " after "cafe" was searched trims to "cafe", which equals
            // query, so no new search starts.
            if (!StringUtils.isEmpty(keyword) && !keyword.equals(this.searchFragment.query)) {
                this.searchFragment.query = keyword;
                this.searchFragment.doSearch(this.searchFragment.query);
            }

            this.searchFragment.hideKeyboard(this.searchFragment.getActivity(), this.searchInput);
            handled = true;
        }

        return handled;
    }
}
