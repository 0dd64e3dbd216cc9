/*
 * Drives an H5 page's pickCity and pickProvinceCity calls from end to end. call sends the action
 * with callback id "9", and the plugin starts a picker activity; the test builds that activity
 * from the started intent and clicks entries in its list. reply then polls the page's WebView for
 * the AlipayJSBridge reply to that same id. The picker lists load off the main thread, so each
 * test waits with Waiting.until before it clicks. After MapDevice.locate, the pickers' located
 * position shows a place; the last test also holds back the list loading through
 * BackgroundExecutor and restores it afterwards.
 */
package com.alipay.mobile.beehive.cityselect.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;
import android.webkit.WebView;

import com.alipay.mobile.beehive.R;
import com.alipay.mobile.beehive.cityselect.model.CityVO;
import com.alipay.mobile.beehive.cityselect.ui.ProvinceCityListActivity_;
import com.alipay.mobile.beehive.cityselect.ui.SelectCityTinyActivity_;
import com.alipay.mobile.beehive.Waiting;
import com.alipay.mobile.common.lbs.impl.MapDevice;
import com.alipay.mobile.h5container.api.H5Bundle;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulacore.core.H5PageImpl;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** The page's pickCity / pickProvinceCity (H5PickCityPlugin, registered on each page from H5BizPluginList). */
@RunWith(RobolectricTestRunner.class)
public class H5PickCityPluginTest {
    /**
     * Created anew in setUp, so each test talks to a fresh page.
     */
    private H5PageImpl page;

    @Before
    public void setUp() {
        // MapDevice is set up before any page or picker exists.
        MapDevice.setUp();
        // With fine location granted, the pickers try to locate; the provider test turns the
        // network provider off on top of this.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The H5Service is found by its interface name; the page is hosted in a bare Activity with
        // an empty H5Bundle.
        page = (H5PageImpl) ((H5Service) H5Utils.findServiceByInterface(H5Service.class.getName())).createPage(activity, new H5Bundle());
    }

    private Intent call(String action, String param) {
        // "9" is the callback id; reply looks only for an answer to this id.
        page.call(action, param, "9");
        // Idling runs the plugin's work posted to the main looper, which starts the picker.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the intent the plugin started, or null if it started nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Tries up to 100 rounds: each round idles the main looper, checks only the last script the
     * WebView evaluated, then sleeps 20 ms, so the answer has at least about 2 s to arrive before
     * the AssertionError.
     */
    private String reply() throws Exception {
        WebView webView = (WebView) page.getContentView();
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            String script = shadowOf(webView).getLastEvaluatedJavascript();
            // Scripts that are not a reply to callback "9" are skipped.
            if (script != null && script.startsWith("AlipayJSBridge._reply(\"9\"")) {
                return script;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("no reply");
    }

    /**
     * Finds the entry whose text is name and clicks it: CityVO items are matched by their city
     * field, any other item by its string form, and a missing name fails the test.
     */
    private static void click(ListView list, String name) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            String text = item instanceof CityVO ? ((CityVO) item).city : String.valueOf(item);
            if (name.equals(text)) {
                // No item view is passed; the position and the id are both the adapter index.
                list.performItemClick(null, i, i);
                // Idling runs whatever the click posts, such as moving to the next level or
                // finishing the picker.
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError(name + " not in the list");
    }

    @Test
    public void pickCityAnswersTheCityAndItsAdcode() throws Exception {
        // The title is passed as a JSON parameter of the call.
        Intent intent = call("pickCity", "{\"title\":\"选择城市\"}");
        assertEquals(SelectCityTinyActivity_.class.getName(), intent.getComponent().getClassName());
        // The picker is built from the very intent the plugin started, so it carries the caller's
        // request.
        SelectCityTinyActivity_ picker = Robolectric.buildActivity(SelectCityTinyActivity_.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        final ListView list = (ListView) picker.findViewById(R.id.city_list);
        // The list gets its adapter only once the background load is done.
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null;
            }
        });
        click(list, "杭州");

        String reply = reply();
        // Passing reply as the message shows the whole script when a field is missing.
        assertTrue(reply, reply.contains("\"city\":\"杭州\"") && reply.contains("\"adcode\":\"330100\""));
    }

    @Test
    public void pickProvinceCityWalksCountryProvinceCityAndAnswersNamesAndCodes() throws Exception {
        // With empty parameters, the picker starts at the country level.
        Intent intent = call("pickProvinceCity", "{}");
        assertEquals(ProvinceCityListActivity_.class.getName(), intent.getComponent().getClassName());
        final ProvinceCityListActivity_ picker = Robolectric.buildActivity(ProvinceCityListActivity_.class, intent).setup().get();
        final ListView list = (ListView) picker.findViewById(R.id.province_list);
        // Waiting for more than one entry makes sure the loaded list is in place before the first
        // click.
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 1;
            }
        });
        // The same ListView shows each level in turn: a country click shows provinces, and a
        // province click shows its cities.
        click(list, "中国");
        click(list, "浙江省");
        // back from the cities to the provinces, and on to another city
        picker.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        click(list, "江苏省");
        click(list, "苏州市");

        // Picking a city closes the picker, and the reply describes the province chosen after
        // going back, not the first one.
        assertTrue(picker.isFinishing());
        String reply = reply();
        // Each level is answered with both its name and its code.
        assertTrue(reply, reply.contains("\"location_country\":\"中国\"") && reply.contains("\"location_country_code\":\"CN\"")
                && reply.contains("\"location_province\":\"江苏省\"") && reply.contains("\"location_province_code\":\"320000\"")
                && reply.contains("\"location_city\":\"苏州市\"") && reply.contains("\"location_city_code\":\"320500\""));
    }

    @Test
    public void withoutAProviderTheLocatedPositionFailsAndTheFirstLevelBackCloses() throws Exception {
        // With the network provider off, locating fails.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE))
                .setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        ProvinceCityListActivity_ picker = Robolectric.buildActivity(ProvinceCityListActivity_.class,
                call("pickProvinceCity", "{}")).setup().get();
        final TextView located = (TextView) picker.findViewById(R.id.province_located_position);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return located.getText().length() > 0;
            }
        });
        // The failure text is shown, and the entry cannot be clicked, so it can't be picked.
        assertEquals("定位失败", located.getText().toString());
        assertFalse(located.isClickable());

        // Back at the first level closes the picker with RESULT_CANCELED instead of going up a
        // level.
        picker.onBackPressed();
        assertTrue(picker.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(picker).getResultCode());
    }

    @Test
    public void theLocatedPositionIsPickedAndKeptForTheNextPicker() throws Exception {
        ProvinceCityListActivity_ picker = Robolectric.buildActivity(ProvinceCityListActivity_.class,
                call("pickProvinceCity", "{}")).setup().get();
        // Locating starts only after the picker is open, so the located text changes while the
        // picker is showing.
        MapDevice.locate();
        final TextView located = (TextView) picker.findViewById(R.id.province_located_position);
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国 上海市".equals(located.getText().toString());
            }
        });
        // Clicking the located entry answers at once with its province; for this position the
        // reply carries province 上海市 with code 310000.
        located.performClick();
        String reply = reply();
        assertTrue(reply, reply.contains("\"location_province\":\"上海市\"") && reply.contains("\"location_province_code\":\"310000\""));

        // the next picker shows the kept position before it locates again
        ProvinceCityListActivity_ next = Robolectric.buildActivity(ProvinceCityListActivity_.class,
                call("pickProvinceCity", "{}")).setup().get();
        final TextView kept = (TextView) next.findViewById(R.id.province_located_position);
        // The second picker must show the same place as the first picker's located position.
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国 上海市".equals(kept.getText().toString());
            }
        });
    }

    @Test
    public void aFixAnsweringAtOnceGetsItsCodesOnceTheListsAreIn() throws Exception {
        // Here the fix is asked for before the picker opens, so the located position can come back
        // before the lists.
        MapDevice.locate();
        // the lists load slowly: the picker's background work waits until the fix could be back
        final List<Runnable> held = new ArrayList<>();
        // held::add queues each background task instead of running it, so the lists stay unloaded.
        BackgroundExecutor.setExecutor(held::add);
        ProvinceCityListActivity_ picker = Robolectric.buildActivity(ProvinceCityListActivity_.class,
                call("pickProvinceCity", "{}")).setup().get();
        final TextView located = (TextView) picker.findViewById(R.id.province_located_position);
        // Gives the fix up to 50 rounds of idle plus 10 ms to come back while the lists are still
        // held.
        for (int i = 0; i < 50 && located.getText().length() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // The default executor comes back before the held tasks run, so whatever they start runs
        // normally and the next tests get the usual executor.
        BackgroundExecutor.setExecutor(BackgroundExecutor.DEFAULT_EXECUTOR);
        // The held tasks run here on the test thread, in the order they were queued.
        for (Runnable task : held) {
            task.run();
        }
        Waiting.until(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "中国 上海市".equals(located.getText().toString());
            }
        });
        located.performClick();
        String reply = reply();
        // Even though the fix arrived first, the reply still carries the country and province
        // codes.
        assertTrue(reply, reply.contains("\"location_country_code\":\"CN\"") && reply.contains("\"location_province_code\":\"310000\""));
    }
}
