/*
 * Opens the wallet from the mine tab for two riders whose accounts use different pay modes, and
 * once directly with the ticket city set to Ningbo, then checks which rows show and where they
 * lead. open builds the session, waits for the profile so the wallet entry is not gated, follows
 * the entry, and waits until the banner view shows and the card background has loaded. next
 * consumes the wallet's started Intent and reduces it to a short class name plus its url extra.
 */
package com.app.shanghai.metro.ui.mine.wallet;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.app.shanghai.library.R;
import com.app.shanghai.metro.Models;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 15: the wallet from the mine tab per pay mode (Alipay, UnionPay) and per city; its rows and banners. */
@RunWith(RobolectricTestRunner.class)
public class MyWalletActTest {
    private MineSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    private MyWalletAct open(String mobile) throws Exception {
        session = new MineSession(mobile);
        MainActivity main = session.mineTab();
        // Waits for the profile so that the account entries stop sending the rider to sign in.
        idleUntil(() -> AppUserInfoUitl.getInstance().getUserInfo() != null);
        // The metro R is written in full because the imported R is the library's, which supplies
        // hom_cardId.
        click(main.findViewById(com.app.shanghai.metro.R.id.tv_my_wallet));
        MyWalletAct wallet = (MyWalletAct) session.follow(main);
        idleUntil(() -> wallet.slideImageView.getVisibility() == View.VISIBLE && wallet.ivPayBgc.getDrawable() != null);
        return wallet;
    }

    private static String next(MyWalletAct wallet) {
        Intent intent = shadowOf(wallet).getNextStartedActivity();
        // A missing url extra shows as "null"; for example, the balance row gives
        // "mine.wallet.balance.BalanceActivity null".
        return intent.getComponent().getClassName().replace("com.app.shanghai.metro.ui.", "") + " " + intent.getStringExtra("url");
    }

    @Test
    public void anAlipayRiderSeesTheCardTheBannersAndTheAppsOwnScreens() throws Exception {
        MyWalletAct wallet = open(MineSession.MOBILE);
        assertNull(wallet.getActionBar());
        assertNotNull(wallet.ivPayBgc.getDrawable());
        // For this rider, the bank card and pledge rows stay hidden.
        assertEquals(View.GONE, wallet.layBankCard.getVisibility());
        assertEquals(View.GONE, wallet.layPledgeAmount.getVisibility());
        // the Shanghai account's card id is kept for the card row
        idleUntil(() -> !AppUserInfoUitl.getInstance().getAccountId().isEmpty());
        assertEquals("310120230001", wallet.presenter.getCardId());

        click(wallet.layBalance);
        assertEquals("mine.wallet.balance.BalanceActivity null", next(wallet));
        click(wallet.layDebitMode);
        assertEquals("mine.wallet.debitmode.DebitModeActivity null", next(wallet));
        // Opening the debit mode screen leaves wechatFlag at -1.
        assertEquals(-1, wallet.wechatFlag);
        click(wallet.findViewById(604963234));
        assertEquals("mine.wallet.record.WalletRecordActivity null", next(wallet));

        // two banners: a web page, and a rich text
        ViewPager pages = (ViewPager) wallet.slideImageView.getChildAt(0);
        assertEquals(2, pages.getAdapter().getCount());
        pages.getChildAt(0).performClick();
        assertEquals("com.alipay.mobile.nebulacore.ui.H5Activity https://www.shmetro.example/discount", next(wallet));
    }

    @Test
    public void aUnionPayRiderGetsTheUnionPages() throws Exception {
        // A second mobile, whose account uses the other pay mode.
        MyWalletAct wallet = open("13900139000");
        assertEquals(View.VISIBLE, wallet.layBankCard.getVisibility());
        assertEquals(View.VISIBLE, wallet.layRepayment.getVisibility());
        assertEquals(View.VISIBLE, wallet.layHelpCenter.getVisibility());

        click(wallet.layBalance);
        // These rows start their page only after an answer arrives off the main thread, so the
        // test peeks until it is there before next consumes it; each url must end with that row's
        // mode parameter.
        idleUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertTrue(next(wallet).endsWith("union/page?mode=balance"));
        click(wallet.layRepayment);
        idleUntil(() -> shadowOf(wallet).peekNextStartedActivity() != null);
        assertTrue(next(wallet).endsWith("union/page?mode=repay"));
    }

    @Test
    public void inNingboTheShanghaiRowsAreHidden() throws Exception {
        // The city is set after the session is built, because building it resets the preferences,
        // and before the wallet starts and reads it; the wallet is started directly, without the
        // mine tab.
        session = new MineSession(MineSession.MOBILE);
        SharePreferenceUtils.putString("TicketType", Models.CityCodes.ningboCode + "");
        MyWalletAct wallet = session.start(MyWalletAct.class, null);
        idleUntil(() -> wallet.ivPayBgc.getDrawable() != null);
        assertEquals(View.GONE, wallet.layBalance.getVisibility());
        assertEquals(View.GONE, wallet.layDebitMode.getVisibility());
        assertEquals(View.GONE, wallet.layAccountId.getVisibility());
        assertEquals(wallet.getString(R.string.hom_cardId), wallet.tvCardTips.getText().toString());
        assertNotNull(wallet.ivPayBgc.getDrawable());
    }
}
