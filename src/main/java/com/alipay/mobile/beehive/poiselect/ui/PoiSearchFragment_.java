/*
 * Reroutes finishRefresh, doSearch and updateList through UiThreadExecutor.runTask with an empty
 * id and no delay, so callers on any thread reach the parent implementations on the UI thread.
 * Each runnable receives this instance and calls back through a static accessor to a private
 * method that invokes super, since the parent methods are overridden here.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import com.alipay.mobile.map.model.geocode.PoiItem;
import com.googlecode.androidannotations.api.UiThreadExecutor;

import java.util.List;

/**
 * AA 子类：界面更新（结束刷新、搜索、更新列表）投递到界面线程
 */
public final class PoiSearchFragment_ extends PoiSearchFragment {

    // Accessors letting the runnables reach the superclass implementations
    static void callSuperFinishRefresh(PoiSearchFragment_ fragment) {
        fragment.superFinishRefresh();
    }

    static void callSuperDoSearch(PoiSearchFragment_ fragment, String query) {
        fragment.superDoSearch(query);
    }

    static void callSuperUpdateList(PoiSearchFragment_ fragment, List<PoiItem> poiItems, boolean append) {
        fragment.superUpdateList(poiItems, append);
    }

    @Override
    final void finishRefresh() {
        UiThreadExecutor.runTask("", new PoiSearchRefreshRunnable(this), 0L);
    }

    @Override
    final void doSearch(String query) {
        UiThreadExecutor.runTask("", new PoiSearchQueryRunnable(this, query), 0L);
    }

    @Override
    final void updateList(List<PoiItem> poiItems, boolean append) {
        UiThreadExecutor.runTask("", new PoiSearchUpdateListRunnable(this, poiItems, append), 0L);
    }

    private void superFinishRefresh() {
        super.finishRefresh();
    }

    private void superDoSearch(String query) {
        super.doSearch(query);
    }

    private void superUpdateList(List<PoiItem> poiItems, boolean append) {
        super.updateList(poiItems, append);
    }
}
