package com.alipay.mobile.commonui.widget;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * The tag search bar's input: after each change the clear button follows the content, and the
 * content listener is told.
 */
final class TagTextWatcher implements TextWatcher {
    final APSocialTagSearchBar searchBar;

    TagTextWatcher(APSocialTagSearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        searchBar.updateClearVisibility();
        if (searchBar.contentChangeListener != null) {
            searchBar.contentChangeListener.onEnd();
        }
    }
}
