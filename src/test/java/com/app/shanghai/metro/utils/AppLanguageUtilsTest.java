/*
 * Robolectric test that starts a MineSession, sets the language preference to English and opens
 * the profile screen from the main screen's user info area. On both the main screen and the
 * profile it checks that the first locale is English. It then builds and shows common Alipay UI
 * pieces on each: a list pop dialog, a toast idled past its duration, a year-month picker built
 * from a plain attribute set, and an example layout set as the content. tearDown closes the
 * session.
 */
package com.app.shanghai.metro.utils;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Looper;

import com.alipay.mobile.common.misc.YearMonthPicker;
import com.alipay.mobile.commonui.widget.APListPopDialog;
import com.alipay.mobile.commonui.widget.toast.APSuperToast;
import com.alipay.mobile.ui.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

/** The common UI bundle on screens in the chosen language: the main screen and a BaseActivity screen. */
@RunWith(RobolectricTestRunner.class)
public class AppLanguageUtilsTest {
    private MineSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    @Test
    public void commonUiOpensOnTheMainScreenAndTheProfileInEnglish() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        // The language is saved after the session is made but before the main screen is built, so
        // both screens start in English.
        SharePreferenceUtils.putString("language", "en");
        MainActivity main = session.mineTab();
        click(main.findViewById(com.app.shanghai.metro.R.id.lay_user_info));
        Activity profile = session.follow(main);
        assertTrue(profile instanceof UserInfoActivity);

        for (Activity screen : new Activity[] {main, profile}) {
            assertEquals("en", screen.getResources().getConfiguration().getLocales().get(0).getLanguage());
            APListPopDialog pop = new APListPopDialog(screen, new ArrayList<>(Arrays.asList("地铁", "公交")));
            pop.show();
            assertTrue(pop.isShowing());
            APSuperToast toast = new APSuperToast(screen);
            toast.setMessage("已复制");
            toast.show();
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            assertTrue(toast.isShowing());
            // Idles past the toast's duration plus 500 ms, so it has gone before the next screen
            // shows its own toast.
            Shadows.shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(toast.getDuration() + 500));
            new YearMonthPicker(screen, Robolectric.buildAttributeSet().build());
            // R here is the commonui library's R, so the layout and the title bar id come from
            // that library, not from the app.
            screen.setContentView(R.layout.ap_example_screen);
            assertNotNull(screen.findViewById(R.id.example_title_bar));
        }
    }
}
