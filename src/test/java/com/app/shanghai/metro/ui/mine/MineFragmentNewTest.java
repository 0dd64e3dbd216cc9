/*
 * Drives the mine tab through Robolectric with a MineSession, which owns the server, the stores
 * and every screen it starts, and must be closed after each test. Each test builds its own
 * session, opens the tab with mineTab, then clicks entries and reads the Intent recorded by the
 * shadow of MainActivity to learn which screen would open. The signed-in test runs profile,
 * entries, customer service and sign-out in that order, because sign-out clears the session the
 * earlier checks rely on. The signed-out test checks the sign-in gate, and the last test adds the
 * older MineFragment next to the new tab.
 */
package com.app.shanghai.metro.ui.mine;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.widget.MessageDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Job 10: the mine tab (profile shown and cached, customer service, the entries' screens, sign-out, the sign-in gate). */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentNewTest {
    /**
     * Set inside each test rather than in a setup method, because the signed-in and signed-out
     * tests pass a different mobile to the constructor; tearDown closes whichever session was
     * built.
     */
    private MineSession session;

    @After
    public void tearDown() throws Exception {
        // Stops the session's screens and server and resets its static stores and API property, so
        // none of them carry into the next test.
        session.close();
    }

    /**
     * Returns the entry's target as a short key: the started class name without the common package
     * prefix, plus ':' and the "type" extra when there is one. For example, a NativePageActivity
     * with type order gives "nativepage.NativePageActivity:order". Returns null when the click
     * started nothing.
     */
    private static String opened(MainActivity main, int id) {
        click(main.findViewById(id));
        // getNextStartedActivity removes the recorded Intent, so each call only sees the screen
        // this click started and never one left over from an earlier entry.
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getClassName().replace("com.app.shanghai.metro.ui.", "")
                + (next.getStringExtra("type") != null ? ":" + next.getStringExtra("type") : "");
    }

    @Test
    public void theSignedInRiderSeesTheProfileAndReachesEachEntry() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        MainActivity main = session.mineTab();
        TextView nickName = main.findViewById(R.id.tv_nickname);
        // The nickname arrives with the server's profile answer on io threads, so the main looper
        // is run until it shows (at most 5 s) before asserting.
        idleUntil(() -> "地铁乘客".equals(nickName.getText().toString()));
        assertEquals("地铁乘客", nickName.getText().toString());
        // the profile is kept in the session store
        assertEquals("U20230001", AppUserInfoUitl.getInstance().getUserInfo().userId);
        // Shown while signed in; the end of this test checks that it turns GONE after sign-out.
        assertEquals(View.VISIBLE, main.findViewById(R.id.tv_signout).getVisibility());

        // The entries are clicked one after another on the same tab; because opened consumes each
        // Intent, an entry that starts nothing gives null instead of an earlier screen's name.
        assertEquals("mine.userinfo.UserInfoActivity", opened(main, R.id.lay_user_info));
        assertEquals("mine.wallet.MyWalletAct", opened(main, R.id.tv_my_wallet));
        assertEquals("ridingrecord.RidingRecordActivity", opened(main, R.id.ly_tickets_record));
        assertEquals("rightsandinterests.MyRightsInterestsActivity", opened(main, R.id.ly_myRights));
        // The native-page entries share one activity and differ only in the "type" extra, which is
        // why opened appends it.
        assertEquals("nativepage.NativePageActivity:order", opened(main, R.id.tv_order));
        assertEquals("nativepage.NativePageActivity:address", opened(main, R.id.tv_address));
        assertEquals("mine.collect.CollectActivity", opened(main, R.id.tv_collection));
        assertEquals("arrivalreminding.TravelRemindActivity", opened(main, R.id.tv_trip_remind));
        assertEquals("mine.intelligentbuilding.IntelligentBuildingActivity", opened(main, R.id.tv_menu_item));
        assertEquals("nativepage.NativePageActivity:volunteer", opened(main, R.id.tv_volunteer));
        assertEquals("nativepage.NativePageActivity:lostAndFound", opened(main, R.id.tv_lost_and_found));
        assertEquals("nativepage.NativePageActivity:feedback", opened(main, R.id.tv_feedback));
        assertEquals("nativepage.NativePageActivity:aboutUs", opened(main, R.id.tv_about_us));

        // customer service: its address comes from the server, then the page opens
        click(main.findViewById(R.id.tv_online_customer_service));
        // Unlike the other entries, this one starts the page only after the server returns the
        // chat address. peekNextStartedActivity waits without removing the Intent, so the get on
        // the next line still finds it.
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals("https://cschat.shmetro.example/chat", page.getStringExtra("url"));
        assertEquals("在线客服", page.getStringExtra("title"));

        // sign-out, after the confirmation
        click(main.findViewById(R.id.tv_signout));
        // The click shows a confirmation dialog rather than signing out; the latest dialog is
        // taken as that MessageDialog, and only its sure button clears the session.
        MessageDialog confirm = (MessageDialog) ShadowDialog.getLatestDialog();
        click(confirm.findViewById(R.id.tv_sure));
        // No idling is needed here, because click already ran the main looper once after the
        // confirmation.
        assertFalse(AppUserInfoUitl.getInstance().isLogin());
        assertEquals("登录/注册", nickName.getText().toString());
        assertEquals(View.GONE, main.findViewById(R.id.tv_signout).getVisibility());
    }

    @Test
    public void signedOutTheAccountEntriesAskForSignIn() throws Exception {
        // A null mobile skips saving a token, so the tab starts signed out.
        session = new MineSession(null);
        MainActivity main = session.mineTab();
        assertEquals("登录/注册", ((TextView) main.findViewById(R.id.tv_nickname)).getText().toString());
        assertNull(AppUserInfoUitl.getInstance().getUserInfo());
        // Each account entry should start the sign-in screen instead of its own; since opened
        // consumes each Intent, every entry is checked on its own.
        for (int id : new int[]{R.id.lay_user_info, R.id.tv_my_wallet, R.id.ly_myRights, R.id.tv_collection, R.id.tv_menu_item}) {
            assertEquals("login.LoginActivity", opened(main, id));
        }
        // the entries for everyone stay open
        assertEquals("arrivalreminding.TravelRemindActivity", opened(main, R.id.tv_trip_remind));
        // Checked as not VISIBLE rather than as GONE, so either hidden state passes.
        assertTrue(main.findViewById(R.id.tv_signout).getVisibility() != View.VISIBLE);
    }

    @Test
    public void theOlderMineTabShowsTheRiderAndOpensTheLanguageChoice() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        MainActivity main = session.mineTab();
        // Waits until the profile is in the session store, so the older fragment finds the rider
        // once it is added.
        idleUntil(() -> AppUserInfoUitl.getInstance().getUserInfo() != null);
        MineFragment older = new MineFragment();
        // commitNow adds the fragment at once, so its views exist for the lines that follow; it
        // goes into frame_layout while the new tab stays in place.
        main.getSupportFragmentManager().beginTransaction().add(R.id.frame_layout, older).commitNow();
        idleUntil(() -> "地铁乘客".equals(older.mTvNickName.getText().toString()));
        assertEquals("地铁乘客", older.mTvNickName.getText().toString());
        // In the older fragment, the header's right title leads to the language screen.
        click(older.mTvRightTitle);
        assertEquals("com.app.shanghai.metro.ui.mine.language.LanguageActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
