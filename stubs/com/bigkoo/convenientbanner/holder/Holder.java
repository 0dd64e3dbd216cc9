package com.bigkoo.convenientbanner.holder;

import android.content.Context;
import android.view.View;

/**
 * Stand-in for the ConvenientBanner library's page holder (not served on Maven Central): makes the
 * view of a page and fills it with the page's data.
 */
public interface Holder<T> {
    View createView(Context context);

    void UpdateUI(Context context, int position, T data);
}
