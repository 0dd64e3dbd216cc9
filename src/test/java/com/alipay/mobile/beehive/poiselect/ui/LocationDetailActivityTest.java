/*
 * Opens LocationDetailActivity with the extras a chat message supplies and checks its menu and its
 * share button. setUp prepares the map device and installs a PoiExtExecutor on the BeehiveService
 * found through the launcher's micro-application context. That executor records sendToFriend,
 * collectLocation and addShareUser calls in three lists, which the assertions read. menu() opens
 * the title bar's pop menu and clicks an entry by its tag. The second test covers the viewer's own
 * location, where the share button is gone, and an intent without latitude, where the activity
 * closes with a toast.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.api.BeehiveService;
import com.alipay.mobile.beehive.api.PoiExtExecutor;
import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.map.widget.impl.APMapViewImpl;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** The shared-location detail a chat opens with the location's extras; the chat is the POI executor. */
@RunWith(RobolectricTestRunner.class)
public class LocationDetailActivityTest {
    /**
     * These lists are filled by the stub executor; they start empty in each test because JUnit
     * creates a new instance per test method.
     */
    private final List<String> sent = new ArrayList<>();
    private final List<Map<String, String>> collected = new ArrayList<>();
    private final List<String> shareUsers = new ArrayList<>();

    @Before
    public void setUp() {
        MapDevice.setUp();
        BeehiveService beehive = (BeehiveService) LauncherApplicationAgent.getInstance().getMicroApplicationContext()
                .findServiceByInterface(BeehiveService.class.getName());
        beehive.setPoiExtExecutor(new PoiExtExecutor() {
            @Override
            public void sendToFriend(String schema, String text, String poiId) {
                // Joins the three arguments with spaces so one string comparison checks all of
                // them; the text part carries the name and address joined by '|'.
                sent.add(schema + " " + text + " " + poiId);
            }

            @Override
            public void collectLocation(List<Map<String, String>> locations) {
                collected.addAll(locations);
            }

            @Override
            public void addShareUser(String userId) {
                shareUsers.add(userId);
            }
        });
    }

    /**
     * All extras are fixed except gid. Passing the uid value, "2088002", marks a location shared
     * by someone else. Passing the currentUserId value, "2088001", marks the viewer's own
     * location, which hides the share button.
     */
    private static Intent location(String gid) {
        return new Intent(RuntimeEnvironment.getApplication(), LocationDetailActivity.class)
                .putExtra("currentUserId", "2088001").putExtra("identify", "msg-1")
                .putExtra("lat", "31.2316").putExtra("long", "121.475")
                .putExtra("n", "人民广场").putExtra("addr", "上海市黄浦区人民大道120号").putExtra("i", "poi-9")
                .putExtra("uid", "2088002").putExtra("logId", "log-3").putExtra("gid", gid).putExtra("usertype", "1");
    }

    /**
     * findViewWithTag matches with equals, so each menu row must carry an Integer tag equal to
     * item; the idle afterwards runs the work the click posted.
     */
    private static void menu(LocationDetailActivity activity, int item) {
        activity.titleBar.getGenericButton().performClick();
        assertTrue(activity.popMenu.getPopWindow().isShowing());
        View content = activity.popMenu.getPopWindow().getContentView();
        content.findViewWithTag(item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void theMapShowsThePointAndTheMenuSendsNavigatesAndCollects() {
        LocationDetailActivity activity = Robolectric.buildActivity(LocationDetailActivity.class, location("2088002")).setup().get();
        assertTrue(activity.mapView instanceof APMapViewImpl);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.location_detail_share_location).getVisibility());

        // Entry 0 sends the location to a friend: a schema with the lat and lon extras, the
        // name|address text, and the poi id from extra i.
        menu(activity, 0);
        assertEquals("alipays://platformapi/startApp?appId=20000050&lat=31.2316&lon=121.475 人民广场|上海市黄浦区人民大道120号 poi-9",
                sent.get(0));
        // Entry 2 collects the location as a map with type GEO, fromSource PERSON and the poi id
        // under key i.
        menu(activity, 2);
        assertEquals("GEO", collected.get(0).get("type"));
        assertEquals("PERSON", collected.get(0).get("fromSource"));
        assertEquals("poi-9", collected.get(0).get("i"));
        // Entry 1 opens a navigation chooser titled with the address; choosing its first row
        // starts an ACTION_VIEW intent whose geo URI begins with the latitude and longitude.
        menu(activity, 1);
        AlertDialog navigation = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("上海市黄浦区人民大道120号", shadowOf(navigation).getTitle().toString());
        navigation.getListView().performItemClick(null, 0, 0);
        Intent geo = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        assertTrue(geo.getData().toString(), geo.getData().toString().startsWith("geo:31.2316,121.475"));

        // The share button passes the current user id, not the sender's uid, to addShareUser and
        // then finishes the activity.
        activity.findViewById(R.id.location_detail_share_location).performClick();
        assertEquals("2088001", shareUsers.get(0));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void myOwnLocationHasNoShareButtonAndALocationWithoutCoordinatesCloses() {
        LocationDetailActivity mine = Robolectric.buildActivity(LocationDetailActivity.class, location("2088001")).setup().get();
        assertEquals(View.GONE, mine.findViewById(R.id.location_detail_share_location).getVisibility());

        // Removing only lat is enough for the activity to finish during setup with an error toast,
        // and nothing is sent to a friend.
        Intent noCoordinates = location("2088002");
        noCoordinates.removeExtra("lat");
        LocationDetailActivity broken = Robolectric.buildActivity(LocationDetailActivity.class, noCoordinates).setup().get();
        assertTrue(broken.isFinishing());
        assertEquals("位置数据有误", ShadowToast.getTextOfLatestToast());
        assertFalse(sent.size() > 0);
    }
}
