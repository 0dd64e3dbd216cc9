/*
 * Walks to the language screen from the mine tab through the profile screen. Each choice is
 * checked three ways: the "language" preference, the check marks, and the texts of screens opened
 * afterwards. The LanguageActivity stays open throughout, so later choices are clicked on it while
 * new main screens are started with mineTab. SilentEvent posts are counted through EventBus, which
 * the test registers for after the session is built and unregisters from in tearDown.
 */
package com.app.shanghai.metro.ui.mine.language;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the language choice (mine tab, profile, language), applied to the screens opened next: English texts, then Chinese again. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private MineSession session;
    /**
     * Counted to show that choosing English posts exactly one SilentEvent.
     */
    private int silentEvents;

    @Subscribe
    public void onSilent(Models.SilentEvent event) {
        silentEvents++;
    }

    @After
    public void tearDown() throws Exception {
        EventBus.getDefault().unregister(this);
        session.close();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theChoiceIsKeptAndTheNextScreenSpeaksIt() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        EventBus.getDefault().register(this);
        MainActivity main = session.mineTab();
        click(main.findViewById(R.id.lay_user_info));
        Activity profile = session.follow(main);
        click(profile.findViewById(R.id.tv_language));
        LanguageActivity language = (LanguageActivity) session.follow(profile);
        // nothing chosen yet: follow the system
        assertEquals(View.VISIBLE, language.cb1.getVisibility());

        // As the stored values below show, ll3 stands for "en", ll2 for "zh" and ll1 for following
        // the system; each click stores its value at once.
        click(language.findViewById(R.id.ll3));
        assertEquals("en", SharePreferenceUtils.getString("language"));
        assertEquals(View.GONE, language.cb1.getVisibility());
        assertEquals(View.VISIBLE, language.cb3.getVisibility());
        assertEquals(1, silentEvents);
        // the screens opened next speak English: the mine tab, the ticket tab, the pay settings
        MainActivity english = session.mineTab();
        assertEquals("My wallet", text(english, R.id.tv_my_wallet));
        assertEquals("Log out", text(english, R.id.tv_signout));
        // The navigation child at index 2 opens the ticket tab, whose records button must also be
        // in English.
        click(((ViewGroup) english.findViewById(R.id.main_navigation)).getChildAt(2));
        assertEquals("Records", text(english, R.id.btn_charge_code));
        assertEquals("Me", ((TextView) ((ViewGroup) english.findViewById(R.id.main_navigation)).getChildAt(4)).getText().toString());
        // Drains Intents that the main screen started on its own, so follow reads the one from
        // openPayment.
        while (shadowOf(english).getNextStartedActivity() != null) {
            MineSession.idle(10);
        }
        // follow turns the recorded Intent into a running pay settings screen, so its title and
        // right button can be read.
        Navigator.openPayment(english);
        Activity pay = session.follow(english);
        assertEquals("Pay settings", text(pay, R.id.base_title));
        assertEquals("Other cities", text(pay, R.id.base_right));

        click(language.findViewById(R.id.ll2));
        assertEquals("zh", SharePreferenceUtils.getString("language"));
        assertEquals(View.VISIBLE, language.cb2.getVisibility());
        // Switching back to "zh" shows up in the next mine tab as well.
        assertEquals("我的钱包", text(session.mineTab(), R.id.tv_my_wallet));

        click(language.findViewById(R.id.ll1));
        assertEquals("", SharePreferenceUtils.getString("language"));
        assertEquals(View.VISIBLE, language.cb1.getVisibility());

        // OK closes the screen: each choice is already kept
        click(language.findViewById(R.id.base_right));
        assertTrue(language.isFinishing());
    }
}
