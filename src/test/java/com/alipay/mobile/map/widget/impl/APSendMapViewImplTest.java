package com.alipay.mobile.map.widget.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alipay.mobile.common.lbs.impl.GeocodeServiceImpl;
import com.alipay.mobile.common.lbs.impl.LBSLocationManagerServiceImpl;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.GeocodeService;
import com.alipay.mobile.framework.service.LBSLocationManagerService;
import com.alipay.mobile.framework.service.OnSearchListener;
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
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class APSendMapViewImplTest {
    private LocationManager locationManager;

    /** The device: its location provider and the addresses its geocoder knows. */
    @Before
    public void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Arrays.asList(
                address("人民广场", "上海市黄浦区人民大道120号", 31.2316, 121.4750),
                address("南京东路", "上海市黄浦区南京东路1号", 31.2390, 121.4840)));
        GeocodeService geocode = new GeocodeServiceImpl(geocoder);
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        context.registerService(GeocodeService.class.getName(), geocode);
        context.registerService(LBSLocationManagerService.class.getName(), new LBSLocationManagerServiceImpl(app, geocode));
        locationManager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    @Test
    public void dragToAPlaceGivesItsAddressAndTheNearbyPois() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final APSendMapViewImpl view = new APSendMapViewImpl(activity);
        activity.setContentView(view);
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
        view.onCreateView(null);

        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        shadowOf(locationManager).simulateLocation(fix);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.mMyLocation != null;
            }
        });
        assertEquals("上海市", view.mCity);

        // the map engine reports where the camera settled after the drag
        view.onCameraChangeFinish(new CameraPosition(new LatLng(31.2310, 121.4745), 17, 0, 0));
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !pois.isEmpty();
            }
        });
        assertEquals(1, addresses.size());
        assertEquals("上海市黄浦区人民大道120号", addresses.get(0).getFormatAddress());
        assertEquals(31.2310, addresses.get(0).getLatlonPoint().getLatitude(), 1e-9);
        assertEquals("人民广场", pois.get(0).getTitle());
        assertEquals("南京东路", pois.get(1).getTitle());
    }

    static Address address(String name, String line, double lat, double lon) {
        Address address = new Address(Locale.CHINA);
        address.setFeatureName(name);
        address.setAddressLine(0, line);
        address.setLatitude(lat);
        address.setLongitude(lon);
        address.setLocality("上海市");
        address.setAdminArea("上海市");
        address.setCountryName("中国");
        address.setCountryCode("CN");
        return address;
    }

    /** Runs the main looper until the work handed to the services' worker threads is back. */
    static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
