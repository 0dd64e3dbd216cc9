/*
 * Search-bar click handler. It first calls onStart on the bar's contentChangeListener when one is
 * set, then focuses the search input and requests the soft keyboard for it.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;

final class TagSearchBarFocusListener implements View.OnClickListener {
  final APSocialTagSearchBar searchBar;
  
  TagSearchBarFocusListener(APSocialTagSearchBar paramAPSocialTagSearchBar)
  {
    this.searchBar = paramAPSocialTagSearchBar;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final void onClick(View paramView) {
	if (this.searchBar.contentChangeListener != null)
		this.searchBar.contentChangeListener.onStart();
    // Focus is taken before showSoftInput, because the input method shows the keyboard only for
    // the focused view. Flag 1 is SHOW_IMPLICIT.
    this.searchBar.searchInput.requestFocus();
    ((InputMethodManager)this.searchBar.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.searchBar.searchInput, 1);
  }
}
