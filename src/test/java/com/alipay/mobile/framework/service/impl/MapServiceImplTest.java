/*
 * Checks the plain map view that the framework's map service hands out. MapDevice.setUp runs
 * before each test. The test attaches the view to an activity, creates it, registers a locate
 * listener and shows a titled point at zoom 17. It then asks MapDevice for a fix and waits until
 * the listener has received it. It also checks that the service builds the send and share variants
 * as their interfaces.
 */
package com.alipay.mobile.framework.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.framework.service.OnLocateListener;
import com.alipay.mobile.map.model.LatLonPoint;
import com.alipay.mobile.map.model.LatLonPointEx;
import com.alipay.mobile.map.widget.APMapView;
import com.alipay.mobile.map.widget.APSendMapView;
import com.alipay.mobile.map.widget.APShareMapView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MapServiceImplTest {
    private MapService mapService;

    @Before
    public void setUp() {
        MapDevice.setUp();
        mapService = (MapService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MapService.class.getName());
    }

    @Test
    public void theMapViewShowsAPointAndLocatesMe() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        APMapView mapView = (APMapView) mapService.getMapView(activity);
        // The view goes into the activity before onCreateView is called on it with no saved state.
        activity.setContentView((View) mapView);
        mapView.onCreateView(null);
        // Final so the anonymous listener can capture it. It is filled by the success callback,
        // which the waitFor below polls for.
        final List<LatLonPoint> located = new ArrayList<>();
        mapView.setOnLocateListener(new OnLocateListener() {
            @Override
            public void onLocateFail() {
            }

            @Override
            public void onLocateSuccess(LatLonPoint point) {
                located.add(point);
            }
        });
        LatLonPointEx point = new LatLonPointEx(31.2316, 121.4750);
        point.setTitle("人民广场");
        mapView.showPointEx(point, 17);

        // The fix comes back asynchronously, so the test waits on the list instead of asserting at
        // once. The latitude must then equal MapDevice.LAT to within 1e-9.
        MapDevice.locate();
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !located.isEmpty();
            }
        });
        assertEquals(MapDevice.LAT, located.get(0).getLatitude(), 1e-9);
        assertTrue(mapService.getSendMapView(activity) instanceof APSendMapView);
        assertTrue(mapService.getShareMapView(activity) instanceof APShareMapView);
    }
}
