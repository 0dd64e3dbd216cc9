package com.app.shanghai.metro.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.amap.api.location.AMapLocation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** One-shot location: the fix goes to the waiting caller once, and a fresh fix is reused. */
@RunWith(RobolectricTestRunner.class)
public class LocationHelperTest {

    @Before
    public void forgetTheLastFix() throws Exception {
        Field cached = LocationHelper.class.getDeclaredField("lastLocation");
        cached.setAccessible(true);
        cached.set(null, null);
    }

    private static AMapLocation fix(int errorCode) {
        AMapLocation location = new AMapLocation("gps");
        location.setLatitude(31.2325);
        location.setLongitude(121.4737);
        location.setErrorCode(errorCode);
        return location;
    }

    @Test
    public void aFixReachesTheCallerOnceAndIsReusedWhileFresh() {
        List<AMapLocation> got = new ArrayList<>();
        LocationHelper helper = new LocationHelper();
        helper.requestLocation(RuntimeEnvironment.getApplication(), got::add);

        AMapLocation location = fix(0);
        AMapLocation later = fix(0);
        helper.locationListener.onLocationChanged(location);
        helper.locationListener.onLocationChanged(later);
        assertEquals(1, got.size());
        assertSame(location, got.get(0));

        // The latest fix, under 20 s old, is handed on at once (also by the HomePresenter's name
        // for the call).
        new LocationHelper().startLocation(RuntimeEnvironment.getApplication(), got::add);
        assertEquals(2, got.size());
        assertSame(later, got.get(1));
        // Answered from the cache, the caller waits no more: a later fix does not reach it again.
        helper.locationListener.onLocationChanged(fix(0));
        assertEquals(2, got.size());
        helper.release();
    }

    @Test
    public void aFailedFixHandsOnNull() {
        List<AMapLocation> got = new ArrayList<>();
        LocationHelper helper = new LocationHelper();
        helper.requestLocation(RuntimeEnvironment.getApplication(), got::add);

        helper.locationListener.onLocationChanged(fix(12));
        assertEquals(1, got.size());
        assertNull(got.get(0));
        helper.release();
    }
}
