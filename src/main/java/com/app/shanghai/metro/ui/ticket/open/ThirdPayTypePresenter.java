/*
 * Loads the pay types, shows the name of the opened one as the title, and enables the choice only
 * while none is opened. When an order number is handed in, the order is checked through
 * checkUnionAccess first, and loadData runs only after that check answers "9999"; any other answer
 * or a failure shows the error and does not reload.
 */
package com.app.shanghai.metro.ui.ticket.open;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.commonRes;

/**
 * The rider's ride-code pay types (Alipay, UnionPay, WeChat): the opened one is the title. An order
 * that comes back from a third party's signing page is checked, then the pay types reload.
 */
public class ThirdPayTypePresenter extends OpenContract.Presenter {

    private ApiService repository;

    public ThirdPayTypePresenter(ApiService repository) {
        this.repository = repository;
    }

    @Override
    void loadData() {
        // Called before the request, so the view must be attached here; view.context() below has
        // the same need.
        view.setLoading(true);
        addSubscription(repository.getPayTypes(new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                MetropayTypeRes res = (MetropayTypeRes) response;
                // The view may have detached while the request ran.
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                if (!"9999".equals(res.errCode)) {
                    view.showError(res.errMsg);
                    return;
                }
                String opened = "";
                if (res.metropayTypeList != null) {
                    // The last open entry wins: with A open, B closed and C open, the title is C.
                    for (MetropayType type : res.metropayTypeList) {
                        if (type.isOpen) {
                            opened = type.name;
                        }
                    }
                }
                // With no open entry the title is empty and setEnabled gets true.
                view.showTitle(opened);
                view.setEnabled(TextUtils.isEmpty(opened));
                view.showContent();
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.setLoading(false);
                    view.showError(msg);
                }
            }
        }));
    }

    @Override
    void onOrderLoaded(String orderNo) {
        addSubscription(repository.checkUnionAccess(orderNo, new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                commonRes res = (commonRes) response;
                if (view == null) {
                    return;
                }
                if ("9999".equals(res.errCode)) {
                    loadData();
                } else {
                    // The pay types are not reloaded after a refused check.
                    view.showError(res.errMsg);
                }
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.showError(msg);
                }
            }
        }));
    }
}
