/*
 * Drives the app's date, reminder and text pickers, notice dialogs, ride menu and screenshot
 * banner under Robolectric, each built on a bare Activity and worked by clicking its views. Each
 * dialog is opened through show(), which idles the main looper so its window is attached before
 * any click. Answers reach the chosen list through method references, so a test reads them back in
 * the order the dialogs reported them; JUnit makes a new instance for each test, so the list
 * always starts empty. The banner test hooks RxJava's computation scheduler and a static share
 * listener, and tearDown resets both so neither leaks into later tests.
 */
package com.app.shanghai.metro.widget;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.mobile.common.share.widget.CommonShareDialog;
import com.app.shanghai.library.R;
import com.app.shanghai.metro.ui.activities.H5ActivitiesActivity;
import com.app.shanghai.metro.ui.mine.MineSession;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.AppBackend;
import stubserver.StubServer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

/** Job 30: the dialogs nothing in the project opens yet (README examples), and the ride menu. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    private Activity activity;
    private final List<String> chosen = new ArrayList<>();

    @Before
    public void setUp() {
        // setup() takes the activity through create, start and resume, so dialogs built on it have
        // a live window.
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        // Removes the computation-scheduler hook installed by the banner test; without it later
        // tests would run their timers on a clock nobody advances.
        RxJavaPlugins.reset();
        // The listener is static and outlives the test, so it is cleared here.
        H5ActivitiesActivity.shareResultListener = null;
    }

    @Test
    public void theDatePickersReturnTheChosenDateAndTime() {
        DatePickMSDialog picker = new DatePickMSDialog(activity, "2023-01-31 10:05:00", chosen::add);
        show(picker);
        // The year wheel counts from 2001, so 2023 sits at item 2023 - 2001 = 22.
        assertEquals(2023 - 2001, picker.mWheelYear.getCurrentItem());
        // February has 28 days in 2023: the 31st becomes the 28th
        picker.mWheelMonth.setCurrentItem(1);
        // Clicking this view hands the date to the listener and closes the picker, as the two
        // assertions after it check.
        click(picker.findViewById(604963529));
        assertEquals("2023-02-28 10:05:00", chosen.get(0));
        assertFalse(picker.isShowing());

        DatePickYMDDialog recent = new DatePickYMDDialog(activity, "2024-05-10 09:30:00", chosen::add);
        show(recent);
        // Built from 2024, the year wheel has three items, and item 0 gives 2022 while month, day
        // and time stay as passed in.
        assertEquals(3, recent.mWheelYear.getViewAdapter().getItemsCount());
        recent.mWheelYear.setCurrentItem(-1);   // not cyclic: stays on the first year
        recent.mWheelYear.setCurrentItem(0);
        click(recent.findViewById(604963529));
        assertEquals("2022-05-10 09:30:00", chosen.get(1));
        // With a null date the dialog still opens, and clicking the other button hands the
        // listener an empty string.
        recent = new DatePickYMDDialog(activity, null, chosen::add);
        show(recent);
        click(recent.findViewById(604963528));
        assertEquals("", chosen.get(2));
    }

    @Test
    public void theReminderPickerKeepsBeforeTheStartTime() {
        // The first pair is the start time 8:30 and the second the preset reminder 7:45.
        ReminderTimePickerDialog picker = new ReminderTimePickerDialog(activity, 8, 30, 7, 45, "08:30 出发", chosen::add);
        show(picker);
        assertEquals("08:30 出发", picker.mTvContentTime.getText().toString());
        click(picker.findViewById(com.app.shanghai.metro.R.id.tvConfirm));
        // The answer is minutes since midnight: confirming at once gives 7 * 60 + 45 = 465.
        assertEquals("465", chosen.get(0));
        // at the start hour the minutes stop at the start minute
        picker = new ReminderTimePickerDialog(activity, 8, 30, 7, 45, "08:30 出发", chosen::add);
        show(picker);
        // Moving to hour 8 leaves the minute wheel at 45, past the start minute, so it is held to
        // 30: 8 * 60 + 30 = 510.
        picker.mWheelHour.setCurrentItem(8);
        click(picker.findViewById(com.app.shanghai.metro.R.id.tvConfirm));
        assertEquals("510", chosen.get(1));
    }

    @Test
    public void theInputDialogHandsOnTheTrimmedTextWithoutEmoji() {
        EditTextDialog input = new EditTextDialog(activity, "昵称", "", true, chosen::add);
        show(input);
        // The field filters text as it is set, so getText shows only what the filters kept.
        EditText field = input.findViewById(604963542);
        // The trailing surrogate pair is an emoji and is dropped, leaving the three characters
        // before it.
        field.setText("早班车\uD83D\uDE87");
        assertEquals("早班车", field.getText().toString());
        // 16 counts, a Chinese character two
        field.setText("这是一个超过八个汉字的昵称");
        // Eight Chinese characters count 16, so the rest of the input is cut off.
        assertEquals("这是一个超过八个", field.getText().toString());
        // The spaces survive typing and are trimmed only when the confirm view hands the text on.
        field.setText(" 末班车 ");
        click(input.findViewById(604962938));
        assertEquals("末班车", chosen.get(0));
        assertFalse(input.isShowing());
    }

    @Test
    public void theNoticesShowTheirTextsAndClose() {
        NoticeDialog notice = new NoticeDialog(activity, "运营公告", "2号线延时运营至次日00:30");
        show(notice);
        assertEquals("2号线延时运营至次日00:30", ((TextView) notice.findViewById(R.id.tv_msg)).getText().toString());
        click(notice.findViewById(R.id.tv_sure));
        assertFalse(notice.isShowing());

        NoticeMessageUtil.getInstance().showRideArreras(activity, "乘车补缴", "您有一笔行程待补缴3元", () -> chosen.add("pay"));
        // The looper is idled before the latest dialog is read, so anything the utility queued on
        // the main thread has run.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog arrears = ShadowDialog.getLatestDialog();
        assertEquals("乘车补缴", ((TextView) arrears.findViewById(R.id.tv_notice_title)).getText().toString());
        assertEquals("您有一笔行程待补缴3元", ((TextView) arrears.findViewById(R.id.tv_notice_tips)).getText().toString());
        click(arrears.findViewById(R.id.ll_notice_sure));
        // chosen was still empty, so the callback's entry is item 0.
        assertEquals("pay", chosen.get(0));
        assertFalse(arrears.isShowing());

        NoticeMessageUtil.getInstance().showChargeBackDialog(activity, () -> chosen.add("charge"));
        // The charge-back dialog is given no texts; its title comes from the dialog itself, and
        // its callback is never fired, so "open" becomes item 1.
        assertEquals("扣款失败", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_notice_title)).getText().toString());
        NoticeMessageUtil.getInstance().continueOpenDialog(activity, () -> chosen.add("open"));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(ShadowDialog.getLatestDialog().findViewById(R.id.ll_notice_sure));
        assertEquals("open", chosen.get(1));
    }

    @Test
    public void theRideMenuTellsTheItemAndCloses() {
        List<View> items = new ArrayList<>();
        RideMenuDialog menu = new RideMenuDialog(activity, items::add);
        show(menu);
        // Both setBomGone overloads are called; the assertion checks only the state they leave
        // behind.
        menu.setBomGone(true);
        menu.setBomGone();
        assertEquals(View.GONE, menu.vBom.getVisibility());
        click(menu.findViewById(com.app.shanghai.metro.R.id.tv_refrash_code));
        // The listener receives the clicked view itself, so its id identifies the item.
        assertEquals(com.app.shanghai.metro.R.id.tv_refrash_code, items.get(0).getId());
        assertFalse(menu.isShowing());
    }

    @Test
    public void theScreenshotBannerOpensServiceSharesAndClosesItself() throws Exception {
        TestScheduler clock = new TestScheduler();
        // Every later request for the computation scheduler gets the virtual clock, so the
        // banner's close timer fires only when advanceTimeBy moves it.
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        // the screenshot, as a picture of the server stand-in (a local file would be read through a
        // file descriptor, which Robolectric can't close on this JVM)
        StubServer server = new StubServer();
        // The backend routes are registered before start so the image path can be served.
        AppBackend.register(server);
        server.start();
        // The screenshot is an HTTP URL on the local server, loaded like any remote picture.
        String shot = AppBackend.url(server) + "img/shot.png";
        ScreenDialog banner = new ScreenDialog(activity, shot);
        show(banner);
        click(banner.findViewById(com.app.shanghai.metro.R.id.iv_service));
        // Clicking the service view starts an activity carrying a url extra and dismisses the
        // banner.
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertTrue(service.getStringExtra("url").startsWith("https://cschat-ccs.aliyun.com/h5portal.htm"));
        assertFalse(banner.isShowing());

        // share: the scaled screenshot goes to the share panel; the channel's result reaches the H5 pages
        List<Boolean> results = new ArrayList<>();
        // The share channel's result arrives through this static listener, one Boolean per result.
        H5ActivitiesActivity.shareResultListener = results::add;
        banner = new ScreenDialog(activity, shot);
        show(banner);
        click(banner.findViewById(com.app.shanghai.metro.R.id.tv_share));
        // The share panel appears only after the screenshot has been loaded and scaled, so the
        // test waits for it instead of idling once.
        idleUntil(() -> ShadowDialog.getLatestDialog() instanceof CommonShareDialog);
        CommonShareDialog panel = (CommonShareDialog) ShadowDialog.getLatestDialog();
        // The channels are reached as the first ListView in the panel's view tree.
        ListView list = findList(panel.getWindow().getDecorView());
        // Position 0 picks the first channel; exactly one result is then expected.
        list.performItemClick(null, 0, 0);
        assertEquals(1, results.size());

        // left alone, the banner closes after 6 s
        banner = new ScreenDialog(activity, shot);
        show(banner);
        // Moving the virtual clock 6 s fires the close timer without any real wait.
        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        MineSession.idle(200);
        assertFalse(banner.isShowing());
        // The server started for this test is stopped only at its end, after all three banners.
        server.stop();
    }

    /** Shows the dialog and lets its window attach (a click before that would be lost). */
    private static void show(Dialog dialog) {
        dialog.show();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search: checks the view itself, then each child in order, and returns the first
     * ListView found, or null if the tree holds none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
