package com.app.shanghai.metro.ui.mine.language;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoActivity;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 13: the language choice (mine tab, profile, language), applied to the screens opened next. */
@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    private MineSession session;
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

        click(language.findViewById(R.id.ll3));
        assertEquals("en", SharePreferenceUtils.getString("language"));
        assertEquals(View.GONE, language.cb1.getVisibility());
        assertEquals(View.VISIBLE, language.cb3.getVisibility());
        assertEquals(1, silentEvents);
        Activity next = session.start(UserInfoActivity.class, null);
        assertEquals("en", next.getResources().getConfiguration().getLocales().get(0).getLanguage());

        click(language.findViewById(R.id.ll2));
        assertEquals("zh", SharePreferenceUtils.getString("language"));
        assertEquals(View.VISIBLE, language.cb2.getVisibility());
        next = session.start(UserInfoActivity.class, null);
        assertEquals("zh", next.getResources().getConfiguration().getLocales().get(0).getLanguage());

        click(language.findViewById(R.id.ll1));
        assertEquals("", SharePreferenceUtils.getString("language"));
        assertEquals(View.VISIBLE, language.cb1.getVisibility());

        // OK closes the screen: each choice is already kept
        click(language.findViewById(R.id.base_right));
        assertTrue(language.isFinishing());
    }
}
