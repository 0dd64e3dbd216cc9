package com.alipay.mobile.common.lbs.impl;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;
import com.alipay.mobile.framework.service.GeocodeService;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.Callable;

/**
 * The device the map tests run on: a network location provider (no GPS), and a geocoder that knows two
 * places near People's Square in Shanghai (the nearer first).
 */
public final class MapDevice {
    public static final double LAT = 31.2304;
    public static final double LON = 121.4737;

    private MapDevice() {
    }

    public static void setUp() {
        Context app = RuntimeEnvironment.getApplication();
        Geocoder geocoder = new Geocoder(app, Locale.CHINA);
        shadowOf(geocoder).setFromLocation(Arrays.asList(
                address("人民广场", "上海市黄浦区人民大道120号", 31.2316, 121.4750),
                address("南京东路", "上海市黄浦区南京东路1号", 31.2390, 121.4840)));
        // the framework makes the location service from its meta-info; the geocode service is
        // given this geocoder
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        context.registerService(GeocodeService.class.getName(), new GeocodeServiceImpl(geocoder));
        shadowOf(locationManager()).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locationManager()).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
    }

    /** The provider reports the user at (LAT, LON). */
    public static void locate() {
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(LAT);
        fix.setLongitude(LON);
        shadowOf(locationManager()).simulateLocation(fix);
    }

    private static LocationManager locationManager() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    private static Address address(String name, String line, double lat, double lon) {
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
    public static void waitFor(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(done.call());
    }
}
