/*
 * Runs PoiSelectActivity, which hosts a PoiListFragment in poi_select_container, through locating,
 * paging, keyword search, a city-only mode and a screenshot return. setUp prepares the map device,
 * and MapDevice.locate() supplies the position fix. List loads are asynchronous, so the tests use
 * Waiting.until to wait for an exact adapter count with the footer hidden. Some map callbacks
 * cannot fire without a renderer: map loaded, camera change finished and screenshot taken. The
 * tests call these by building the listener classes directly around the fragment. Behaviour
 * records logged under the "Behavor" tag are read back from ShadowLog to check what clicks and
 * searches recorded.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.os.Looper;
import android.os.SystemClock;
import android.text.Spanned;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.common.lbs.impl.GeocodeServiceImpl;
import com.alipay.mobile.beehive.Waiting;
import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * The POI picker a caller opens with its Intent (PoiSelectActivity hosting PoiListFragment_), on a
 * screen tall enough to show the list under the map.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "+w360dp-h800dp")
public class PoiSelectActivityTest {
    /**
     * Both fields are set by open() in each test and read by the helpers below.
     */
    private PoiSelectActivity activity;
    private PoiListFragment fragment;

    @Before
    public void setUp() {
        MapDevice.setUp();
    }

    private static Intent picker() {
        return new Intent(RuntimeEnvironment.getApplication(), PoiSelectActivity.class)
                .putExtra("showLocatedCity", true).putExtra("appKey", "metro");
    }

    /** Opens the picker; on the map the map engine (a device, no renderer here) reports it loaded. */
    private void open(Intent intent) {
        activity = Robolectric.buildActivity(PoiSelectActivity.class, intent).setup().get();
        // The fragment transaction is committed asynchronously, so the looper is idled before the
        // fragment is looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        fragment = (PoiListFragment) activity.getSupportFragmentManager().findFragmentById(R.id.poi_select_container);
        // The map-loaded callback is invoked by hand only in map mode; with a city name in the
        // intent the picker has no map, so it is skipped.
        if (fragment.isMapMode()) {
            new PoiListMapLoadedListener(fragment).onMapLoaded();
        }
    }

    /**
     * A page counts as loaded only when the adapter holds exactly count rows and the footer is
     * gone, so a list that is still loading, or that overshoots, keeps the wait going.
     */
    private void waitForList(final PoiListAdapter adapter, final int count) throws Exception {
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return adapter.getCount() == count && fragment.footer.getVisibility() == View.GONE;
            }
        });
    }

    /** The user scrolls to the last row and lets go. */
    private void scrollToTheEnd() {
        // The list is moved to its last row, then the looper is idled so the selection takes
        // effect. Only then is SCROLL_STATE_IDLE delivered to the list's own scroll listener,
        // which is how the next page is asked for.
        fragment.listView.setSelection(fragment.adapter.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(fragment.listView).getOnScrollListener()
                .onScrollStateChanged(fragment.listView, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }

    /**
     * Joins the message of every "Behavor" log entry, one per line, so a contains() check can
     * match any recorded field; the same text serves as the assertion message.
     */
    private static String behaviours() {
        StringBuilder all = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Behavor")) {
            all.append(item.msg).append('\n');
        }
        return all.toString();
    }

    @Test
    public void aNearbyPlaceOfMyLocationIsPickedAndReturned() throws Exception {
        open(picker());
        // Pressing Done before any place is known is refused with a toast, and the activity stays
        // open.
        fragment.titleBar.getRightButton().performClick();
        assertEquals("请选择一个位置", ShadowToast.getTextOfLatestToast());

        // With the default geocoding, a fix gives two nearby places. The first becomes the
        // selected item, and the located-city header shows the city.
        MapDevice.locate();
        waitForList(fragment.adapter, 2);
        assertEquals("人民广场", fragment.selectedItem.getTitle());
        View located = fragment.getView().findViewById(R.id.poi_located_city_header);
        assertEquals(View.VISIBLE, located.getVisibility());
        assertEquals("定位城市：上海市", ((TextView) located.findViewById(R.id.poi_header_title)).getText().toString());

        // Clicking row 1 logs its name with POI_RANK=1; Done then returns that item and its
        // position with RESULT_OK.
        fragment.listView.performItemClick(null, 1, 1);
        assertTrue(behaviours(), behaviours().contains("POI_NAME=南京东路") && behaviours().contains("POI_RANK=1"));
        fragment.titleBar.getRightButton().performClick();

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("南京东路", ((PoiItem) result.getSerializableExtra("poiItem")).getTitle());
        assertEquals(1, result.getIntExtra("position", -1));
        // No screenshot was requested, so the result carries no snapshotPath.
        assertNull(result.getStringExtra("snapshotPath"));
    }

    @Test
    public void theListIsPagedTwentyAtATimeAndAPullDownRefreshesIt() throws Exception {
        // Robolectric's shadow Geocoder answers reverse lookups with these 45 addresses. Wrapped
        // in GeocodeServiceImpl and registered as the GeocodeService, they become the picker's
        // candidates.
        Geocoder geocoder = new Geocoder(RuntimeEnvironment.getApplication(), Locale.CHINA);
        List<Address> places = new ArrayList<>();
        for (int i = 0; i < 45; i++) {
            Address address = new Address(Locale.CHINA);
            address.setFeatureName("地点" + i);
            address.setAddressLine(0, "上海市黄浦区" + i + "号");
            // Each place lies 0.0001 degrees north of the one before, and its index appears in its
            // name and address line.
            address.setLatitude(MapDevice.LAT + i * 0.0001);
            address.setLongitude(MapDevice.LON);
            places.add(address);
        }
        shadowOf(geocoder).setFromLocation(places);
        LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .registerService(GeocodeService.class.getName(), new GeocodeServiceImpl(geocoder));
        open(picker());
        MapDevice.locate();
        // Pages hold twenty rows: 20, then 40, then 45. hasMore turns false once the last page
        // brings only the remaining 5.
        waitForList(fragment.adapter, 20);
        assertTrue(fragment.hasMore);

        scrollToTheEnd();
        waitForList(fragment.adapter, 40);
        scrollToTheEnd();
        waitForList(fragment.adapter, 45);
        assertFalse(fragment.hasMore);
        // Row 41 is 2 * 20 + 1, so it is logged as rank 1 on page 2, counting pages and ranks from
        // zero.
        fragment.listView.performItemClick(null, 41, 41);
        assertTrue(behaviours(), behaviours().contains("POI_RANK=1") && behaviours().contains("POI_PAGE=2"));

        // a fling down at the top of the list searches again from the first page
        fragment.listView.setSelection(0);
        shadowOf(Looper.getMainLooper()).idle();
        // A synthetic drag at the list top goes down at y 20, moves to 120 and 220, and lifts at
        // 300 within 30 ms. canRefresh reads false right after, and the list reloads its first 20
        // rows with the first place selected.
        long now = SystemClock.uptimeMillis();
        fragment.listView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 50, 20, 0));
        fragment.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 50, 120, 0));
        fragment.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, 50, 220, 0));
        fragment.listView.dispatchTouchEvent(MotionEvent.obtain(now, now + 30, MotionEvent.ACTION_UP, 50, 300, 0));
        assertFalse(fragment.canRefresh);
        waitForList(fragment.adapter, 20);
        assertEquals("地点0", fragment.selectedItem.getTitle());
    }

    @Test
    public void aSearchedPlaceLeadsTheListUntilTheMapIsMovedAway() throws Exception {
        open(picker());
        MapDevice.locate();
        waitForList(fragment.adapter, 2);

        // Tapping the search field puts a PoiSearchFragment in the same container. An IME search
        // action with the typed keyword then runs a search that yields two results and logs
        // KEY_WORD.
        fragment.searchBar.getSearchEditView().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final PoiSearchFragment search = (PoiSearchFragment) activity.getSupportFragmentManager().findFragmentById(R.id.poi_select_container);
        EditText input = search.searchBar.getSearchInputEdit();
        input.setText("南京");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        final android.widget.ListView results = (android.widget.ListView) search.getView().findViewById(R.id.poi_search_list);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return results.getAdapter().getCount() == 2;
            }
        });
        assertTrue(behaviours(), behaviours().contains("KEY_WORD=南京"));
        // Choosing result 1 returns to the same PoiListFragment instance. Its list now has three
        // rows, with the chosen place first and selected, and its title is set as styled Spanned
        // text.
        results.performItemClick(null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(fragment == activity.getSupportFragmentManager().findFragmentById(R.id.poi_select_container));
        waitForList(fragment.adapter, 3);
        assertEquals("南京东路", fragment.adapter.getItem(0).getTitle());
        assertEquals("南京东路", fragment.selectedItem.getTitle());
        View row = fragment.adapter.getView(0, null, fragment.listView);
        assertTrue(((TextView) row.findViewById(R.id.poi_item_title)).getText() instanceof Spanned);

        // the map's own move to the place ends without a new search; the user then drags it away
        CameraChangeListener camera = new CameraChangeListener(fragment);
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(fragment.latitude, fragment.longitude), 16, 0, 0));
        assertTrue(fragment.mSearchLoadData != null);
        camera.onCameraChangeFinish(new CameraPosition(new LatLng(31.2316, 121.4750), 16, 0, 0));
        assertNull(fragment.mSearchLoadData);
        waitForList(fragment.adapter, 2);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mCurrLocationData != null;
            }
        });
        assertEquals("上海市黄浦区人民大道120号", fragment.mCurrLocationData.getTitle());

        // back to my position
        fragment.mIVMyLocation.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(fragment.mCurrLocationData);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.latitude == MapDevice.LAT && fragment.footer.getVisibility() == View.GONE;
            }
        });
        assertEquals(2, fragment.adapter.getCount());
        assertEquals("人民广场", fragment.selectedItem.getTitle());
    }

    @Test
    public void withACityThePickerHasNoMapAndSearchesByKeyword() throws Exception {
        // With a name extra the map container is hidden. The located place is still found, and
        // here it is a different city from the one asked for.
        open(picker().putExtra("name", "杭州市"));
        assertEquals(View.GONE, fragment.mLayoutMapContainer.getVisibility());
        MapDevice.locate();
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.mLocatedData != null;
            }
        });
        // located in another city than the one asked for
        assertEquals("上海市", fragment.mLocatedData.getTitle());

        fragment.searchBar.getSearchEditView().setText("人民");
        // Only text is set, with no submit action; moving the clock 600 ms lets the delayed
        // keyword search run, and the adapter keeps the keyword.
        shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
        waitForList(fragment.adapter, 2);
        assertEquals("人民", fragment.adapter.getKeyword());
        assertTrue(behaviours(), behaviours().contains("KEY_WORD=人民"));
    }

    @Test
    public void withAScreenshotTheMapPictureIsReturnedToo() throws Exception {
        // With isNeedScreenShot, Done shows a progress dialog and disables itself until the map's
        // picture arrives.
        open(picker().putExtra("isNeedScreenShot", true));
        MapDevice.locate();
        waitForList(fragment.adapter, 2);
        fragment.titleBar.getRightButton().performClick();
        assertTrue(fragment.mProgressDialog.isShowing());
        assertFalse(fragment.titleBar.getRightButton().isEnabled());

        // the map engine hands over its picture
        new MapScreenShotCallback(new DoneClickListener(fragment)).onMapScreenShot(Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888));

        assertFalse(fragment.mProgressDialog.isShowing());
        Intent result = shadowOf(activity).getResultIntent();
        Bitmap snapshot = BitmapFactory.decodeFile(result.getStringExtra("snapshotPath"));
        // The saved file decodes to 223 by 125, not the 800 by 600 bitmap that was passed in.
        assertEquals(223, snapshot.getWidth());
        assertEquals(125, snapshot.getHeight());
    }
}
