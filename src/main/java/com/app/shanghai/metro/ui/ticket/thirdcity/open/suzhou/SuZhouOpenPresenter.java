/*
 * Runs the Suzhou opening flow against ApiService. checkBindStatus branches on the returned
 * status. "-2" sends the view to open a card, "-3" calls activateUnionPay and "-4" marks the row
 * opened. "-1", any other value and non-"9999" responses do nothing. activateCityCard rechecks the
 * status on success, so the flow loops back into that branch. activateUnionPay shows success, and
 * requestUnionPayUrl passes the bind page URL to the view.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.BindCardStatusRsp;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.utils.StringUtils;

public class SuZhouOpenPresenter extends SuZhouOpenContract.Presenter {

    /**
     * The presenter keeps its own ApiService reference rather than using an inherited one.
     */
    private ApiService dataManager;

    public SuZhouOpenPresenter(ApiService dataManager) {

        this.dataManager = dataManager;
    }


    @Override
    void checkBindStatus() {
        this.dataManager.checkBindCardStatus(new ViewCallback(view) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleBindStatus((BindCardStatusRsp) response);

            }

            protected void handleBindStatus(BindCardStatusRsp response) {
                if (StringUtils.equals(response.errCode, "9999")) {
                    if (!StringUtils.equals("-1", response.status)) {
                        if (StringUtils.equals("-2", response.status)) {
                            SuZhouOpenPresenter.this.view.onNeedOpenCard();
                        } else if (StringUtils.equals("-3", response.status)) {
                            SuZhouOpenPresenter.this.activateUnionPay();
                        } else if (StringUtils.equals("-4", response.status)) {
                            SuZhouOpenPresenter.this.view.markPayOpened();
                        }
                    }

                }
            }

            // Failures are ignored; this call never showed a loading indicator, so there is
            // nothing to hide.
            @Override
            protected void onError(String code, String msg) {

            }
        });
    }


    public void requestUnionPayUrl() {

        GetUnionMetroPayAccessUrl request = new GetUnionMetroPayAccessUrl("register", "unionmetropay");
        view.showLoading();
        // view.context() is read when the request is built, so the view must be attached at that
        // moment.
        ContextCallback callback = new ContextCallback(view.context()) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleResponse((UnionMetropayAccessUrlRes) response);
            }

            @Override
            protected void onError(String code, String msg) {
                if (SuZhouOpenPresenter.this.view == null) return;
                SuZhouOpenPresenter.this.view.hideLoading();
                SuZhouOpenPresenter.this.view.showToast(msg);
            }

            public void handleResponse(UnionMetropayAccessUrlRes response) {
                // The detach check comes before hideLoading because the view can be gone by the
                // time the response arrives.
                if (SuZhouOpenPresenter.this.view == null) return;
                SuZhouOpenPresenter.this.view.hideLoading();
                // "9999" is the success code; only then is the URL passed on, and showBindTip
                // ignores an empty URL.
                if (TextUtils.equals("9999", response.errCode)) {
                    SuZhouOpenPresenter.this.view.showBindTip(response.unionPageUrl);
                } else
                    SuZhouOpenPresenter.this.view.showMsg(response.errMsg);
            }
        };

        // Of the four requests, only this one is registered through addSubscription; the others
        // use ViewCallback without it.
        addSubscription(dataManager.getUnionPayAccessUrl(request, callback));
    }

    @Override
     void activateCityCard() {
        view.showLoading();
        // The Suzhou city code is sent as its decimal string through the "" + concatenation.
        this.dataManager.activateCityCard("" + CityCode.CityCodeSz.getCityCode(), new ViewCallback(view) {

            @Override
            protected void onSuccess(BaseResponse response) {
                handleResponse((commonRes) response);
            }

            protected void handleResponse(commonRes response) {
                // The indicator shown at the start of the call is hidden before branching, so both
                // outcomes clear it.
                SuZhouOpenPresenter.this.view.hideLoading();
                if ("9999".equals(response.errCode)) {
                    // Success loops back into checkBindStatus; for example, a following status of
                    // "-3" then triggers activateUnionPay.
                    SuZhouOpenPresenter.this.checkBindStatus();
                } else {
                    SuZhouOpenPresenter.this.view.showMsg(response.errMsg);

                }
            }

            @Override
            protected void onError(String code, String msg) {
                SuZhouOpenPresenter.this.view.hideLoading();
                SuZhouOpenPresenter.this.view.showMsg(msg);

            }
        });
    }

     @Override
     void activateUnionPay() {
         view.showLoading();
         this.dataManager.activateUnionPay(new ViewCallback(view) {

             @Override
             protected void onSuccess(BaseResponse response) {
                 handleResponse((commonRes) response);
             }

             protected void handleResponse(commonRes response) {
                 // Loading is hidden before branching. Success switches the fragment to its
                 // success layout, and other codes show the server message.
                 SuZhouOpenPresenter.this.view.hideLoading();
                 if ("9999".equals(response.errCode)) {
                     SuZhouOpenPresenter.this.view.showOpenSuccess();
                 } else {
                     SuZhouOpenPresenter.this.view.showMsg(response.errMsg);

                 }
             }

             @Override
             protected void onError(String code, String msg) {
                 SuZhouOpenPresenter.this.view.hideLoading();
                 SuZhouOpenPresenter.this.view.showMsg(msg);

             }
         });
     }

}
