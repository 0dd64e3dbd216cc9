/*
 * Presenter for the user page. Each load method sends one request through ApiService with a
 * ContextCallback built from the view's context and registers the returned subscription with
 * addSubscription. It passes the parsed response to the view only while a view is attached, and
 * acts on a response only when errCode equals "9999".
 */
package com.app.shanghai.metro.ui.mine;

import android.text.TextUtils;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.getUrlRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

import io.reactivex.subscribers.DisposableSubscriber;

public class MinePresenterImpl extends MineContract.MinePresenter {

    private final ApiService apiService;

    public MinePresenterImpl(ApiService apiService) {
        this.apiService = apiService;
    }

    /**
     * 获取用户信息
     */
    public void loadUserInfo() {
        // A view must be attached when this is called, since its context is read to build the
        // callback before any null check.
        addSubscription(apiService.getUserInfo((DisposableSubscriber) new ContextCallback(view.context()) {

            @Override
            protected void onSuccess(BaseResponse response) {
                handleUserInfo((GetUserInfoRes) response);
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                }
            }

            protected void handleUserInfo(GetUserInfoRes data) {
                if (view != null){
                    // Any other errCode is ignored: nothing is saved and the view is not updated.
                    if (TextUtils.equals("9999", data.errCode)) {
                        // Saved before the view is updated, so the stored user info matches what
                        // is shown.
                        AppUserInfoUitl.getInstance().saveUserInfo(data);
                        view.showUserInfo(data);
                    }
                }

            }
        }));
    }

    @Override
    void loadServiceUrl() {
        // Requests the URL for the key customerservices. A failed request and a reply whose
        // errCode is not "9999" both end in view.showMsg with the message received.
        addSubscription(apiService.getUrl("customerservices",new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                handleServiceUrl((getUrlRes) response);
            }

            @Override
            protected void onFailure(String code, String msg) {
                if (view != null) {
                    view.showMsg(msg);
                }
            }

            protected void handleServiceUrl(getUrlRes data) {
                if (view != null){
                    if (TextUtils.equals("9999", data.errCode)) {
                        view.showCustomerServiceUrl(data.configUrl);
                    }else {
                        view.showMsg(data.errMsg);
                    }
                }

            }
        }));
    }
}
