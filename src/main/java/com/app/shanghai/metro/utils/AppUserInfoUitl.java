/*
 * Keeps the signed-in user's session state in one lazily created instance: the auth and delivery
 * tokens, the user profile, Alipay credentials, a refresh flag and a card number. Most reads try
 * the in-memory field first, then SharePreferenceUtils, and for the auth token and profile also an
 * ACache file cache. A hit is stored back in the field so later reads skip storage. The profile
 * flag setters change the cached profile and re-save the whole object, while loginOut clears
 * memory and storage before firing two asynchronous logout requests through
 * InsideOperationService. The selected ticket city is read from the stored "TicketType" string.
 */
package com.app.shanghai.metro.utils;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.phone.inside.api.model.account.AccountLogoutModel;
import com.alipay.android.phone.inside.api.result.OperationResult;
import com.alipay.android.phone.inside.service.InsideOperationService;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.app.shanghai.metro.MockLauncherApplicationAgent;
import com.app.shanghai.metro.acache.ACache;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.torderix.yisdk.BwtSYXSdk;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

public class AppUserInfoUitl {
    /**
     * Created by getInstance; every caller shares this one object and its cached fields.
     */
    private static AppUserInfoUitl Instance;
    /**
     * An empty string means not loaded yet, and getAuthToken and isLogin then reread storage.
     */
    private String authToken = "";

    private String deliveryToken = "";
    /**
     * Used by loginOutHzQr. These are only ever assigned in memory, so they are empty after a
     * process restart until saveAlipayAccesToken and saveAlipayUserId run again.
     */
    private String alipayAccesToken = "";
    private String alipayUserId = "";

    /**
     * The NanJing credential pair, read by loginOutNjQr; like the pair above, it is kept in memory
     * only.
     */
    private String alipayAccesTokenNanJing = "";
    private String alipayUserIdNanJing = "";

    /**
     * The cached profile. Null means it is not loaded yet or the user logged out, and getUserInfo
     * then reloads it from storage.
     */
    private GetUserInfoRes getUserInfoRes;

    /**
     * These keys are shared by SharePreferenceUtils and ACache; renaming one makes values saved
     * under the old key unreachable.
     */
    private static final String AUTHTOKEN = "AUTHTOKEN";

    private static final String DELIVERYTOKEN = "DELIVERYTOKEN";
    private static final String USERINFO = "USERINFO";
    private static final String ACCOUNTID = "ACCOUNTID";
    private static final String REFRESH = "REFRESH";

    /**
     * In-memory copy of the REFRESH preference, read by getIsNeedRefresh.
     */
    private boolean isNeedRefresh;

    private String hangZhouCardNo = "";//缓存杭州卡卡号

    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both passed the outer one from each creating an instance.
     */
    public static AppUserInfoUitl getInstance() {
        if (Instance == null) {
            synchronized (AppUserInfoUitl.class) {
                if (Instance == null) {
                    Instance = new AppUserInfoUitl();
                }
            }
        }
        return Instance;
    }

    /**
     * A response with an empty userMobile is only logged, and the cached profile is left
     * unchanged.
     */
    public void saveUserInfo(GetUserInfoRes result) {
        if (!TextUtils.isEmpty(result.userMobile)) {
            // Copies currentQrType from the previous profile onto the new one, so saving a fresh
            // server response keeps the selected QR type.
            if (getUserInfoRes != null) {
                result.setCurrentQrType(getUserInfoRes.currentQrType);
            }
            getUserInfoRes = result;

            // Saved to both stores. ACache failures are swallowed, so the preference copy is the
            // one getUserInfo reads first.
            SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfoRes);

            try {
                ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(USERINFO, result);

            } catch (Exception e) {

            }

        } else {
            Log.e("userinfo 异常", result.toString());

        }
    }

    /**
     * Sets the flag on the cached profile and re-saves it to preferences only. This needs
     * getUserInfo() to return a profile, meaning one was saved earlier.
     */
    public void saveIsCerity() {
        getUserInfo().isCertBody = "1";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
    }

    /**
     * Sets metropayType to "metropay", which makes checkIsUnionPay return false afterwards.
     */
    public void saveIsOpenAlipay() {
        getUserInfo().isOpenMetropay = "1";
        getUserInfo().metropayType = "metropay";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());

    }


    /**
     * Lookup order is field, then encrypted preference, then ACache, and the first non-null result
     * is kept. Returns null when none of the three holds a profile.
     */
    public GetUserInfoRes getUserInfo() {

        if (getUserInfoRes == null) {
            getUserInfoRes = (GetUserInfoRes) SharePreferenceUtils.getSharePerfenceSecret(USERINFO, GetUserInfoRes.class);
        }

        if (getUserInfoRes == null) {
            try {
                getUserInfoRes = (GetUserInfoRes) ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsObject(USERINFO);

            } catch (Exception e) {

            }
        }
        return getUserInfoRes;
    }


    /**
     * Returns "" instead of null when no profile can be found anywhere.
     */
    public String getMobile() {
        if (getUserInfoRes == null)
            getUserInfoRes = getUserInfo();
        return getUserInfoRes == null ? "" : getUserInfoRes.userMobile;
    }

    /**
     * Any metropayType other than exactly "metropay", including null, counts as union pay. This
     * needs a non-null profile.
     */
    public boolean checkIsUnionPay() {
        return !StringUtils.equals("metropay", getUserInfo().metropayType);
    }

    public String getOpenCode() {
        return getUserInfo().metropayType;
    }

    /**
     * Uses the same fallback chain as getUserInfo. An empty result is logged together with the OS
     * release and device model, then returned as it is.
     */
    public String getAuthToken() {
        if (TextUtils.isEmpty(authToken))
            authToken = SharePreferenceUtils.getString(AUTHTOKEN);
        if (TextUtils.isEmpty(authToken)) {
            try {
                authToken = ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).getAsString(AUTHTOKEN);
            } catch (Exception e) {

            }
        }
        if (TextUtils.isEmpty(authToken)) {
            LogUtil.d("authToken", "登录信息不存在,重新登录" + Build.VERSION.RELEASE +  Build.MODEL);

        }
        return authToken;
    }

    /**
     * Writes to both stores, so getAuthToken can still recover the token if one of them comes back
     * empty.
     */
    public void saveAuthToken(String authToken) {
        this.authToken = authToken;
        SharePreferenceUtils.putString(AUTHTOKEN, authToken);
        try {
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).put(AUTHTOKEN, authToken);
        } catch (Exception e) {

        }
        LogUtil.d("authToken", "用户登录成功记录authToken" + Build.VERSION.RELEASE + Build.MODEL);
    }

    /**
     * Falls back to preferences only; saveDeliveryToken writes no ACache copy.
     */
    public String getDeliveryToken() {
        if (TextUtils.isEmpty(deliveryToken))
            deliveryToken = SharePreferenceUtils.getString(DELIVERYTOKEN);
        return deliveryToken;
    }

    public void saveDeliveryToken(String deliveryToken) {
        this.deliveryToken = deliveryToken;
        SharePreferenceUtils.putString(DELIVERYTOKEN, deliveryToken);
    }

    /**
     * 杭州卡号
     */
    public String getHangZhouCardNo() {
        return hangZhouCardNo;
    }

    /**
     * Kept in memory only and not cleared by loginOut.
     */
    public void setHangZhouCardNo(String hangZhouCardNo) {
        this.hangZhouCardNo = hangZhouCardNo;
    }


    public String getAlipayAccesTokenNanJing() {
        return alipayAccesTokenNanJing;
    }

    public void saveAlipayAccesTokenNanJing(String alipayAccesTokenNanJing) {
        this.alipayAccesTokenNanJing = alipayAccesTokenNanJing;
    }

    public String getAlipayUserIdNanJing() {
        return alipayUserIdNanJing;
    }

    public void saveAlipayUserIdNanJing(String alipayUserIdNanJing) {
        this.alipayUserIdNanJing = alipayUserIdNanJing;
    }


    /**
     * Calls getAuthToken when the field is empty, so a token saved in an earlier run of the
     * process counts as logged in.
     */
    public boolean isLogin() {
        if (TextUtils.isEmpty(authToken))
            authToken = getAuthToken();
        return !TextUtils.isEmpty(authToken);
    }

    /**
     * 是否实名认证
     */
    public boolean isCertBody() {
        // Returns false when there is no profile, because the profile is null-checked before it is
        // read.
        return getUserInfo() != null ? StringUtils.equals("1", getUserInfo().isCertBody) : false;
    }

    /**
     * Clears the in-memory fields first so that later getters fall through to storage, which is
     * then emptied below. The Alipay credential fields are not reset here, so both logout requests
     * can still read them.
     */
    public void loginOut() {
        getUserInfoRes = null;
        authToken = "";
        SharePreferenceUtils.remove(USERINFO);
        SharePreferenceUtils.remove(AUTHTOKEN);
        // Also drops the selected ticket city, so getCurrentQrType returns the CityCodeSh code
        // after logout.
        SharePreferenceUtils.remove("TicketType");
        SharePreferenceUtils.remove("openList");
        SharePreferenceUtils.remove("trainRemindModel");
        SharePreferenceUtils.remove("stationRemind");

        try {
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(AUTHTOKEN);
            ACache.get(MockLauncherApplicationAgent.getInstance().getApplicationContext()).remove(USERINFO);
        } catch (Exception e) {

        }
        LogUtil.d("authToken", "用户退出清除登录信息" + Build.VERSION.RELEASE + Build.MODEL);
        // Removes the user id from the logging context so later logs are not tied to this user.
        LoggerFactory.getLogContext().setUserId(null);
        //注销
        loginOutHzQr();
        loginOutNjQr();
        BwtSYXSdk.getInstance().clearCache();//清除缓存
    }

    /**
     * 杭州二维码退出登录
     */
    public void loginOutHzQr() {
        // The request is built inside subscribe, so the credentials are checked on the IO thread
        // when the chain starts. If either the token or the user id is empty, the logout is sent
        // with open-auth login off and empty credentials; otherwise both values are sent.
        Observable.create(new ObservableOnSubscribe<AccountLogoutModel>() {
            @Override
            public void subscribe(ObservableEmitter<AccountLogoutModel> e) throws Exception {
                AccountLogoutModel logoutModel = new AccountLogoutModel();
                logoutModel.setAppKey("");
                logoutModel.setThirdPartyApp(true);
                if (TextUtils.isEmpty(getAlipayAccesToken()) || TextUtils.isEmpty(getAlipayUserId())) {
                    logoutModel.setOpenAuthLogin(false);
                    logoutModel.setAuthToken("");
                    logoutModel.setAlipayUserId("");
                } else {
                    logoutModel.setOpenAuthLogin(true);
                    logoutModel.setAuthToken(getAlipayAccesToken());
                    logoutModel.setAlipayUserId(getAlipayUserId());
                }
                // Emits one model and never calls onComplete; map turns that model into a single
                // startAction call.
                e.onNext(logoutModel);
            }
        })
                .map(new Function<AccountLogoutModel, OperationResult>() {
                    @Override
                    public OperationResult apply(AccountLogoutModel logoutModel) throws Exception {
                        return InsideOperationService.getInstance().startAction(MockLauncherApplicationAgent.getInstance().getApplicationContext(), logoutModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperationResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OperationResult operationResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SJBusTicketPresenter", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * 南京二维码退出登录
     */
    public void loginOutNjQr() {
        // Same flow as loginOutHzQr, but it uses the NanJing credential pair.
        Observable.create(new ObservableOnSubscribe<AccountLogoutModel>() {
            @Override
            public void subscribe(ObservableEmitter<AccountLogoutModel> e) throws Exception {
                AccountLogoutModel logoutModel = new AccountLogoutModel();
                logoutModel.setAppKey("");
                logoutModel.setThirdPartyApp(true);
                if (TextUtils.isEmpty(getAlipayAccesTokenNanJing()) || TextUtils.isEmpty(getAlipayUserIdNanJing())) {
                    logoutModel.setOpenAuthLogin(false);
                    logoutModel.setAuthToken("");
                    logoutModel.setAlipayUserId("");
                } else {
                    logoutModel.setOpenAuthLogin(true);
                    logoutModel.setAuthToken(getAlipayAccesTokenNanJing());
                    logoutModel.setAlipayUserId(getAlipayUserIdNanJing());
                }
                e.onNext(logoutModel);
            }
        })
                .map(new Function<AccountLogoutModel, OperationResult>() {
                    @Override
                    public OperationResult apply(AccountLogoutModel logoutModel) throws Exception {
                        return InsideOperationService.getInstance().startAction(MockLauncherApplicationAgent.getInstance().getApplicationContext(), logoutModel);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<OperationResult>() {

                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(OperationResult operationResult) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("SJBusTicketPresenter", String.valueOf(e.getMessage()));
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Writes both memory and the preference, so the flag survives a restart.
     */
    public void setRefresh(boolean refresh) {
        isNeedRefresh = refresh;
        SharePreferenceUtils.putBoolean(REFRESH, refresh);
    }

    /**
     * A true value in memory returns without touching storage. A false value rereads the
     * preference on every call, so a true saved there is picked up.
     */
    public boolean getIsNeedRefresh() {
        if (isNeedRefresh)
            return isNeedRefresh;
        isNeedRefresh = SharePreferenceUtils.getBoolean(REFRESH, false);
        return isNeedRefresh;
    }

    /**
     * Needs a non-null profile, and persists to preferences only, not to ACache.
     */
    public void setMetropayType(String type) {
        getUserInfo().metropayType = type;
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());

    }

    /**
     * Returns "" when there is no profile, unlike getOpenCode, which reads the profile without a
     * null check.
     */
    public String getMetroPayType() {
        GetUserInfoRes user = getUserInfo();
        return user == null ? "" : user.metropayType;
    }

    public String getUserId() {
        GetUserInfoRes user = getUserInfo();
        return user == null ? "" : user.userId;
    }

    /**
     * Stored in preferences only. getAccountId returns "" when the value is missing or empty.
     */
    public void saveAccountId(String accountId) {
        SharePreferenceUtils.putString(ACCOUNTID, accountId);
    }

    public String getAccountId() {
        return !TextUtils.isEmpty(SharePreferenceUtils.getString(ACCOUNTID)) ? SharePreferenceUtils.getString(ACCOUNTID) : "";
    }

    /**
     * A null or empty flag gives false, and only the exact string "1" gives true. This and the two
     * checks below need a non-null profile.
     */
    public boolean checkSjBusAlipayOpenStatus() {
        return TextUtils.isEmpty(getUserInfo().isOpenSjBusAlipay) ? false : StringUtils.equals("1", getUserInfo().isOpenSjBusAlipay);
    }

    public boolean checkSjBusUnionOpenStatus() {
        return TextUtils.isEmpty(getUserInfo().isOpenSjBusUnion) ? false : StringUtils.equals("1", getUserInfo().isOpenSjBusUnion);
    }

    public boolean checkNingBoOpenStatus() {
        return TextUtils.isEmpty(getUserInfo().isOpenNingBo) ? false : StringUtils.equals("1", getUserInfo().isOpenNingBo);
    }

    /**
     * Like saveIsCerity, this sets a flag on the cached profile and re-saves it to preferences.
     */
    public void saveBusOpenAlipayStatus() {
        getUserInfo().isOpenSjBusAlipay = "1";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
    }

    public void saveBusOpenUnionStatus() {
        getUserInfo().isOpenSjBusUnion = "1";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
    }

    public void saveNingBoOpenStatus() {
        getUserInfo().isOpenNingBo = "1";
        SharePreferenceUtils.saveSharePerfenceSecret(USERINFO, getUserInfo());
    }

    /**
     * Kept in memory only and used by loginOutHzQr; it is lost on restart.
     */
    public void saveAlipayAccesToken(String alipayAccesToken) {
        this.alipayAccesToken = alipayAccesToken;
    }

    public void saveAlipayUserId(String alipayUserId) {
        this.alipayUserId = alipayUserId;
    }

    public String getAlipayAccesToken() {
        return alipayAccesToken;
    }

    public String getAlipayUserId() {
        return alipayUserId;
    }

    /**
     * Compares the stored TicketType with each code's getCityCode() + "" string in turn and
     * returns the first match. For example, a stored value equal to the CityCodeHz string returns
     * that string, while a missing or unknown value returns the CityCodeSh string.
     */
    public String getCurrentQrType() {
        String type = SharePreferenceUtils.getString("TicketType");
        return StringUtils.equals(type, CityCode.CityCodeNb.getCityCode() + "") ?
                CityCode.CityCodeNb.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeHz.getCityCode() + "") ?
                CityCode.CityCodeHz.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeHf.getCityCode() + "") ?
                CityCode.CityCodeHf.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeWz.getCityCode() + "") ?
                CityCode.CityCodeWz.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeXm.getCityCode() + "") ?
                CityCode.CityCodeXm.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeNj.getCityCode() + "") ?
                CityCode.CityCodeNj.getCityCode() + ""
                : StringUtils.equals(type, CityCode.CityCodeSz.getCityCode() + "") ?
                CityCode.CityCodeSz.getCityCode() + ""
                : CityCode.CityCodeSh.getCityCode() + "";
    }


    /**
     * True unless TicketType equals the CityCodeWz, CityCodeXm, CityCodeSz, CityCodeHf or
     * CityCodeNj string. So a missing value, CityCodeNb or CityCodeHz all give true.
     */
    public boolean isOldWallet() {
        String type = SharePreferenceUtils.getString("TicketType");
        return !StringUtils.equals(type, CityCode.CityCodeWz.getCityCode() + "") &&
                !StringUtils.equals(type, CityCode.CityCodeXm.getCityCode() + "")
                && !StringUtils.equals(type, CityCode.CityCodeSz.getCityCode() + "")
                && !StringUtils.equals(type, CityCode.CityCodeHf.getCityCode() + "")
                && !StringUtils.equals(type, CityCode.CityCodeNj.getCityCode() + "");
    }
}
