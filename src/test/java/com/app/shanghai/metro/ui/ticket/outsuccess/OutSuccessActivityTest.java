/*
 * Tests the exit page shown after a gate pass and its trip-rating dialog, against a stub backend.
 * setUp resets the static singletons, turns on ButterKnife's click debouncing and adds routes that
 * record advert-tracker hits in tracked and rating bodies in ratings. It also saves a token and
 * stores an entry record and an exit record. open builds the page for a station and polls until
 * the awards, one tracker hit, the rating tags and the back-button text have all arrived, then
 * lays out the award list so its rows exist. Both tests click through those rows and check the
 * intents started, the toasts and the recorded requests.
 */
package com.app.shanghai.metro.ui.ticket.outsuccess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.data.StationInfoStore;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.ui.ticket.outsuccess.dialog.TravelScoreDialog;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.willy.ratingbar.BaseRatingBar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import stubserver.AppBackend;
import stubserver.StubServer;

/** The exit page a gate pass opens (Navigator.openStationExit) and the trip rating on it. */
@RunWith(RobolectricTestRunner.class)
public class OutSuccessActivityTest {
    private StubServer server;
    private ActivityController<OutSuccessActivity> controller;
    /** What the advert tracker and the server's rating endpoint were sent. */
    private final List<String> tracked = new CopyOnWriteArrayList<>();
    private final List<JSONObject> ratings = new CopyOnWriteArrayList<>();

    /** A new process: the preferences' holder and the session start (and end) empty. */
    private static void newProcess() throws Exception {
        for (String[] field : new String[][]{{"com.app.shanghai.metro.utils.SharePreferenceUtils", "preferences"},
                {"com.app.shanghai.metro.utils.AppUserInfoUitl", "Instance"}, {"com.app.shanghai.metro.acache.ACache", "instance"}}) {
            Field f = Class.forName(field[0]).getDeclaredField(field[1]);
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    @Before
    public void setUp() throws Exception {
        newProcess();
        // The debouncer's enabled flag is static, and a click sets it false until a posted reset
        // runs, so forcing it true lets the first click in this test through.
        Field clicks = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        clicks.setAccessible(true);
        clicks.set(null, true);
        server = new StubServer();
        AppBackend backend = AppBackend.register(server);
        // the advert tracker, and the rating endpoint watched on its way to the app's server
        server.route(AppBackend.PREFIX + "ads/", request -> {
            // Keeps the path after the prefix plus the ad parameter; a request to PREFIX +
            // "ads/imp" with ad=out_gift becomes "ads/imp?ad=out_gift", the value the first test
            // expects.
            tracked.add(request.path.substring(AppBackend.PREFIX.length()) + "?ad=" + request.param("ad"));
            return StubServer.Response.json(new JSONObject().fluentPut("errCode", "9999"));
        });
        server.route(AppBackend.PREFIX + "travel/score", request -> {
            // The request body is parsed as JSON and kept, so the rating test can read each field
            // that was sent.
            ratings.add(JSON.parseObject(request.body));
            return StubServer.Response.json(new JSONObject().fluentPut("errCode", "9999").fluentPut("errMsg", "感谢您的评价"));
        });
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
        AppUserInfoUitl.getInstance().saveAuthToken(backend.token("13800138000"));
        // the trip: in at Xujiahui, out at People's Square (line 1), as the ticket tab records gate passes
        StationInfoStore.saveRecord(RuntimeEnvironment.getApplication(), pass("01000000", "徐家汇 011103", null));
        StationInfoStore.saveRecord(RuntimeEnvironment.getApplication(), pass("10000000", "人民广场 011203", "011203"));
    }

    /**
     * A null outNumber makes an entry record that carries only the in-station name; otherwise the
     * name and number go to the out fields. For example, pass("10000000", "人民广场 011203", "011203")
     * sets the out-station name and out number 011203.
     */
    private static TravelRecordModel pass(String mark, String inName, String outNumber) {
        TravelRecordModel record = new TravelRecordModel();
        record.setMark(mark);
        if (outNumber == null) {
            record.setInStationName(inName);
        } else {
            record.setOutStationName(inName);
            record.setOutNumber(outNumber);
        }
        return record;
    }

    @After
    public void tearDown() throws Exception {
        // controller is assigned only inside open, so a failure before that point leaves it null.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
        System.clearProperty("metro.api.url");
        newProcess();
    }

    private OutSuccessActivity open(String station) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OutSuccessActivity.class).putExtra("stationName", station);
        controller = Robolectric.buildActivity(OutSuccessActivity.class, intent).setup();
        OutSuccessActivity page = controller.get();
        RecyclerView awards = (RecyclerView) page.findViewById(R.id.out_award_list);
        // the rating tags' answer too: the rating dialog lists what it set
        Field tags = OutSuccessActivity.class.getDeclaredField("travelScoreTags");
        tags.setAccessible(true);
        idleUntil(() -> awards.getAdapter().getItemCount() == 2 && tracked.size() == 1 && tags.get(page) != null
                && "返回乘车码".equals(((TextView) page.findViewById(R.id.base_left)).getText().toString()));
        // Measuring and laying out give the RecyclerView a size so it binds its rows; without
        // this, getChildAt returns null.
        awards.measure(0, 0);
        awards.layout(0, 0, 1080, 400);
        return page;
    }

    private static void idleUntil(Callable<Boolean> done) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; !done.call() && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    @Test
    public void theExitPageShowsTheStationsAdvertsButtonsAndAwards() throws Exception {
        OutSuccessActivity page = open("人民广场");
        assertEquals("出站成功", ((TextView) page.findViewById(R.id.base_title)).getText().toString());
        assertEquals("您已从人民广场出站", ((TextView) page.findViewById(R.id.out_station_name)).getText().toString());
        // the station's picture adverts, those of line 01 included; the shown one reported to its tracker
        assertTrue(page.findViewById(R.id.out_banner).getVisibility() == View.VISIBLE);
        assertEquals("ads/imp?ad=out_gift", tracked.get(0));
        // the buttons the server gives for this exit
        assertEquals("完成出行", ((TextView) page.findViewById(R.id.base_right)).getText().toString());
        // the award items; the web one opens its page
        assertTrue(page.findViewById(R.id.out_get).getVisibility() == View.VISIBLE);
        RecyclerView awards = (RecyclerView) page.findViewById(R.id.out_award_list);
        assertEquals("去评价", ((TextView) awards.getChildAt(0).findViewById(R.id.award_button)).getText().toString());
        // The second award row is the web item, and its click starts a page whose url extra is
        // checked.
        awards.getChildAt(1).performClick();
        assertEquals("https://www.shmetro.example/points", shadowOf(page).getNextStartedActivity().getStringExtra("url"));
        // the back button of the server's advert: its native page, then the page closes
        page.findViewById(R.id.base_left).performClick();
        assertTrue(page.isFinishing());
        // getNextStartedActivity removes each intent as it returns it, so this second call yields
        // the native page, not the web page.
        assertEquals("com.app.shanghai.metro.ui.nativepage.NativePageActivity", shadowOf(page).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTripRatingSendsTheStarsTagsAndComment() throws Exception {
        OutSuccessActivity page = open("人民广场");
        ((RecyclerView) page.findViewById(R.id.out_award_list)).getChildAt(0).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof TravelScoreDialog && dialog.isShowing());
        // no stars: nothing is sent
        dialog.findViewById(R.id.submit_button).performClick();
        assertEquals("请为本次出行评分", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        BaseRatingBar stars = (BaseRatingBar) dialog.findViewById(R.id.rating_bar);
        // Clicking the fifth star child sets a score of 5, which the dialog labels 非常满意.
        stars.getChildAt(4).performClick();
        assertEquals("非常满意", ((TextView) dialog.findViewById(R.id.rating_label)).getText().toString());
        RecyclerView tags = (RecyclerView) dialog.findViewById(R.id.recycler_view);
        tags.measure(0, 0);
        // The 1200-pixel height is enough to bind all six tag rows, so getChildAt(5) exists.
        tags.layout(0, 0, 600, 1200);
        assertEquals(6, tags.getAdapter().getItemCount());
        // at most five tags
        for (int i = 0; i < 6; i++) {
            ((CheckBox) tags.getChildAt(i)).setChecked(true);
        }
        // All six boxes were checked in order, but the sixth stays unchecked because at most five
        // tags can be selected.
        assertFalse(((CheckBox) tags.getChildAt(5)).isChecked());
        ((EditText) dialog.findViewById(R.id.comment_input)).setText(" 很准时 ");
        dialog.findViewById(R.id.submit_button).performClick();
        assertFalse(dialog.isShowing());
        // The handler runs outside the click, so the test polls until the body is recorded and the
        // server's thank-you toast has appeared.
        idleUntil(() -> !ratings.isEmpty() && "感谢您的评价".equals(ShadowToast.getTextOfLatestToast()));
        JSONObject rating = ratings.get(0);
        assertEquals(5, rating.getIntValue("score"));
        assertEquals("很准时", rating.getString("comment"));
        assertEquals("徐家汇", rating.getString("inStation"));
        assertEquals("人民广场", rating.getString("outStation"));
        assertEquals("01", rating.getString("lineNo"));
        // The five checked tags are sent in the order they were checked, as a JSON array string.
        assertEquals("[\"准点快捷\",\"车厢整洁\",\"服务热情\",\"指引清晰\",\"空调舒适\"]", rating.getString("scoreMessage"));
        assertEquals("感谢您的评价", ShadowToast.getTextOfLatestToast());
    }
}
