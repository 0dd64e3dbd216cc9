/*
 * Extends PoiListFragment with view binding and moves eight of its methods onto the UI thread.
 * onCreate registers this fragment with its own notifier, and onViewCreated fires that notifier so
 * that onViewChanged fills the superclass view fields from the inflated layout. Each overridden
 * method wraps its arguments in a task object and hands it to UiThreadExecutor with no delay. The
 * private super* methods, reached through the static callSuper* accessors, run the superclass
 * implementations.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.antui.basic.AUFrameLayout;
import com.alipay.mobile.antui.basic.AUImageView;
import com.alipay.mobile.antui.basic.AUSearchBar;
import com.alipay.mobile.antui.basic.AUTitleBar;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.commonui.widget.APListView;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.amap.api.maps.MapView;
import com.googlecode.androidannotations.api.UiThreadExecutor;

import java.util.List;

import org.androidannotations.api.view.HasViews;
import org.androidannotations.api.view.OnViewChangedListener;
import org.androidannotations.api.view.OnViewChangedNotifier;

/**
 * Final subclass: onCreate, onCreateView, onViewCreated and the rerouted methods are all final, so
 * they cannot be overridden again.
 */
public final class PoiListFragment_ extends PoiListFragment
    implements HasViews, OnViewChangedListener
{

    private View contentView_;
    private final OnViewChangedNotifier onViewChangedNotifier_ = new OnViewChangedNotifier();

    public PoiListFragment_() {
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    // Accessors letting the UI thread tasks reach the superclass implementations
    static void callSuperAddOrUpdateCurrLocationHeader(PoiListFragment_ fragment, PoiItem poiItem) {
        fragment.superAddOrUpdateCurrLocationHeader(poiItem);
    }

    static void callSuperAddOrUpdateLocatedCityHeader(PoiListFragment_ fragment, String city, ReGeocodeResult regeocodeResult) {
        fragment.superAddOrUpdateLocatedCityHeader(city, regeocodeResult);
    }

    static void callSuperQueryNearbyLocationsAndShowFooter(PoiListFragment_ fragment, boolean geocode) {
        fragment.superQueryNearbyLocationsAndShowFooter(geocode);
    }

    static void callSuperUpdateList(PoiListFragment_ fragment, List<PoiItem> poiItems, boolean append) {
        fragment.superUpdateList(poiItems, append);
    }

    static void callSuperFinishRefresh(PoiListFragment_ fragment) {
        fragment.superFinishRefresh();
    }

    static void callSuperGetKeyWordToSearch(PoiListFragment_ fragment) {
        fragment.superGetKeyWordToSearch();
    }

    static void callSuperAddOrUpdateCenterMarker(PoiListFragment_ fragment, double lat, double lon) {
        fragment.superAddOrUpdateCenterMarker(lat, lon);
    }

    static void callSuperAddOrUpdateMyLocationMarker(PoiListFragment_ fragment, double lat, double lon) {
        fragment.superAddOrUpdateMyLocationMarker(lat, lon);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // The notifier is swapped in only around init_ and super.onCreate, so that registration
        // lands on this fragment's notifier. The previous one is then restored, so other objects
        // keep theirs.
        OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        init_(savedInstanceState);
        super.onCreate(savedInstanceState);
        OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }

    @Override
    public final View findViewById(int id) {
        // Returns null until onCreateView has stored the root view, so onViewChanged must run
        // after onCreateView.
        return contentView_ != null ? contentView_.findViewById(id) : null;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The superclass view is kept if it has one. Otherwise fragment_poi_list is inflated
        // without being attached to the container.
        contentView_ = super.onCreateView(inflater, container, savedInstanceState);
        if (contentView_ == null) {
            contentView_ = inflater.inflate(R.layout.fragment_poi_list, container, false);
        }
        return contentView_;
    }

    private void init_(Bundle savedInstanceState) {
        org.androidannotations.api.view.OnViewChangedNotifier.registerOnViewChangedListener(this);
    }

    @Override
    public final void onViewCreated(View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after super.onViewCreated, so onViewChanged assigns the fields once the view exists
        // and the superclass's onViewCreated has already finished.
        onViewChangedNotifier_.notifyViewChanged(this);
    }

    @Override
    public final void onViewChanged(HasViews hasViews) {
        // Each lookup goes through findViewById on contentView_, so an id missing from the layout
        // leaves that field null.
        mIVMyLocation = ((AUImageView) hasViews.findViewById(R.id.map_my_location));
        mMapView = ((MapView) hasViews.findViewById(R.id.map));
        listView = ((APListView) hasViews.findViewById(R.id.poi_list));
        titleBar = ((AUTitleBar) hasViews.findViewById(R.id.title_bar));
        searchBar = ((AUSearchBar) hasViews.findViewById(R.id.search_bar));
        mLayoutMapContainer = ((AUFrameLayout) hasViews.findViewById(R.id.map_container));
    }

    /**
     * Registered {@link PoiItemResultTask}.
     */
    @Override
    public final void addOrUpdateCurrLocationHeader(PoiItem poiItem) {
        // The header update is not run directly. It is handed to the UI thread executor with a 0
        // ms delay, and the arguments are kept in the task.
        UiThreadExecutor.runTask("", new PoiItemResultTask(this, poiItem), 0L);
    }

    /**
     * Registered {@link ReGeocodeResultTask}.
     */
    @Override
    public final void addOrUpdateLocatedCityHeader(String city, ReGeocodeResult regeocodeResult) {
        UiThreadExecutor.runTask("", new ReGeocodeResultTask(this, city, regeocodeResult), 0L);
    }

    /**
     * Registered {@link NearbyFooterTask}.
     */
    @Override
    public final void queryNearbyLocationsAndShowFooter(boolean geocode) {
        UiThreadExecutor.runTask("", new NearbyFooterTask(this, geocode), 0L);
    }

    /**
     * Registered {@link UpdateListTask}.
     */
    @Override
    public final void updateList(java.util.List<PoiItem> poiItems, boolean append) {
        // The list and the append flag are passed to the task as given, so a later change to
        // poiItems by the caller may show up when the task runs.
        UiThreadExecutor.runTask("", new UpdateListTask(this, poiItems, append), 0L);
    }

    /**
     * Registered {@link FinishRefreshTask}.
     */
    @Override
    public final void finishRefresh() {
        UiThreadExecutor.runTask("", new FinishRefreshTask(this), 0L);
    }

    /**
     * Registered {@link KeyWordSearchTask}.
     */
    @Override
    public final void getKeyWordToSearch() {
        UiThreadExecutor.runTask("", new KeyWordSearchTask(this), 0L);
    }

    /**
     * Registered {@link PoiListMoveMapTask}.
     */
    @Override
    public final void addOrUpdateCenterMarker(double lat, double lon) {
        UiThreadExecutor.runTask("", new PoiListMoveMapTask(this, lat, lon), 0L);
    }

    /**
     * Registered {@link PoiListAnimateMapTask}.
     */
    @Override
    public final void addOrUpdateMyLocationMarker(double lat, double lon) {
        UiThreadExecutor.runTask("", new PoiListAnimateMapTask(this, lat, lon), 0L);
    }

    /**
     * Private so that only the static accessors above can call it. It skips the UI-thread override
     * and runs the PoiListFragment version.
     */
    private void superAddOrUpdateCurrLocationHeader(PoiItem poiItem) {
        super.addOrUpdateCurrLocationHeader(poiItem);
    }

    private void superAddOrUpdateLocatedCityHeader(String city, ReGeocodeResult regeocodeResult) {
        super.addOrUpdateLocatedCityHeader(city, regeocodeResult);
    }

    private void superQueryNearbyLocationsAndShowFooter(boolean geocode) {
        super.queryNearbyLocationsAndShowFooter(geocode);
    }

    private void superUpdateList(List<PoiItem> poiItems, boolean append) {
        super.updateList(poiItems, append);
    }

    private void superFinishRefresh() {
        super.finishRefresh();
    }

    private void superGetKeyWordToSearch() {
        super.getKeyWordToSearch();
    }

    private void superAddOrUpdateCenterMarker(double lat, double lon) {
        super.addOrUpdateCenterMarker(lat, lon);
    }

    private void superAddOrUpdateMyLocationMarker(double lat, double lon) {
        super.addOrUpdateMyLocationMarker(lat, lon);
    }
}
