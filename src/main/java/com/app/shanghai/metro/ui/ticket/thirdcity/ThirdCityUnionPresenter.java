/*
 * Runs the union pay steps against ApiService and reports to UnionView through showUnionState
 * codes: 1 after a successful sign check, 2 when the bus union info says it is open, and 3 after a
 * successful bind. The calls are independent; the presenter keeps no state beyond the api, and the
 * view decides what each code means.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.output.BusUnionInfoResp;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.commonRes;

/**
 * 银联支付 presenter
 */

public class ThirdCityUnionPresenter extends ThirdCityUnionContract.UnionPresenterBase {
    private ApiService api;

    public ThirdCityUnionPresenter(ApiService api) {
        this.api = api;
    }

    @Override
    void loadUnionPageUrl() {
        // Loading is shown before the request and hidden on both error and reply; a non-"9999"
        // reply opens nothing and shows no message.
        view.showLoading();
        api.getUnionMetropayAccessUrl(new ViewCallback(view) {
            @Override
            protected void onError(String errCode, String errorMsg) {
                view.hideLoading();
                view.showMsg(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                UnionMetropayAccessUrlRes res = (UnionMetropayAccessUrlRes) response;
                handleUnionPageUrl(res);
            }

            protected void handleUnionPageUrl(UnionMetropayAccessUrlRes resp) {
                view.hideLoading();
                if ("9999".equals(resp.errCode)) {
                    view.openUnionPage(resp.unionPageUrl);
                }
            }


        });
    }

    @Override
    void checkSignStatus() {
        view.showLoading();
        api.checkUnionSign(new ViewCallback(view) {
            @Override
            protected void onError(String errCode, String errorMsg) {
                view.hideLoading();
                view.showMsg(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                commonRes res = (commonRes) response;
                handleSignStatus(res);

            }

            protected void handleSignStatus(commonRes resp) {
                view.hideLoading();
                // Any other errCode only hides loading, so the view gets no state and no message.
                if ("9999".equals(resp.errCode)) {
                    view.showUnionState(1);
                }
            }

        });

    }

    @Override
    void loadBusUnionInfo(String unionId) {
        // This request shows no loading and ignores errors.
        api.getBusUnionInfo((unionId) , new ViewCallback(view) {
            @Override
            protected void onError(String errCode, String errorMsg) {
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                BusUnionInfoResp res = (BusUnionInfoResp) response;
                handleUnionInfo(res);
            }

            protected void handleUnionInfo(BusUnionInfoResp resp) {
                // Both "9999" and isOpen true are needed; otherwise the view is not told anything.
                if ("9999".equals(resp.errCode) && resp.isOpen) {
                    view.showUnionState(2);
                }
            }

        });

    }

    @Override
    void bindUnion(String unionId) {
        view.showLoading();
        api.bindBusUnion(unionId, new ViewCallback(view) {
            @Override
            protected void onError(String errCode, String errorMsg) {
                view.hideLoading();
                view.showMsg(errorMsg);
            }

            @Override
            protected void onSuccess(BaseResponse response) {
                commonRes res = (commonRes) response;
                handleBindResult(res);
            }

            protected void handleBindResult(commonRes resp) {
                view.hideLoading();
                // Unlike the other replies here, a failed bind shows the server's errMsg.
                if ("9999".equals(resp.errCode)) {
                    view.showUnionState(3);
                } else {
                    view.showMsg(resp.errMsg);
                }
            }

        });

    }
}
