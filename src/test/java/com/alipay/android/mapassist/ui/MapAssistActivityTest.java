/*
 * Robolectric tests of the position picker. A caller's listener is registered through
 * PositionReceiver, and the activity that call starts is built from its intent. Confirming hands
 * the chosen latitude and longitude back to that listener, which collects them in picked. Before
 * each test, setUp locates the user and waits for the nearby list. The tests then move the choice
 * through nearby rows, the current-position row, search results and the locate button, checking
 * both the activity's selection and what the listener receives.
 */
package com.alipay.android.mapassist.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.map.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class MapAssistActivityTest {
    /**
     * Each callback appends one latitude/longitude pair, and confirm expects exactly one.
     */
    private final List<double[]> picked = new ArrayList<>();
    private MapAssistActivity activity;

    /** A caller asks for a position; the picker opens and locates the user. */
    @Before
    public void setUp() throws Exception {
        MapDevice.setUp();
        Application app = RuntimeEnvironment.getApplication();
        PositionReceiver.pickPosition(app, new PositionReceiver.OnPositionListener() {
            @Override
            public void onPosition(double lat, double lon) {
                picked.add(new double[] { lat, lon });
            }
        });
        // The picker is built from the intent that pickPosition started, so it carries the
        // caller's request.
        activity = Robolectric.buildActivity(MapAssistActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        MapDevice.locate();
        waitForNearby();
        // Row 0 of the reverse geocoding results must be the expected address before any test
        // runs.
        assertEquals("上海市黄浦区人民大道120号", activity.reGeocodeResults.get(0).getFormatAddress());
    }

    private void waitForNearby() throws Exception {
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls through MapDevice.waitFor until the nearby list holds its two places.
                return activity.nearbyAdapter.getCount() == 2;
            }
        });
    }

    private static void clickRow(ListView list, int position) {
        // The row is built through the adapter instead of being taken from the list's laid-out
        // children, so no layout pass of the list is needed; the click goes to its item_poi view.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.item_poi).performClick();
    }

    private double[] confirm() {
        activity.findViewById(R.id.map_assist_confirm).performClick();
        // Idling the main looper runs what the click posted, so the listener call and finish have
        // happened before the asserts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(1, picked.size());
        return picked.get(0);
    }

    @Test
    public void aNearbyPlaceIsPickedAndReturned() {
        ListView nearby = (ListView) activity.findViewById(R.id.map_assist_nearby_list);
        clickRow(nearby, 0);
        // Picking a nearby row hides the right image of the current-position row; tapping that row
        // shows the image again and puts the selection back at MapDevice.LAT.
        assertEquals(View.GONE, activity.currentPositionView.getRightImageView().getVisibility());
        // back to the current position, then the other place
        activity.currentPositionView.performClick();
        assertEquals(View.VISIBLE, activity.currentPositionView.getRightImageView().getVisibility());
        assertEquals(MapDevice.LAT, activity.selectedLatLng.latitude, 1e-9);
        clickRow(nearby, 1);
        double[] position = confirm();
        // Nearby row 1 is the place at 31.2390, 121.4840, which confirm must deliver unchanged.
        assertEquals(31.2390, position[0], 1e-9);
        assertEquals(121.4840, position[1], 1e-9);
    }

    @Test
    public void aSearchedPlaceMovesTheChoiceAndMyLocationMovesItBack() throws Exception {
        activity.searchBar.getmSearchBarInputBox().setText("南京东路");
        activity.searchBar.getSearchButton().performClick();
        // The search answers asynchronously, so this waits for its two results.
        MapDevice.waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.searchResultAdapter.getCount() == 2;
            }
        });
        ListView results = (ListView) activity.findViewById(R.id.map_assist_search_list);
        assertEquals(View.VISIBLE, results.getVisibility());
        clickRow(results, 1);
        // Choosing a result hides the list and moves the selection to that result's point, and the
        // nearby places then reload around it.
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(31.2390, activity.selectedLatLng.latitude, 1e-9);
        waitForNearby();

        // The locate button moves the choice back to the device's own position, so confirm returns
        // MapDevice.LAT and LON instead of the searched point.
        activity.findViewById(R.id.map_assist_locate).performClick();
        double[] position = confirm();
        assertEquals(MapDevice.LAT, position[0], 1e-9);
        assertEquals(MapDevice.LON, position[1], 1e-9);
    }
}
