package com.bigkoo.convenientbanner.listener;

/**
 * Stand-in for the banner library's page click listener (the library is not on Maven Central).
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
