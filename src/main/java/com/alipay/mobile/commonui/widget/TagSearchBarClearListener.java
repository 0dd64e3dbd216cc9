/*
 * Clear action for APSocialTagSearchBar. It empties the search input, asks the input method to
 * show the keyboard for that input, then removes every tag one at a time through removeTag.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.ArrayList;
import java.util.Iterator;

final class TagSearchBarClearListener implements View.OnClickListener {
  final APSocialTagSearchBar searchBar;

  TagSearchBarClearListener(APSocialTagSearchBar paramAPSocialTagSearchBar)
  {
    this.searchBar = paramAPSocialTagSearchBar;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final void onClick(View paramView) {
    // The keyboard request that follows passes flag 1, which is InputMethodManager.SHOW_IMPLICIT.
    this.searchBar.searchInput.setText("");
    ((InputMethodManager)this.searchBar.searchInput.getContext().getSystemService("input_method")).showSoftInput(this.searchBar.searchInput, 1);
    // Copy first, since removing a tag modifies the bar's tag list
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(this.searchBar.tags);
    Iterator localIterator = localArrayList.iterator();
    // Each element is cast to String, so the bar's tags must hold strings.
    while (localIterator.hasNext())
      this.searchBar.removeTag((String)localIterator.next());
  }
}
