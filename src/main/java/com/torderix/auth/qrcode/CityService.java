/*
 * Fetches the city list for one user, first making sure the SDK is authorized for that user.
 * getCityList builds a per-call tag and hands off to getCityListWithTag. That method validates the
 * input, then either asks CityListManager for the list directly or runs a session authorization
 * through SdkUtils.authorizeSdk. When that authorization succeeds, the same lookup runs again with
 * the same tag. DefaultValues is process-wide state that is cleared and reseeded with the user id
 * on every attempt. All outcomes reach the caller through CityListCallback, and the tag ties every
 * log line of one request together.
 */
package com.torderix.auth.qrcode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.ridecode.sdk.data.DefaultValues;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.common.util.CountdownCallback;
import com.torderix.common.util.SdkUtils;

import java.util.List;

/**
 * Lazily created singleton; the initialized flag, getDeviceKey and the shared state it inherits
 * from BaseQrRule are therefore common to every caller.
 */
public class CityService extends BaseQrRule {

    private static CityService instance;

    /**
     * Synchronized so that concurrent first calls cannot create two instances.
     */
    public static synchronized CityService getInstance() {
        if (instance == null) {
            instance = new CityService();
        }
        return instance;
    }

    /**
     * Package-level entry to the private logger, so every message gets the same "BaseCity: "
     * prefix.
     */
    static void log(String log) {
        logCity(log);
    }

    /**
     * Shared core of the first call and of every retry after session authorization. The tag is
     * passed through unchanged, so all log lines of one request match.
     */
    private void getCityListWithTag(final String userId, @NonNull final AuthCallback2 authListener, @NonNull final CityListCallback cityListCallback, String tag) {
        logCity(String.format("----- getCityList. <TAG:%s> param: [userId:%s]", tag, userId));
        // Checked before the user id, so an uninitialized SDK reports 10005 even when the id is
        // also empty.
        if (!initialized) {
            logCity(String.format("<<< getCityList >_<|||. <TAG:%s> fail, errorCode:%s , reason:%s", tag, "10005", "初始化失败"));
            cityListCallback.onError("10005", "初始化失败");
            return;
        }
        // Failing validation returns before DefaultValues is touched, so the previous request's
        // values stay in place.
        if (TextUtils.isEmpty(userId)) {
            logCity(String.format("<<< getCityList >_<|||. <TAG:%s> fail, errorCode:%s , reason:%s", tag, "10004", "参数错误"));
            cityListCallback.onError("10004", "参数错误");
            return;
        }
        // Cleared before the user id is set, so no device or scope values from an earlier QR-code
        // request leak into this one.
        DefaultValues.reset();
        DefaultValues.setUserId(userId);
        // Already authorized: the list comes straight from CityListManager, and the anonymous
        // callback only logs and forwards its result.
        if (AuthHelper.checkSdkAuthStatus(userId)) {
            logCity(String.format("~~~~~ getCityList. <TAG:%s> SessionAuth... pass...", tag));

            CityListManager.getInstance().requestCityList(userId, tag, new CityListCallback() {
                @Override
                public void onError(String errorCode, String errorMsg) {
                    log(String.format("<<< getCityList >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, errorCode, errorMsg));
                    cityListCallback.onError(errorCode, errorMsg);
                }

                @Override
                public void onSuccess(List<Object> citys) {
                    log(String.format("<<< getCityList ^_^. <TAG:%s> ...", tag));
                    cityListCallback.onSuccess(citys);
                }
            });
        } else {
            // Not yet authorized: session authorization runs first, and its success path calls
            // getCityListWithTag again, which repeats this check.
            logCity(String.format("~~~~~ getCityList. <TAG:%s> forSessionAuth...", tag));
            sessionAuthForGetCity(userId, "", tag, authListener, cityListCallback);
        }
    }


    /**
     * 处理会话授权失败
     */
    private static void handleSessionAuthFailure(String tag, CityListCallback cityListCallback,
                                                 String errorCode, String errorMsg) {
        // The incoming code and message are logged here only.
        logCity(String.format("~~~~~ sessionAuthForGetCity. <TAG:%s> Failed... result [errorCode:%s, desc:%s]", tag, errorCode, errorMsg));
        logCity(String.format("<<< getCityList >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, errorCode, errorMsg));
        // The caller always receives 40001, whatever code the authorization reported.
        cityListCallback.onError("40001", "授权失败");
    }

    /**
     * 处理会话授权成功
     */
    private void handleSessionAuthSuccess(String tag, String userId,
                                          AuthCallback2 authListener, CityListCallback cityListCallback) {
        logCity(String.format("~~~~~ sessionAuthForGetCity. <TAG:%s> Success...", tag));
        // Re-entry into the full lookup, so initialization, user id and authorization status are
        // all checked again before the list is requested.
        getCityListWithTag(userId, authListener, cityListCallback, tag);
    }

    private void sessionAuthForGetCity(final String userId, final String cityId, final String tag,
                                       @NonNull final AuthCallback2 authListener, @NonNull final CityListCallback cityListCallback) {

        logCity(String.format("----- sessionAuthForGetCity. <TAG:%s> param: [cityId:%s]", tag, cityId));

        // Success and failure are kept as plain callables so the CountdownCallback can wrap the
        // error path before the authorization starts.
        Runnable mSuccessCallback = () -> handleSessionAuthSuccess(tag, userId, authListener, cityListCallback);
        BiConsumer<String, String> mErrorCallback = (errorCode, errorMsg)
                -> handleSessionAuthFailure(tag, cityListCallback, errorCode, errorMsg);


        // The authorization is started through this CountdownCallback, built with a count of 2,
        // and it receives the wrapped error consumer instead of mErrorCallback.
        CountdownCallback countdownCallback = new CountdownCallback(2);
        BiConsumer<String, String> wrappedErrorCallback = countdownCallback.wrapConsumer2(mErrorCallback);
        countdownCallback
                .setCallback(() -> doSessionAuthForGetCity(tag, userId, cityId, authListener, mSuccessCallback, wrappedErrorCallback))
                .runCallback();


    }


    /**
     * Static step that starts the actual SDK authorization. Success and error are signalled only
     * through the two callables passed in.
     */
    private static void doSessionAuthForGetCity(String tag, String userId, String cityId,
                                                AuthCallback2 authListener,
                                                Runnable mSuccessCallback,
                                                BiConsumer<String, String> mErrorCallback) {
        logCity(String.format("~~~~~ sessionAuthForGetCity. <TAG:%s> do...", tag));
        SdkUtils.authorizeSdk(userId, cityId, authListener, mSuccessCallback, mErrorCallback, tag);

    }


    private static void logCity(String log) {
        SdkUtils.logDebug("BaseCity: " + log);
    }

    /**
     * 查询城市列表
     *
     * @param userId           骑行用户id
     * @param authListener     授权监听
     * @param cityListCallback 城市列表回调
     */
    public void getCityList(final String userId, @NonNull final AuthCallback2 authListener,
                            @NonNull final CityListCallback cityListCallback) {
        // Prefixes the device key; for example, a key of "K1" gives the tag "getCityList-K1".
        String tag = new StringBuffer("getCityList-").append(getDeviceKey()).toString();
        logCity(String.format(">>> getCityList. <TAG:%s> ", tag));
        getCityListWithTag(userId, authListener, cityListCallback, tag);
    }
}
