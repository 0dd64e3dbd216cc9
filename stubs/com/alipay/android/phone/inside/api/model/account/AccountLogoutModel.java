package com.alipay.android.phone.inside.api.model.account;

/**
 * Stand-in for the Alipay Inside SDK's account logout request (the SDK can't be had): the app's
 * key, whether it is a third-party app, and the Alipay session to end (when signed in by auth).
 */
public class AccountLogoutModel {
    private String appKey;
    private boolean thirdPartyApp;
    private boolean openAuthLogin;
    private String authToken;
    private String alipayUserId;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setThirdPartyApp(boolean thirdPartyApp) {
        this.thirdPartyApp = thirdPartyApp;
    }

    public void setOpenAuthLogin(boolean openAuthLogin) {
        this.openAuthLogin = openAuthLogin;
    }

    public void setAuthToken(String authToken) {
        this.authToken = authToken;
    }

    public void setAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public boolean isOpenAuthLogin() {
        return openAuthLogin;
    }
}
