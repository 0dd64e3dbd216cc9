/*
 * Loads the rider's info, stores it through AppUserInfoUitl, and turns its isOpenMetropay flag
 * into the state text and the visibility of the pay types. An order number handed in is checked
 * first through checkUnionAccess; when that answers "9999" the opened message is shown and
 * loadData runs, otherwise the error is shown and nothing reloads.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

/**
 * Whether the rider's ride code is open (the server's user info, kept in the session store). An
 * order that comes back from a third party's signing page is checked, then the state reloads.
 */
public class ThridOpenRidingPresenter extends OpenContract.Presenter {

    private ApiService repository;

    public ThridOpenRidingPresenter(ApiService repository) {
        this.repository = repository;
    }

    @Override
    void loadData() {
        // Needs an attached view: both this call and view.context() below dereference it.
        view.setLoading(true);
        addSubscription(repository.getUserInfo(new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                GetUserInfoRes res = (GetUserInfoRes) response;
                if (view == null) {
                    return;
                }
                view.setLoading(false);
                if (!"9999".equals(res.errCode)) {
                    view.showError(res.errMsg);
                    return;
                }
                // The reply is stored before the view is updated, and only when errCode is "9999".
                AppUserInfoUitl.getInstance().saveUserInfo(res);
                // Only the exact string "1" counts as opened; null or any other value means
                // unopened.
                boolean opened = "1".equals(res.isOpenMetropay);
                view.showTitle(view.context().getString(opened ? R.string.open_riding_opened : R.string.open_riding_unopened));
                // Opened riders no longer see the pay types; unopened riders get them shown.
                view.setVisible(!opened);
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
                    // The opened message shows before the reload, so it appears while loadData's
                    // own reply is still pending.
                    view.showMessage(view.context().getString(R.string.open_riding_opened));
                    loadData();
                } else {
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
