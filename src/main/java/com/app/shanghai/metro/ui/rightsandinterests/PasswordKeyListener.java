package com.app.shanghai.metro.ui.rightsandinterests;

import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.UserCoupon;

import java.util.List;

/**
 * The coupon screens' view (the name is the one its screens import).
 */
public interface PasswordKeyListener {

    interface RecordListView extends BaseView {

        void showError(String message);

        void showCoupons(List<UserCoupon> data, int totalPage);

        void resetCoupons();
    }
}
