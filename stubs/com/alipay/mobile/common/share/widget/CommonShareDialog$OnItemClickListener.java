package com.alipay.mobile.common.share.widget;

/**
 * Stand-in for the mPaaS share SDK's listener of the share panel: the position of the item chosen.
 */
public interface CommonShareDialog$OnItemClickListener {

    void onItemClick(int position);
}
