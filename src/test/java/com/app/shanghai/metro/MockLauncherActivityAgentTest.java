/*
 * Drives the launcher activity through Robolectric and follows where it goes next. The first start
 * leads to the guide screen, later starts lead to the main screen, and a deep link's url is passed
 * on. setUp empties the preferences holder so each test starts clean. launch builds the splash,
 * next polls for the started activity, and countdown finds the countdown view. The advert tests
 * store a picture record under PICTUREKEY and a shown record under "splash", then check whether
 * the display rules first, everyday-first and everytime make the countdown appear.
 */
package com.app.shanghai.metro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.mobile.framework.LauncherActivity;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.spmodel.SplashModel;
import com.app.shanghai.metro.ui.lead.LeadActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Jobs 1-2: the launcher's splash (advert rules, countdown, deep link) routes to the guide or the main screen. */
@RunWith(RobolectricTestRunner.class)
public class MockLauncherActivityAgentTest {

    @Before
    public void setUp() throws Exception {
        // a new process: the preferences' holder starts empty
        Field preferences = SharePreferenceUtils.class.getDeclaredField("preferences");
        preferences.setAccessible(true);
        preferences.set(null, null);
        SharePreferenceUtils.getInstance(RuntimeEnvironment.getApplication());
    }

    private static Activity launch(Intent intent) {
        return Robolectric.buildActivity(LauncherActivity.class, intent).setup().get();
    }

    private static Intent next(Activity activity) throws InterruptedException {
        // Up to 600 rounds of 10 ms, about six seconds, for the splash's delayed start. It returns
        // null instead of failing, so the caller's assertion reports the miss.
        for (int i = 0; i < 600; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
        }
        return null;
    }

    private static TextView countdown(Activity activity) {
        // The id is looked up by name at run time, not through R.
        return activity.findViewById(activity.getResources().getIdentifier("tvReciprocal", "id", activity.getPackageName()));
    }

    @Test
    public void firstStartGoesThroughTheGuideThenStraightToTheMainScreen() throws Exception {
        Activity splash = launch(new Intent(Intent.ACTION_MAIN));
        // no advert kept: one second, no countdown
        assertEquals(View.GONE, countdown(splash).getVisibility());
        // the application agent of the manifest started the app's services
        assertTrue(LauncherApplicationAgent.getInstance() instanceof MockLauncherApplicationAgent);
        assertNotNull(MockLauncherApplicationAgent.Instance.getBaseComponent().getApiService());
        Intent guide = next(splash);
        assertEquals(LeadActivity.class.getName(), guide.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        LeadActivity lead = Robolectric.buildActivity(LeadActivity.class, guide).setup().get();
        ViewPager pager = lead.findViewById(R.id.lead_pager);
        View start = lead.findViewById(R.id.lead_start);
        assertEquals(View.GONE, start.getVisibility());
        // Moving the pager to its last page is what makes the start button visible.
        pager.setCurrentItem(pager.getAdapter().getCount() - 1);
        assertEquals(View.VISIBLE, start.getVisibility());
        start.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(lead).getNextStartedActivity().getComponent().getClassName());
        // The next launch reads this flag, stored as 1, to skip the guide.
        assertEquals(1, SharePreferenceUtils.getInt("isFirstLead"));

        // the next start skips the guide; a deep link's url goes on to the main screen
        Intent main = next(launch(new Intent(Intent.ACTION_VIEW, Uri.parse("metro://start?url=https%3A%2F%2Fwww.shmetro.example%2Fnews"))));
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("https://www.shmetro.example/news", main.getStringExtra("url"));
    }

    @Test
    public void aKeptAdvertShowsByItsDisplayRuleWithACountdown() throws Exception {
        // Marks the guide as done so the launch takes the advert path.
        SharePreferenceUtils.putInt("isFirstLead", 1);
        PictureCacheModel picture = new PictureCacheModel();
        picture.setSplashPicturePath("/data/splash.png");
        picture.setDisplayRule("first");
        SharePreferenceUtils.saveSharePerfence("PICTUREKEY", picture);

        Activity splash = launch(new Intent(Intent.ACTION_MAIN));
        TextView countdown = countdown(splash);
        assertEquals(View.VISIBLE, countdown.getVisibility());
        // Idling runs the first countdown step, which shows 3 seconds.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("3 跳过", countdown.getText().toString());
        // Showing the advert writes the shown record with the picture path, and later launches
        // compare against it.
        SplashModel shown = SharePreferenceUtils.getObject("splash", SplashModel.class);
        assertTrue(shown.isHasShow());
        assertEquals("/data/splash.png", shown.getImageUrl());
        // a tap on the countdown skips it
        countdown.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

        // "first": shown once ever
        assertEquals(View.GONE, countdown(launch(new Intent(Intent.ACTION_MAIN))).getVisibility());
        // "everyday-first": not again today, again on another day
        picture.setDisplayRule("everyday-first");
        SharePreferenceUtils.saveSharePerfence("PICTUREKEY", picture);
        assertEquals(View.GONE, countdown(launch(new Intent(Intent.ACTION_MAIN))).getVisibility());
        // Backdating the shown record to another day makes everyday-first show the advert again,
        // and that showing stamps today's date.
        shown.setTime("2000-01-01");
        SharePreferenceUtils.saveSharePerfence("splash", shown);
        assertEquals(View.VISIBLE, countdown(launch(new Intent(Intent.ACTION_MAIN))).getVisibility());
        assertEquals(DateUtil.getCurrentDate("yyyy-MM-dd"), SharePreferenceUtils.getObject("splash", SplashModel.class).getTime());
        // "everytime": always
        picture.setDisplayRule("everytime");
        SharePreferenceUtils.saveSharePerfence("PICTUREKEY", picture);
        assertEquals(View.VISIBLE, countdown(launch(new Intent(Intent.ACTION_MAIN))).getVisibility());
        // a new picture drops the record of the old one
        picture.setSplashPicturePath("/data/splash2.png");
        picture.setDisplayRule("first");
        SharePreferenceUtils.saveSharePerfence("PICTUREKEY", picture);
        // A changed path counts as a different picture, so "first" applies again even though the
        // old picture was shown.
        assertEquals(View.VISIBLE, countdown(launch(new Intent(Intent.ACTION_MAIN))).getVisibility());
        assertEquals("/data/splash2.png", SharePreferenceUtils.getObject("splash", SplashModel.class).getImageUrl());
    }

    @Test
    public void theAdvertTheMainScreenKeptShowsItsPictureAtTheNextStart() throws Exception {
        // The session runs the main screen against its server and must be closed even if an
        // assertion fails.
        MineSession session = new MineSession(null);
        try {
            SharePreferenceUtils.putInt("isFirstLead", 1);
            SharePreferenceUtils.putInt("page", 1);
            // the main screen keeps the server's splash advert, its picture downloaded to a file
            session.start(MainActivity.class, null);
            // Waits until the main screen has stored a picture record that has a downloaded file
            // path.
            MineSession.idleUntil(() -> SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class) != null
                    && SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class).getSplashPicturePath() != null);
            Activity splash = launch(new Intent(Intent.ACTION_MAIN));
            assertEquals(View.VISIBLE, countdown(splash).getVisibility());
            ImageView advert = splash.findViewById(splash.getResources().getIdentifier("ivAdvert", "id", splash.getPackageName()));
            // The picture loads asynchronously, so the test waits for the drawable too.
            MineSession.idleUntil(() -> advert.getDrawable() != null);
            assertNotNull(advert.getDrawable());
        } finally {
            session.close();
        }
    }
}
