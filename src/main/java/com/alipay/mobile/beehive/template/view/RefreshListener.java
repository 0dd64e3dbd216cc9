package com.alipay.mobile.beehive.template.view;

/**
 * BosomPullRefreshListView 的刷新回调
 */
public interface RefreshListener {
    /** 开始刷新 */
    void onRefresh();

    /** 刷新结束，loading 回弹 */
    void onLoadingFinished();
}
