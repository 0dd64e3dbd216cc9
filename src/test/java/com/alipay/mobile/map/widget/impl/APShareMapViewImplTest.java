/*
 * Follows the share map view through its life. Created and resumed inside an activity, it takes a
 * fix from MapDevice and shows its own avatar marker, then leaves mLocated false until the next
 * minute. showPoints adds one avatar marker per point, kept in the order given, whether or not a
 * bitmap is set. Advancing the main looper by 60 seconds makes the view locate again, now from the
 * last known network location placed in Robolectric's LocationManager.
 */
package com.alipay.mobile.map.widget.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.MapService;
import com.alipay.mobile.map.model.LatLonPointAvatar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class APShareMapViewImplTest {

    @Before
    public void setUp() {
        MapDevice.setUp();
    }

    @Test
    public void meAndMyFriendsAreShownWithAvatarsAndIAmLocatedAgainAfterAMinute() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MapService mapService = (MapService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(MapService.class.getName());
        final APShareMapViewImpl view = (APShareMapViewImpl) mapService.getShareMapView(activity);
        activity.setContentView(view);
        view.onCreateView(null);
        view.onResumeView();

        MapDevice.locate();
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return view.mMyLocationAvatarMarker != null;
            }
        });
        // one fix per request: the location stops until the next minute
        assertFalse(view.mLocated);

        LatLonPointAvatar friend = new LatLonPointAvatar(31.2390, 121.4840);
        friend.setAvatar(Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
        // The second point has no avatar bitmap, yet it still gets a marker.
        view.showPoints(Arrays.asList(friend, new LatLonPointAvatar(31.2316, 121.4750)));
        // The markers are counted only after the main looper has run its pending tasks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, view.mAvatarMarkerList.size());
        assertEquals(31.2390, view.mAvatarMarkerList.get(0).getPosition().latitude, 1e-9);

        Location moved = new Location(LocationManager.NETWORK_PROVIDER);
        moved.setLatitude(31.2400);
        moved.setLongitude(121.4800);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.LOCATION_SERVICE))
                .setLastKnownLocation(LocationManager.NETWORK_PROVIDER, moved);
        // idleFor moves the simulated clock past the one-minute wait, so the scheduled relocation
        // runs and reads the moved location.
        shadowOf(Looper.getMainLooper()).idleFor(60, TimeUnit.SECONDS);
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait ends once the view's location has the latitude set on the network
                // provider above.
                return view.mMyLbsLocation.getLatitude() == 31.2400;
            }
        });
        // The own-location marker is still present after the relocation.
        assertNotNull(view.mMyLocationAvatarMarker);
    }
}
