/*
 * Runs the pay-type settings screen. It loads the pay types, asks for an access URL to register a
 * card, sends a tapped pay type to the sign-up screen, and re-checks access before reloading the
 * list. Each request goes through apiService inside addSubscription, with a ContextCallback built
 * from view.context(). Each handler casts the response to its concrete type, checks that view is
 * not null, and treats only errCode "9999" as the success path; any other code shows errMsg.
 * checkAndReload calls loadPayTypes when its check passes, so one flow can end in a full reload.
 */
package com.app.shanghai.metro.ui.payset;

import android.content.Context;
import android.text.TextUtils;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.store.StationInfoStore;
import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.commonRes;

public class PaySetPresenter extends PaySetContract.Presenter{
    /**
     * Set once by the constructor; PaySetPresenterFactory passes in the ApiService from its
     * provider. Every request here goes through it.
     */
    private ApiService apiService;


    public PaySetPresenter(ApiService apiService) {
        this.apiService = apiService;
    }


    @Override
    void loadPayTypes() {
        view.showLoading();
        // view.context() is dereferenced before the request is sent, so loadPayTypes needs an
        // attached view even though the callbacks null-check it later.
        addSubscription(apiService.getPayTypes(new ContextCallback(view.context()) {
            @Override
            protected void onSuccess(BaseResponse response) {
                // The cast requires getPayTypes to deliver a MetropayTypeRes; any other subtype
                // throws ClassCastException here.
                handlePayTypes((MetropayTypeRes)response);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (null != view) {
                    view.hideLoading();
                    view.showMsg(errorMsg);
                }
            }

            // hideLoading runs before the branch, so the spinner started in loadPayTypes clears on
            // both the success and the error path.
            protected void handlePayTypes(MetropayTypeRes res) {
                if (null != view) {
                    view.hideLoading();
                    // Only errCode "9999" reaches showPayTypes. Any other code shows the server's
                    // errMsg.
                    if ("9999".equals(res.errCode)) {
                        ((PaySetContract.View)view).showPayTypes(res.metropayTypeList, res.limitMessage);
                    } else {
                        view.showMsg(res.errMsg);
                    }
                }
            }
        }));
    }

    @Override
    void requestUnionAccess(String cardNo) {
        // The request always carries the fixed action "register" together with the given card
        // number.
        GetUnionMetroPayAccessUrl req = new GetUnionMetroPayAccessUrl("register",cardNo);
        view.showLoading();
        addSubscription(apiService.getUnionAccessUrl(req, new ContextCallback(view.context()) {
            @Override
            public void onSuccess(BaseResponse response) {
                handleUnionAccessUrl((UnionMetropayAccessUrlRes)response);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (null != view) {
                    view.hideLoading();
                    // A transport failure reports through showErrorMessage, while a non-"9999"
                    // response reports through showMsg, so the two cases reach different view
                    // methods.
                    view.showErrorMessage(errorMsg);
                }
            }

            public void handleUnionAccessUrl(UnionMetropayAccessUrlRes res) {
                if (null != view) {
                    view.hideLoading();
                    if (TextUtils.equals("9999", res.errCode)) {
                        // The URL from the response is handed to the view unchecked; only the
                        // errCode decides this branch.
                        view.openUnionPage(res.unionPageUrl);
                    } else {
                        view.showMsg(res.errMsg);
                    }
                }
            }
        }));
    }

    @Override
    void onPayTypeClick(MetropayType payType, Context context) {
        // A missing pay type or code makes the tap a no-op rather than a NullPointerException on
        // the equals calls below.
        if (payType == null || payType.code == null) {
            return;
        }
        // Each branch acts only for a pay type that is not yet open and picks a sign-up mode:
        // "unionmetropay" opens mode 2, "wechatmetropay" mode 3, any other code mode 1. If
        // StationInfoStore.isInUse is true, a tip is shown instead. Example: code
        // "wechatmetropay", isOpen false, not in use → openPayAccountSign(context, 3).
        if (payType.code.equals("unionmetropay")) {
            if (!payType.isOpen) {
                if (StationInfoStore.isInUse(context)) {
                    view.showMsg(context.getString(R.string.station_in_use_tip));
                } else {
                    Navigator.openPayAccountSign(context,2);
                }
            }
        } else if (payType.code.equals("wechatmetropay")) {
            if (!payType.isOpen) {
                if (StationInfoStore.isInUse(context)) {
                    view.showMsg(context.getString(R.string.station_in_use_tip));
                } else {
                    Navigator.openPayAccountSign(context,3);
                }
            }
        } else {
            if (!payType.isOpen) {
                if (StationInfoStore.isInUse(context)) {
                    view.showMsg(context.getString(R.string.station_in_use_tip));
                } else {
                    Navigator.openPayAccountSign(context, 1);
                }
            }
        }
    }

    @Override
    void checkAndReload(String code) {
        // Unlike the other two requests, this one shows no loading indicator, so neither handler
        // hides one.
        addSubscription(apiService.checkUnionAccess(code, new ContextCallback(view.context()) {

            @Override
            protected void onSuccess(BaseResponse response) {
                handleCheckResult((commonRes)response);
            }

            @Override
            protected void onFailure(String errorCode, String errorMsg) {
                if (view != null) {
                    view.showMsg(errorMsg);
                }
            }

            protected void handleCheckResult(commonRes res) {
                if (null != view) {
                    if (TextUtils.equals("9999", res.errCode)) {
                        // On success the list is fetched again; loadPayTypes shows and hides its
                        // own loading indicator.
                        loadPayTypes();
                    } else {
                        // A rejected check goes to showFailure, not showMsg, and the list is not
                        // reloaded.
                        view.showFailure(res.errMsg);
                    }
                }
            }
        }));
    }
}
