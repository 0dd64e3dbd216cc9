/*
 * Walks the coupon screens from the mine tab of a signed-in MineSession: the granted coupons,
 * redeeming a code, then the used and expired history. Taps go through MineSession.click, follow
 * picks up the screen a tap opened, and idleUntil waits for the server's lists. tearDown closes
 * the session.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import static com.app.shanghai.metro.ui.mine.MineSession.click;
import static com.app.shanghai.metro.ui.mine.MineSession.idleUntil;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.mine.MineSession;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 21: the coupons from the mine tab: the granted ones, redeeming a code, the used and expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MyRightsInterestsActivityTest {
    private MineSession session;

    @After
    public void tearDown() throws Exception {
        session.close();
    }

    private static View row(RecyclerView list, int position) {
        // Measuring with zero specs and a fixed 1000 by 4000 layout attaches the rows, since no
        // window lays the list out; getChildAt then counts only those attached rows.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list.getChildAt(position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void grantedCouponsAndARedeemedCode() throws Exception {
        session = new MineSession(MineSession.MOBILE);
        MainActivity main = session.mineTab();
        click(main.findViewById(R.id.ly_myRights));
        MyRightsInterestsActivity screen = (MyRightsInterestsActivity) session.follow(main);
        RecyclerView list = screen.findViewById(R.id.recy_coupons);
        idleUntil(() -> list.getAdapter().getItemCount() == 2);   // one coupon and the footer
        View discount = row(list, 0);
        assertEquals("早高峰八折券", text(discount, R.id.specific_favor_hint));
        assertEquals("8.0", text(discount, R.id.tv_conditions));
        assertEquals("最大可优惠2.00元", text(discount, R.id.tv_discount_score));
        assertEquals("乘车满10次触发此优惠", text(discount, R.id.tv_sponsors_type));
        assertEquals("有效期：2023.06.01~2099.06.30", text(discount, R.id.tv_time));
        assertEquals(View.VISIBLE, discount.findViewById(R.id.lay_discount).getVisibility());

        click(screen.findViewById(R.id.tv_submit));
        assertEquals("请输入兑换码", ShadowToast.getTextOfLatestToast());
        // The code has spaces on both sides; the redeem still succeeds, so they are trimmed before
        // it is sent.
        screen.editCouponCode.setText(" METRO2023 ");
        click(screen.findViewById(R.id.tv_submit));
        // The redeemed coupon makes three items and comes first, and the entry field is emptied.
        idleUntil(() -> list.getAdapter().getItemCount() == 3);
        assertEquals("", screen.editCouponCode.getText().toString());
        View redeemed = row(list, 0);
        assertEquals("地铁乘车立减券", text(redeemed, R.id.specific_favor_hint));
        assertEquals("1.00", text(redeemed, R.id.tv_conditions));
        assertEquals("满3.00元可用", text(redeemed, R.id.tv_discount_score));
        // a code is redeemed once
        screen.editCouponCode.setText("METRO2023");
        click(screen.findViewById(R.id.tv_submit));
        idleUntil(() -> "兑换码已使用".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("兑换码已使用", ShadowToast.getTextOfLatestToast());

        // The no-coupons link opens the history screen, whose top panel is hidden.
        click(screen.findViewById(R.id.tv_no_coupons));
        MyRightsInterestsNoConpusActivity history = (MyRightsInterestsNoConpusActivity) session.follow(screen);
        assertEquals(View.GONE, history.layTop.getVisibility());
        RecyclerView past = history.findViewById(R.id.recy_coupons);
        idleUntil(() -> past.getAdapter().getItemCount() == 2);
        // Each history row's type icon is compared by the resource id its drawable was created
        // from.
        assertEquals(0x2402033f, shadowOf(((ImageView) row(past, 0).findViewById(R.id.iv_interest_type)).getDrawable()).getCreatedFromResId());
        assertEquals("由上海轨道交通提供", text(row(past, 1), R.id.tv_sponsors));
        assertEquals(0x240200b6, shadowOf(((ImageView) row(past, 1).findViewById(R.id.iv_interest_type)).getDrawable()).getCreatedFromResId());
    }
}
