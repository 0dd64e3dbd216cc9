/*
 * Both calls go through ApiService with a ViewCallback and are registered with addSubscription,
 * and their results come back to the coupon view. A load ends in showCoupons or showError. A
 * redemption ends in a message and, on success, a call to resetCoupons.
 */
package com.app.shanghai.metro.ui.rightsandinterests;

import android.text.TextUtils;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.UserCouponRsp;
import com.app.shanghai.metro.output.commonRes;

/**
 * The rider's coupons by page, and redeeming a coupon code.
 */
public class MyRightsInterestsPresenter extends BasePresenter<PasswordKeyListener.RecordListView> {

    private final ApiService apiService;

    public MyRightsInterestsPresenter(ApiService apiService) {
        this.apiService = apiService;
    }

    /** A page of the coupons in that state (CopunEnum's code). */
    public void loadCoupons(int pageNum, int pageSize, String copunCode) {
        addSubscription(apiService.getCoupons(pageNum, pageSize, copunCode, new ViewCallback<UserCouponRsp>(view) {
            @Override
            protected void onSuccess(UserCouponRsp res) {
                // Each callback checks for an attached view before touching it.
                if (view != null) {
                    // Only errCode "9999" counts as success; any other code shows the server's
                    // errMsg.
                    if (TextUtils.equals("9999", res.errCode)) {
                        view.showCoupons(res.data, res.totalPage);
                    } else {
                        view.showError(res.errMsg);
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        }));
    }

    /** A page of the used and expired coupons. */
    public void loadCoupons(int pageNum, int pageSize) {
        // Uses INVALID's code, so this overload never loads the granted coupons.
        loadCoupons(pageNum, pageSize, CopunEnum.INVALID.getCopunCode());
    }

    public void exchangeCoupon(String code) {
        // A view must be attached here, because the loading indicator is shown on it before the
        // request starts.
        view.showLoading();
        addSubscription(apiService.exchangeCoupon(code, new ViewCallback<commonRes>(view) {
            @Override
            protected void onSuccess(commonRes res) {
                if (view != null) {
                    // Loading is hidden alike on success, on a server-side failure and in onError.
                    view.hideLoading();
                    if (TextUtils.equals("9999", res.errCode)) {
                        view.showMsg(view.context().getString(R.string.coupon_exchange_success));
                        view.resetCoupons();
                    } else {
                        view.showMsg(res.errMsg);
                    }
                }
            }

            @Override
            protected void onError(String code, String msg) {
                if (view != null) {
                    view.hideLoading();
                    view.showMsg(msg);
                }
            }
        }));
    }
}
