/*
 * Lets the user pick a map point, with the selection kept in selectedLatLng and normally at the
 * map centre. onCreate looks up the geocode and location services, wires the map, search bar,
 * locate and confirm buttons and two paged lists, then asks for one location fix and queues a
 * delayed timeout message. A fix sets selectedLatLng. Each later change, whether a drag, a nearby
 * pick or a search pick, runs resetPositionState and then onPositionChanged, which starts a paged
 * nearby POI search and a reverse-geocode thread. showResult reads poiItems or reGeocodeResults,
 * so they must be filled before it is called with a type code.
 */
package com.alipay.android.mapassist.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.android.mapassist.ui.adapter.MapAssistAdapter;
import com.alipay.android.mapassist.ui.adapter.MapSearchAdapter;
import com.alipay.mobile.common.lbs.LBSLocation;
import com.alipay.mobile.common.lbs.LBSLocationRequest;
import com.alipay.mobile.commonui.widget.APMultiTextTableView;
import com.alipay.mobile.commonui.widget.APSearchBar;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.app.ui.BaseFragmentActivity;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnLBSLocationListener;
import com.alipay.mobile.map.R;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.SearchPoiRequest;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.SupportMapFragment;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import java.util.List;

/**
 * 位置选择：地图中心就是所选位置。可选当前位置、附近的地点、关键字搜索的结果或回到我的位置，
 * 确定后所选的点以本地广播 com.alipay.mobile.map.msg.assist.position 送出（见 PositionReceiver）。
 */
public class MapAssistActivity extends BaseFragmentActivity implements OnLBSLocationListener, AMap.OnCameraChangeListener {
    /**
     * Page size for both POI searches. A page holding fewer items than this ends paging: 13
     * results give 13 >= 20 false, which clears the has-more flag.
     */
    static final int PAGE_SIZE = 20;

    LatLng selectedLatLng;                  // 所选位置
    /**
     * Bound to this activity and used for the delayed timeout message and the message sent after a
     * fix; onDestroy removes only message 2006.
     */
    Handler handler = new MessageHandler(this);
    List<PoiItem> poiItems;                 // 最近一次搜索的结果
    List<ReGeocodeResult> reGeocodeResults; // 所选位置的地址
    GeocodeService geocodeService;
    int searchType;                         // 1：附近，2：关键字
    /**
     * Paging state, three fields per list: a has-more flag, a footer that showResult hides when a
     * page arrives, and the page number passed to setPagenum, reset to 0. The first three are for
     * keyword search and the next three for nearby search.
     */
    boolean hasMoreSearchResults;
    View searchFooterView;
    int searchPage;
    boolean hasMoreNearby;
    View nearbyFooterView;
    int nearbyPage;
    /**
     * Last fix from the location service; searchByKeyword takes the city from it when it is set.
     */
    LBSLocation myLocation;
    APMultiTextTableView currentPositionView;
    AMap aMap;
    String searchKeyword;
    APSearchBar searchBar;
    MapSearchAdapter searchResultAdapter;
    MapAssistAdapter nearbyAdapter;

    private ListView searchListView;
    private LBSLocationManagerService locationService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_map_assist);
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        geocodeService = (GeocodeService) context.findServiceByInterface(GeocodeService.class.getName());
        locationService = (LBSLocationManagerService) context.findServiceByInterface(LBSLocationManagerService.class.getName());
        // The layout must hold a SupportMapFragment under this id, or the cast fails.
        aMap = ((SupportMapFragment) getSupportFragmentManager().findFragmentById(R.id.map_assist_map)).getMap();
        aMap.setOnCameraChangeListener(this);

        searchBar = (APSearchBar) findViewById(R.id.map_assist_search_bar);
        searchBar.getSearchButton().setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.map_assist_locate).setOnClickListener(new LocateClickListener(this));
        currentPositionView = (APMultiTextTableView) findViewById(R.id.map_assist_current_position);
        currentPositionView.setLeftText(getString(R.string.map_assist_current_position));
        currentPositionView.getRightImageView().setImageResource(R.drawable.checkmark);
        currentPositionView.setOnClickListener(new TagPositionClickListener(this));

        nearbyAdapter = new MapAssistAdapter(this);
        ListView nearbyListView = (ListView) findViewById(R.id.map_assist_nearby_list);
        // The footer is added before setAdapter because older ListView versions reject
        // addFooterView once an adapter is set.
        nearbyFooterView = addFooter(nearbyListView);
        nearbyListView.setAdapter(nearbyAdapter);
        nearbyListView.setOnScrollListener(new MapMainScrollListener(this));

        searchResultAdapter = new MapSearchAdapter(this);
        searchListView = (ListView) findViewById(R.id.map_assist_search_list);
        searchFooterView = addFooter(searchListView);
        searchListView.setAdapter(searchResultAdapter);
        searchListView.setOnScrollListener(new LoadMoreScrollListener(this));

        findViewById(R.id.map_assist_confirm).setOnClickListener(new ConfirmPositionListener(this));

        // Dismissed by onLocationUpdate or onLocationFailed, whichever arrives.
        showProgressDialog(getString(R.string.locating));
        LBSLocationRequest request = new LBSLocationRequest();
        request.setBizType("MapAssistActivity");
        locationService.locationWithRequest(request, this);
        // 定位超时消息
        handler.sendMessageDelayed(Message.obtain(handler, 2006), 15000L);
    }

    private View addFooter(ListView listView) {
        TextView footer = new TextView(this);
        footer.setText(R.string.map_assist_loading);
        footer.setVisibility(View.GONE);
        // The footer is not selectable, so taps on it are ignored, and it starts GONE.
        listView.addFooterView(footer, null, false);
        return footer;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops a pending timeout so it cannot fire after destruction, then detaches this listener
        // from the location service.
        handler.removeMessages(2006);
        locationService.stopLocation(this);
    }

    @Override
    public void onLocationUpdate(LBSLocation location) {
        dismissProgressDialog();
        myLocation = location;
        // Each update replaces the selection with the fix and tags the current-position row with
        // that point.
        selectedLatLng = new LatLng(location.getLatitude(), location.getLongitude());
        currentPositionView.setTag(selectedLatLng);
        handler.sendMessage(Message.obtain(handler, 1002));
    }

    @Override
    public void onLocationFailed(int errorCode) {
        // On failure only the dialog closes. selectedLatLng stays null, so map drags are ignored
        // and searchNearby must not run.
        dismissProgressDialog();
    }

    /** 第一次定位到：搜索我的位置附近 */
    final void onInitialPosition() {
        resetPositionState();
        onPositionChanged();
    }

    /** 所选位置变了：清掉附近的列表，勾回“当前位置” */
    final void resetPositionState() {
        // Page 0 makes the next nearby search fetch the first page. The adapter is emptied so the
        // new results are not appended to the old position's list.
        nearbyPage = 0;
        hasMoreNearby = false;
        nearbyAdapter.clearSelection();
        nearbyAdapter.clearItems();
        nearbyAdapter.notifyDataSetChanged();
        // The checkmark returns to the current-position row, and its address line stays empty
        // until a type-3 showResult fills it.
        currentPositionView.getRightImageView().setVisibility(View.VISIBLE);
        currentPositionView.setLeftText2(null);
    }

    /** 搜索所选位置的附近，并查它的地址 */
    final void onPositionChanged() {
        searchNearby();
        // Reverse geocoding runs on its own thread, while the nearby search returns through the
        // service callback, so the two results can arrive in either order.
        new Thread(new ReverseGeocodeTask(this)).start();
    }

    final void searchNearby() {
        // searchType records which list the next POI results belong to.
        searchType = 1;
        SearchPoiRequest request = new SearchPoiRequest();
        // Requires selectedLatLng to be non-null, which holds once a fix, a drag or a pick has set
        // it.
        request.setLatlng(new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude));
        request.setPagesize(PAGE_SIZE);
        request.setPagenum(nearbyPage);
        geocodeService.searchpoi(this, "map_assist", new PoiSearchCallback(this), request);
    }

    final void prepareSearch() {
        searchListView.setVisibility(View.VISIBLE);
    }

    final void clearSearchResults() {
        // Resets paging only; the adapter's items stay until resetItems is called.
        searchPage = 0;
        hasMoreSearchResults = false;
    }

    final void searchByKeyword() {
        searchType = 2;
        SearchPoiRequest request = new SearchPoiRequest();
        request.setKeywords(searchKeyword);
        // Location bias and city are each added only when known, so a search before any fix sends
        // just the keyword and paging.
        if (selectedLatLng != null) {
            request.setLatlng(new LatLonPoint(selectedLatLng.latitude, selectedLatLng.longitude));
        }
        if (myLocation != null) {
            request.setCity(myLocation.getCity());
        }
        request.setPagesize(PAGE_SIZE);
        request.setPagenum(searchPage);
        geocodeService.searchpoi(this, "map_assist", new PoiSearchFallbackCallback(this), request);
    }

    /**
     * 显示结果：1 附近的地点，2 搜索结果，3 所选位置的地址；-101、-102 附近、搜索没有（更多）结果
     */
    final void showResult(int type) {
        // Type 1 appends a page to the nearby list. A full page of 20 keeps hasMoreNearby true so
        // scrolling can request the next one.
        if (type == 1) {
            nearbyAdapter.addItems(poiItems);
            nearbyAdapter.notifyDataSetChanged();
            hasMoreNearby = poiItems.size() >= PAGE_SIZE;
            nearbyFooterView.setVisibility(View.GONE);
        } else if (type == 2) {
            // addItems already notifies the adapter, so no separate notify is needed here.
            searchResultAdapter.addItems(poiItems);
            hasMoreSearchResults = poiItems.size() >= PAGE_SIZE;
            searchFooterView.setVisibility(View.GONE);
        } else if (type == 3) {
            // Uses only the first reverse-geocode result, so the list must be non-empty.
            currentPositionView.setLeftText2(reGeocodeResults.get(0).getFormatAddress());
        } else if (type == -101) {
            hasMoreNearby = false;
            nearbyFooterView.setVisibility(View.GONE);
        } else if (type == -102) {
            hasMoreSearchResults = false;
            searchFooterView.setVisibility(View.GONE);
        }
    }

    /** 选中附近的一个地点：它成为所选位置 */
    public final void onPoiItemSelected(PoiItem item) {
        // Only the checkmark moves and the nearby list is kept, because moveTo's camera move is
        // later ignored by onCameraChangeFinish.
        currentPositionView.getRightImageView().setVisibility(View.GONE);
        moveTo(item.getLatLonPoint());
    }

    /** 选中一个搜索结果：收起结果，在它附近重新搜索 */
    public final void onSearchItemSelected(PoiItem item) {
        // Unlike a nearby pick, a search pick rebuilds the nearby list around the new point.
        searchListView.setVisibility(View.GONE);
        moveTo(item.getLatLonPoint());
        resetPositionState();
        onPositionChanged();
    }

    private void moveTo(LatLonPoint point) {
        selectedLatLng = new LatLng(point.getLatitude(), point.getLongitude());
        // Keeps the current zoom. selectedLatLng is set before the camera moves, so the resulting
        // finish event measures about 0 m and returns early.
        aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(selectedLatLng, aMap.getCameraPosition().zoom));
    }

    @Override
    public void onCameraChange(CameraPosition position) {
    }

    /** 拖动地图后，地图中心成为所选位置；代码移动镜头到所选位置时不再重复搜索 */
    @Override
    public void onCameraChangeFinish(CameraPosition position) {
        // Ignored before any selection exists. Moves under 1 m, such as the one moveTo causes, are
        // treated as programmatic, so they start no search.
        if (selectedLatLng == null || AMapUtils.calculateLineDistance(position.target, selectedLatLng) < 1) {
            return;
        }
        // A real drag makes the map centre the new selection and restarts the nearby and address
        // lookups.
        selectedLatLng = position.target;
        resetPositionState();
        onPositionChanged();
    }
}
