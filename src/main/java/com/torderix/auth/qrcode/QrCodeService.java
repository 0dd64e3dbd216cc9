/*
 * Produces a ride QR code for a user, city and service scope. getQrCode tags the request and calls
 * getQrCodeInternal. That method validates the input, resets DefaultValues, and checks
 * authorization with AuthHelper.verifyAuth. If the check fails, it takes one of three routes:
 * session authorization, QR-code authorization, or authSession. Each route, on success, calls
 * getQrCodeInternal again. Once authorized, the cert rule type cached for the user and city
 * chooses the path: local generation, followed by a rule sync, or a network request through
 * ApiRequests. Results go to QrCodeCallback. Only the asynchronous offline success is posted to
 * the main thread.
 */
package com.torderix.auth.qrcode;

import android.support.annotation.NonNull;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.QrCodeCallback;
import com.torderix.sdk.core.callback.SyncCallback;
import com.torderix.ridecode.sdk.data.DefaultValues;
import com.android.volley.VolleyError;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.ridecode.sdk.function.StringSupplier;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.QrServiceResponse;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.a.a.g.auth.QrCodeAuthChecker;
import com.torderix.net.request.BwtApiError;
import com.torderix.qrauth.service.ApiRequests;
import com.torderix.common.util.CountdownCallback;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.MainThreadPoster;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.TraceLog;
import com.torderix.sdk.core.util.log.LogWriter;
import com.torderix.sdk.core.util.tuple.Quad;

/**
 * Singleton whose getQrCode and getQrCodeInternal lock on the instance, so only one thread runs
 * the decision logic at a time. Retries from callbacks take the lock again when they arrive.
 */
public class QrCodeService extends BaseQrRule {

    private static QrCodeService instance;

    /**
     * Synchronized lazy creation, so concurrent first callers share one instance.
     */
    public static synchronized QrCodeService getInstance() {
        if (instance == null) {
            instance = new QrCodeService();
        }
        return instance;
    }

    /**
     * Returns the auth text from QrCodeAuthChecker. A non-blank result sends offline generation
     * down the asynchronous fetch path, and a blank one down the local generate path.
     */
    private static String encodeQrCode(CertData certData) {
        return new QrCodeAuthChecker(certData).getAuthText();
    }

    /**
     * Separate step so the success call can be posted as a lambda to the main thread.
     */
    private static void deliverQrCode(QrCodeCallback callback, ResultData resultData) {
        callback.onSuccess(resultData);
    }

    /**
     * Forwards the server's own error code and message, and does nothing when no callback was
     * given.
     */
    private static void deliverOnlineResult(QrCodeCallback qrCodeCallback, BwtApiError throwable) {
        if (qrCodeCallback != null) {
            qrCodeCallback.onError(throwable.getErrcode(), throwable.getErrmsg());
        }
    }

    /**
     * Only BwtApiError carries a server code. Any other failure is reported as 10001.
     */
    private static void handleOnlineFailure(QrCodeCallback qrCodeCallback, String tag, VolleyError throwable) {
        // The server code and message are forwarded, and this branch writes no log line.
        if (throwable instanceof BwtApiError) {
            BwtApiError throwable1 = (BwtApiError) throwable;
            ((Runnable) () -> deliverOnlineResult(qrCodeCallback, throwable1)).run();
            return;
        }
        throwable.getCause();
        // Non-server failures, such as transport errors, always become 10001 ("network error").
        if (qrCodeCallback != null)
            qrCodeCallback.onError("10001", "网络错误");
        logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed  {online}, value:[errorCode:%s ,errorMsg:%s]", tag, "10001", "网络错误"));
    }

    /**
     * Always reports 20001; the code and message it is given are not passed on.
     */
    private static void failQrCode(QrCodeCallback callback, String releaseErrorCode, String releaseErrorMessage) {
        callback.onError("20001", "生成二维码失败");
    }

    private static void logQrCode(String log) {
        SdkUtils.logDebug("BaseQrCode: " + log);
    }

    /**
     * Maps the network reply to the callback. A null reply gets a fixed platform error code, a
     * successful one delivers getData(), and any other reply forwards the reply's own error code
     * and message.
     */
    private static void handleOnlineResponse(String tag, QrCodeCallback callback, QrServiceResponse response) {
        logQrCode(String.format(" ----- getRideQrCodeForVolley._QrCodeResponse  <TAG:%s> ...{onLine}", tag));
        // response 为null的判断
        if (EmptyUtils.isNull(response)) {
            callback.onError("PLATFORM_RESPONSE_RIDEQRCODE_RESULT_ISNULL", "PLATFORM_RESPONSE_RIDEQRCODE_RESULT_ISNULL  online response is null.");
        } else {
            if (response.isSuccess()) {

                logQrCode(String.format("<<< getQrCode ^_^. <TAG:%s> ...{onLine}", tag));
                callback.onSuccess(response.getData());

            } else
                callback.onError(response.getErrorCode(), response.getErrorMsg());
        }
    }

    /**
     * needHandleQrCodeAuth only shows up in the log. The caller gets the reported code with a
     * fixed "QR-code authorization failed." message.
     */
    private static void handleQrCodeAuthFailure(String tag, QrCodeCallback callback,
                                                Boolean needHandleQrCodeAuth, String errorCode) {
        logQrCode(String.format("~~~~~ qrCodeAuthForGetQrCode. <TAG:%s> Failed... result [errorCode:%s, needSessionAuth:%s]", tag, errorCode, needHandleQrCodeAuth));
        logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,needSessionAuth:%s]", tag, errorCode, needHandleQrCodeAuth));
        callback.onError(errorCode, "发码授权失败.");
    }

    private static void handleSessionAuthFailure(String tag, QrCodeCallback callback,
                                                 String errorCode, String errorMsg) {
        logQrCode(String.format("~~~~~ sessionAuthForGetQrCode. <TAG:%s> Failed... result [errorCode:%s, desc:%s]", tag, errorCode, errorMsg));
        logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, errorCode, errorMsg));

        // The inherited cache handling runs before the error is forwarded, so a retry from inside
        // the callback already sees the cleared cache.
        clearCacheOnErrorCode(errorCode);
        callback.onError(errorCode, errorMsg);
    }


    /**
     * Result handler for the asynchronous offline path. It counts as success only when both the
     * result and its QR-code data are non-null.
     */
    private static void handleOfflineResult(String tag, QrCodeCallback callback, String userId,
                                            String cityId, ResultData resultData) {
        if (resultData != null && resultData.getQrcodeData() != null) {
            // 生码成功
            DefaultValues.recordQrCodeSuccess(userId, cityId);

            logQrCode(String.format("<<< getQrCode ^_^. <TAG:%s> ...{offline}", tag));

            // Posted to the main thread. The failure below is delivered on whichever thread called
            // this method.
            MainThreadPoster.postToMainThread(() -> deliverQrCode(callback, resultData));
        } else {
            // 生成二维码失败
            logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed  {offline}, value:[errorCode:%s ,errorMsg:%s]", tag, "20001", "生成二维码失败"));
            callback.onError("20001", "生成二维码失败");
        }
    }

    /**
     * 发码规则同步
     */
    private void synQrCodeRule(String userId, String cityId, String serviceScope, AuthCallback2 authListener) {
        // The "-inner" suffix marks the sync started from offline generation, for example
        // "synQrCodeRule-K1-inner" for device key "K1".
        String tag = new StringBuffer("synQrCodeRule-").append(getDeviceKey()).append("-inner").toString();
        // A null result callback is passed, so the sync's outcome never reaches the QR-code
        // caller.
        QrCodeRule.getInstance().synQrCodeRuleWithScope(userId, cityId, serviceScope, authListener, null, tag);
    }


    /**
     * 执行会话授权
     */
    private static void doSessionAuthForGetQrCode(String tag, String userId, String cityId,
                                                  AuthCallback2 authListener, Runnable mSuccessCallback,
                                                  BiConsumer<String, String> mErrorCallback) {

        logQrCode(String.format("~~~~~ sessionAuthForGetQrCode. <TAG:%s> do...", tag));
        // Same SDK authorization as the city lookup. Success re-enters getQrCodeInternal through
        // onSessionAuthSuccess.
        SdkUtils.authorizeSdk(userId, cityId, authListener, mSuccessCallback, mErrorCallback, tag);

    }

    /**
     * 执行发码授权
     */

    private static void doQrCodeAuth(String tag, String userId, String cityId, String serviceScope,
                                     AuthCallback2 authListener, Runnable mSuccessCallback,
                                     BiConsumer<Boolean, String> mErrorCallback) {

        logQrCode(String.format("~~~~~ qrCodeAuthForGetQrCode. <TAG:%s> do...", tag));
        // QR-code authorization for the given service scope. The error consumer gets a Boolean
        // flag and an error code, not a code and message.
        SdkUtils.authorizeSession(userId, cityId, serviceScope, tag, authListener, mSuccessCallback, mErrorCallback);
    }

    /**
     * 会话授权成功
     */
    private void onSessionAuthSuccess(String tag, String userId, String cityId, String serviceScope,
                                      String rideToken, String deviceCode, AuthCallback2 authListener,
                                      QrCodeCallback callback) {
        logQrCode(String.format("~~~~~ sessionAuthForGetQrCode. <TAG:%s>  Success...", tag));
        // Re-runs the full flow, so every check, including verifyAuth, is done again with the new
        // authorization.
        getQrCodeInternal(userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback, tag);
    }


    /**
     * 发码授权
     */
    private void qrCodeAuthForGetQrCode(String userId, String cityId, String serviceScope,
                                        String rideToken, String deviceCode,
                                        @NonNull AuthCallback2 authListener,
                                        @NonNull QrCodeCallback callback, String tag) {
        // Chosen when session authorization already holds and verifyAuth's fourth value is true.
        logQrCode(String.format("----- qrCodeAuthForGetQrCode. <TAG:%s>  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, userId, cityId, serviceScope));

        Runnable mSuccessCallback = () -> qrCodeAuthSuccess(tag, userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback);

        BiConsumer<Boolean, String> mErrorCallback = (needHandleQrCodeAuth, errorCode)
                -> handleQrCodeAuthFailure(tag, callback, needHandleQrCodeAuth, errorCode);

        // Built with a count of 2, as in the city session path; the authorization receives the
        // wrapped error consumer.
        CountdownCallback countdownCallback = new CountdownCallback(2);
        BiConsumer<Boolean, String> wrappedErrorCallback = countdownCallback.wrapConsumer2(mErrorCallback);
        countdownCallback
                .setCallback(() -> doQrCodeAuth(tag, userId, cityId, serviceScope, authListener, mSuccessCallback, wrappedErrorCallback))
                .runCallback();
    }

    /**
     * 在线生码
     *
     * @param serviceScope serviceScope
     * @param rideToken    rideToken 骑行token
     * @param deviceCode   设备号
     */
    private void generateOnlineQrCode(String userId, String cityId, String serviceScope,
                                      String rideToken, String deviceCode,
                                      CertData certData,
                                      @NonNull AuthCallback2 authListener,
                                      @NonNull QrCodeCallback callback, String tag) {

        // Network path, chosen by rule type "02".
        logQrCode(String.format("----- onLineQrCodeGenerate. <TAG:%s>  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, userId, cityId, serviceScope));

        // 参数为空判断
        if (!EmptyUtils.allNotBlank(userId, cityId, serviceScope) || EmptyUtils.isNull(certData)) {

            // 参数为空或 certData 为null
            logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed  {offline}, value:[errorCode:%s ,errorMsg:%s]", tag, "20001", "生成二维码失败,参数错误."));
            callback.onError("20001", "生成二维码失败,参数错误.");

        } else {
            // Asynchronous: the reply goes to handleOnlineResponse, and a VolleyError goes to
            // handleOnlineFailure.
            ApiRequests.fetchQrService(userId, cityId, serviceScope, rideToken, deviceCode, response -> handleOnlineResponse(tag, callback, response), error -> handleOnlineFailure(callback, tag, error));
        }


    }

    private void qrCodeAuthSuccess(String tag, String userId, String cityId, String serviceScope, String rideToken,
                                   String deviceCode, @NonNull AuthCallback2 authListener,
                                   @NonNull QrCodeCallback qrCodeCallback) {
        logQrCode(String.format("~~~~~ qrCodeAuthForGetQrCode. <TAG:%s>  Success...", tag));
        getQrCodeInternal(userId, cityId, serviceScope, rideToken, deviceCode, authListener, qrCodeCallback, tag);
    }


    /**
     * Used when session authorization holds but verifyAuth's fourth value is false; it relies on
     * the inherited authSession.
     */
    private void authQrCode(final String userId, final String cityId, final String serviceScope,
                            final String rideToken, final String deviceCode,
                            final AuthCallback2 authCallback, final QrCodeCallback callback, String tag) {
        authSession(userId, cityId, serviceScope, tag, new SyncCallback() {
            @Override
            public void onSuccess() {
                // Success and onSessionAuthRequired both retry the whole flow. In the second case,
                // the retry reaches sessionAuthForGetQrCode if checkSdkAuthStatus now fails.
                getQrCodeInternal(userId, cityId, serviceScope, rideToken, deviceCode, authCallback, callback, tag);
            }

            @Override
            public void onFailure(String errorCode, String errorMsg) {
                // Failure is reported with the incoming code and a fixed "QR-code authorization
                // failed." message, and only when a callback exists.
                if (EmptyUtils.isNotNull(callback)) {
                    callback.onError(errorCode, "发码授权失败.");
                }
            }

            @Override
            public void onSessionAuthRequired() {
                getQrCodeInternal(userId, cityId, serviceScope, rideToken, deviceCode, authCallback, callback, tag);
            }
        });

    }

    /**
     * 会话授权
     */
    private void sessionAuthForGetQrCode(String userId, String cityId, String serviceScope,
                                         String rideToken, String deviceCode,
                                         @NonNull AuthCallback2 authListener,
                                         @NonNull QrCodeCallback callback, String tag) {
        // Reached when checkSdkAuthStatus is false, before any QR-code authorization.
        logQrCode(String.format("----- sessionAuthForGetQrCode. <TAG:%s>  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, userId, cityId, serviceScope));

        Runnable mSuccessCallback = () -> onSessionAuthSuccess(tag, userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback);
        BiConsumer<String, String> mErrorCallback = (errorCode, errorMsg) -> handleSessionAuthFailure(tag, callback, errorCode, errorMsg);

        // Unlike the two other authorization paths, this one is built with a count of 1.
        CountdownCallback countdownCallback = new CountdownCallback(1);
        BiConsumer<String, String> wrappedErrorCallback = countdownCallback.wrapConsumer2(mErrorCallback);
        countdownCallback
                .setCallback(() -> doSessionAuthForGetQrCode(tag, userId, cityId, authListener, mSuccessCallback, wrappedErrorCallback))
                .runCallback();

    }


    /**
     * 获取骑行二维码
     *
     * @param serviceScope serviceScope
     * @param rideToken    rideToken 骑行token
     * @param deviceCode   设备号
     */
    public synchronized void getQrCode(final String userId, final String cityId,
                                       final String serviceScope, final String rideToken,
                                       final String deviceCode, @NonNull final AuthCallback2 authListener, @NonNull final QrCodeCallback callback) {
        // The tag is "getQrCode-" plus the device key, and it stays the same through every retry
        // of this request.
        String tag = new StringBuffer("getQrCode-").append(getDeviceKey()).toString();
        logQrCode(String.format(">>> getQrCode. <TAG:%s> ", tag));


        getQrCodeInternal(userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback, tag);
    }

    /**
     * Package-private re-entry point used by the public call and by every authorization success
     * path. Each pass starts from scratch.
     */
    synchronized void getQrCodeInternal(String userId, String cityId, String serviceScope,
                                        String rideToken, String deviceCode,
                                        @NonNull AuthCallback2 authListener,
                                        @NonNull QrCodeCallback callback, String tag) {
        logQrCode(String.format("----- getQrCode. <TAG:%s> param: [userId:%s, cityId:%s, serviceScope:%s]", tag, userId, cityId, serviceScope));
        // Order matters: initialization is checked first (10005), then blank parameters (10004),
        // and only after both is the shared state reset.
        if (!isInitialized()) {
            logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, "10005", "初始化失败"));

            callback.onError("10005", "初始化失败");
            return;
        }

        if (!EmptyUtils.allNotBlank(userId, cityId, serviceScope)) {
            logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, "10004", "参数错误"));
            callback.onError("10004", "参数错误");
            return;
        }

        // Clears the previous request's values, then records this request's device code, ride
        // token and scope.
        DefaultValues.reset();
        DefaultValues.setDeviceInfo(deviceCode, rideToken);
        DefaultValues.setServiceScope(serviceScope);


        // The Quad is read as: first true when generation may go ahead; third true for an input
        // problem whose message is second; fourth picks QR-code authorization over authSession.
        Quad authCheckResult = AuthHelper.verifyAuth(userId, cityId, serviceScope);

        if (!(Boolean) authCheckResult.first) {
            // An input problem is final; no authorization is attempted.
            if ((Boolean) authCheckResult.third) {
                logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", tag, "10004", authCheckResult.second));
                callback.onError("10004", (String) authCheckResult.second);
                return;
            }

            if (!AuthHelper.checkSdkAuthStatus(userId)) {
                // 未通过会话授权，先进行会话授权
                sessionAuthForGetQrCode(userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback, tag);
            } else {
                // 已通过会话授权
                if ((Boolean) authCheckResult.fourth) {
                    qrCodeAuthForGetQrCode(userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback, tag);
                } else {
                    authQrCode(userId, cityId, serviceScope, rideToken, deviceCode, authListener, callback, tag);
                }
            }
            // Every authorization route ends the current pass here. Generation happens only in a
            // later pass started by a success callback.
            return;
        }

        // 发码
        String ruleType = CacheManager.getInstance().getCertValue(userId, cityId);
        // The cert may be null here; both generation paths check for that and report 20001.
        CertData certData = SdkUtils.findEntry(userId, cityId, serviceScope);

        SdkUtils.logDebug(String.format("---getQrCode--- ruleType:%s", ruleType));

        // "01" selects local generation and "02" the network request. Any other cached value,
        // including null, is reported as 20001 and logged as an unsupported type.
        if ("01".equals(ruleType)) { // 本地生码
            generateOfflineQrCode(userId, cityId, serviceScope, rideToken, deviceCode, certData, authListener, callback, tag);
        } else if ("02".equals(ruleType)) {
            // 网络生码
            generateOnlineQrCode(userId, cityId, serviceScope, rideToken, deviceCode, certData, authListener, callback, tag);
        } else {
            LogWriter.write("w", "DemoTransitSdk", "getQrcode", "生成二维码失败:发码类型不支持");
            callback.onError("20001", "生成二维码失败");
            TraceLog.log("-->发码类型不支持");
        }
    }

    /**
     * 离线生码
     *
     * @param serviceScope serviceScope
     * @param rideToken    骑行token
     */
    public void generateOfflineQrCode(String userId, String cityId, String serviceScope,
                                      String rideToken, String deviceCode,
                                      @NonNull CertData certData, AuthCallback2 authCallback,
                                      @NonNull QrCodeCallback callback, String tag) {

        // Public, but reached here only through rule type "01". Callers must pass a non-null cert
        // and non-blank ids, or they get 20001.
        logQrCode(String.format("----- offLineQrCodeGenerate. <TAG:%s>  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, userId, cityId, serviceScope));


        if (!EmptyUtils.allNotBlank(userId, cityId, serviceScope) || EmptyUtils.isNull(certData)) {

            logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed  {offline}, value:[errorCode:%s ,errorMsg:%s]", tag, "20001", "生成二维码失败,参数错误."));
            callback.onError("20001", "生成二维码失败,参数错误.");
            return;
        }


        // 发码规则同步
        Runnable runFunRule = () -> synQrCodeRule(userId, cityId, serviceScope, authCallback);

        StringSupplier ss = () -> encodeQrCode(certData);
        String qrCode = ss.getAsString();
        // Non-blank auth text takes the asynchronous fetch, and its result arrives later through
        // handleOfflineResult or failQrCode.
        if (EmptyUtils.isNotBlank(qrCode)) {
            SdkUtils.fetchQrCodeData(qrCode, userId, cityId, deviceCode, rideToken, serviceScope, certData, resultData -> handleOfflineResult(tag, callback, userId, cityId, resultData), (errorCode, errMsg) -> failQrCode(callback, errorCode, errMsg));

        } else {
            // 生码
            ResultData resultData = SdkUtils.generateQrCode(userId, cityId, deviceCode, rideToken, serviceScope, certData);
            // 成功
            if (resultData != null && resultData.getQrcodeData() != null) {
                // 生码成功
                DefaultValues.recordQrCodeSuccess(userId, cityId);

                logQrCode(String.format("<<< getQrCode ^_^. <TAG:%s> ...{offline}", tag));
                callback.onSuccess(resultData);
            } else {
                // 生成二维码失败
                logQrCode(String.format("<<< getQrCode >_<|||. <TAG:%s> onError failed  {offline}, value:[errorCode:%s ,errorMsg:%s]", tag, "20001", "生成二维码失败"));
                callback.onError("20001", "生成二维码失败");
            }
        }
        // Runs right away on the calling thread. On the asynchronous branch it may finish before
        // the QR-code result arrives.
        runFunRule.run();

    }
}
