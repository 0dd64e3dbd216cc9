/*
 * Covers the send-location map view. The helper builds it through the map service, attaches it and
 * creates it, and locate asks MapDevice for a fix, then waits until the view's mMyLocation is set.
 * One test reports a camera stop after a drag and expects one reverse-geocoded address for that
 * point, followed by the nearby POIs in order. The other sets a limit of 500 and expects a stop
 * farther away to be reported once and moved back.
 */
package com.alipay.mobile.map.widget.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.framework.service.OnSearchListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.geocode.PoiItem;
import com.alipay.mobile.map.model.geocode.ReGeocodeResult;
import com.alipay.mobile.map.widget.APSendMapView;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class APSendMapViewImplTest {

    @Before
    public void setUp() {
        MapDevice.setUp();
    }

    /** The send-location map view, as the framework's map service makes it. */
    private static APSendMapViewImpl sendMapView(Activity activity) {
        MapService mapService = (MapService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MapService.class.getName());
        APSendMapViewImpl view = (APSendMapViewImpl) mapService.getSendMapView(activity);
        activity.setContentView(view);
        view.onCreateView(null);
        return view;
    }

    private static void locate(final APSendMapViewImpl view) throws Exception {
        MapDevice.locate();
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A non-null mMyLocation is the sign that the view has taken the fix.
                return view.mMyLocation != null;
            }
        });
    }

    @Test
    public void dragToAPlaceGivesItsAddressAndTheNearbyPois() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final APSendMapViewImpl view = sendMapView(activity);
        final List<ReGeocodeResult> addresses = new ArrayList<>();
        final List<PoiItem> pois = new ArrayList<>();
        view.setOnDragGeocodeListener(new APSendMapView.OnGeocodeListener() {
            @Override
            public void onReGeocoded(ReGeocodeResult result) {
                addresses.add(result);
            }
        });
        view.setOnSearchListener(new OnSearchListener() {
            @Override
            public void onPoiSearched(List<PoiItem> items, int pageNum) {
                pois.addAll(items);
            }
        });
        locate(view);
        // The city is filled from the first fix, before any drag.
        assertEquals("上海市", view.mCity);

        // the map engine reports where the camera settled after the drag
        view.onCameraChangeFinish(new CameraPosition(new LatLng(31.2310, 121.4745), 17, 0, 0));
        // The wait is on the POI list only. By the time it ends, exactly one address must have
        // arrived for the single camera stop.
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pois.isEmpty();
            }
        });
        assertEquals(1, addresses.size());
        assertEquals("上海市黄浦区人民大道120号", addresses.get(0).getFormatAddress());
        // The geocoded point is the camera target passed in, not the device location.
        assertEquals(31.2310, addresses.get(0).getLatlonPoint().getLatitude(), 1e-9);
        assertEquals("人民广场", pois.get(0).getTitle());
        assertEquals("南京东路", pois.get(1).getTitle());
    }

    @Test
    public void aDragBeyondTheLimitIsMovedBack() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APSendMapViewImpl view = sendMapView(activity);
        final List<Double> beyond = new ArrayList<>();
        view.setLimitDistance(500, new APSendMapView.OnOutOfLimitDistanceListener() {
            @Override
            public void onOutOfLimitDistance(LatLonPoint point, double distance) {
                beyond.add(distance);
            }
        });
        locate(view);

        // This camera stop is about 1380 away from the fix, beyond the limit of 500. The listener
        // runs before onCameraChangeFinish returns, because the count is asserted with no wait.
        view.onCameraChangeFinish(new CameraPosition(new LatLng(31.2390, 121.4840), 17, 0, 0));
        assertEquals(1, beyond.size());
        // The reported distance must be 1380 within 20, in the same unit as the limit.
        assertEquals(1380, beyond.get(0), 20);
        // The flag is set once the stop is found to be past the limit.
        assertTrue(view.mIsMoveAfterSelect);
    }
}
