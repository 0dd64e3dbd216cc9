/*
 * Provides the shared entry points of the QR-code authorization SDK: one-time setup, issuing a
 * QR-code authorization, session authorization from an authorization string, and a rule-sync
 * request. All state is static (context, initialized flag, debug flag), so every subclass instance
 * sees the same setup, and initSdk must succeed before authQrCode or the public authSession will
 * do any work. Input checks run first and report through the caller's callback. Valid requests are
 * passed on to QrCodeAuthManager, QrCodeSyncManager or ApiRequests, and a successful session
 * response is stored through AuthHelper.saveSdkAuth.
 */
package com.torderix.auth.qrcode;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.qrauth.service.ApiRequests;
import com.torderix.sdk.core.callback.AuthResultCallback;
import com.torderix.sdk.core.callback.QrAuthCallback;
import com.torderix.sdk.core.callback.SyncCallback;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.net.request.BwtApiError;
import com.torderix.sdk.core.function.Consumers.Consumer3;
import com.torderix.sdk.core.model.AuthInfo2;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.auth.qrcode.sync.SyncPayloadFactory;
import com.torderix.common.util.AppContext;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.SignatureUtils;
import com.torderix.common.util.TraceLog;
import com.torderix.sdk.core.util.tuple.Result;

/**
 * 扫码规则基础类
 */
public abstract class BaseQrRule {

    /**
     * Static, so the context stored by the first successful initSdk is the one every instance
     * returns from getContext.
     */
    protected static Context appContext = null;

    /**
     * Becomes true only when AuthHelper.initialize returns true; a failed initSdk leaves it false,
     * so a later call tries again.
     */
    protected static boolean initialized = false;
    protected static boolean debugEnabled;

    /**
     * 初始化
     *
     * @param context
     *      上下文
     * @param clientId
     *      客户端ID
     * @param apiKey
     *      appKey
     * @param apiSecret
     *      appSecret
     *@return 初始化状态
     */
    public boolean initSdk(Context context, String clientId, String apiKey, String apiSecret) {
        // Once initialized, later calls return true without touching the context or the stored
        // sync rule.
        if (initialized) {
            return initialized;
        }
        appContext = context;
        String packageName = context.getPackageName();
        // The app's signing-certificate hash and package name are passed to AuthHelper together,
        // so the same keys signed by a different app produce a different initialization input.
        String sha1Str = SignatureUtils.getSignatureHash(context, packageName);
        TraceLog.log("-->packageName:" + packageName + "-->sha1:" + sha1Str);
        initialized = AuthHelper.initialize(context, clientId, sha1Str, packageName, apiKey, apiSecret);

        // These run whether or not AuthHelper.initialize succeeded, so every call that gets past
        // the early return replaces the "syncRule" entry with a freshly built payload.
        AppContext.init(context);
        AppContext.getStore().put("syncRule", SyncPayloadFactory.build());

        return initialized;
    }

    /**
     * 设置是否开启Log
     *
     * @param debugEnabled
     *      true 开启 false 关闭
     */
    public void setDebugEnabled(boolean debugEnabled) {
        BaseQrRule.debugEnabled = debugEnabled;
    }

    /**
     * 设置clientId
     *
     * @param clientId
     *      clientId
     */
    public void setClientId(String clientId) {
        SdkConstants.serverUrl = clientId;
    }

    /**
     * 获取上下文
     */
    public Context getContext(){return appContext;}

    /**
     * 获取是否初始化结果
     * @return 是否已初始化
     */
    public boolean isInitialized() {return BaseQrRule.initialized;}

    /**
     * 发码授权
     * @param userId
     *      用户唯一标识
     * @param cityId
     *      城市ID
     * @param exSvpArgs
     *      业务参数
     * @param extraArgs
     *      附加参数
     * @param qrAuthCallback
     *      回调
     */
    public synchronized void authQrCode(String userId, String cityId, String exSvpArgs, String extraArgs, @NonNull QrAuthCallback qrAuthCallback)
    {
        // Routes all early failures to onFail, with a null guard so a missing callback turns the
        // rejections into silent returns.
        Consumer3<Boolean, String, String> callback = (result, code, msg) -> {
         if(qrAuthCallback != null)
           qrAuthCallback.onFail(result, code, msg);
        };
        // The checks run in order: initialization, then the stored session for userId, then empty
        // arguments. An uninitialized SDK therefore reports INIT_FAIL even when the arguments are
        // empty.
        if (!initialized) {
            callback.accept(false, "INIT_FAIL", "");
            return;
        }

        if(!AuthHelper.checkSdkAuthStatus(userId)) {
            callback.accept(false, "QR_AUTH_SESSION_INVALIDATE", "");
            return;
        }

        // TextUtils.isEmpty treats null and "" the same, so either value for userId or cityId is
        // rejected here.
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cityId)) {
            callback.accept(false, "QR_AUTH_PARAMETER_IS_EMPTY", "");
            return;
        }

        // Only on this path does qrAuthCallback go to the manager, which then owns reporting both
        // success and failure.
        QrCodeAuthManager.getInstance().requestQrCodeAuth(userId, cityId, exSvpArgs, extraArgs, qrAuthCallback);

    }

    /**
     * 根据服务端错误码判断是否清除本地全部缓存
     */
    public static final boolean clearCacheOnErrorCode(String errorCode) {
        // Example: "0002" or "0003" clears every cache entry and returns true; "0001", "1001" or
        // any other code returns false and leaves the cache alone.
        boolean shouldClear = false;
        // A switch on a null String throws NullPointerException, so errorCode must not be null.
        switch (errorCode) {
            case "0001":
                break;
            case "1001":
                break;
            case "0002":
            case "0003":
                SdkUtils.logDebug( String.format("XXXXX receive errorCode from server,[errorCode: %s] do clear local all cache !!!!!!",errorCode));
                CacheManager.getInstance().clearAll();
                shouldClear = true;
                break;
        }
        return shouldClear;
    }

    /**
     * 鉴权
     */
    protected synchronized void authSession(String userId, String cityId, String libVersion, String tag, SyncCallback callback)
    {
        // Synchronized on the instance, like the other authorization entry points, so these calls
        // on one instance run one at a time. The result arrives only through callback.
        QrCodeSyncManager.getInstance().requestQrCodeSync(userId, cityId, libVersion, tag, callback);
    }

    /**
     * 鉴权
     * @param authParams
     *      48小时授权码
     * @param sdkClientid
     *      sdkClientid
     * @param payLaterType
     *      payLaterType
     * @param bizUserId
     *      业务userId
     * @param submitArgs
     *      submitArgs
     * @param random
     *      随机盐
     * @param callback
     *      回调
     */
    public synchronized void authSession(String authParams, String sdkClientid, String payLaterType, String bizUserId, String submitArgs, String random, @NonNull AuthResultCallback callback) {

        // Validation order: initialization, the three required strings, parsing of authParams,
        // random and the parsed userId, and finally the match with bizUserId. The first failure
        // ends the call with its own error code.
        if (!initialized) {
            callback.onError("INIT_FAIL", null);
            return;
        }

        if (TextUtils.isEmpty(authParams) || TextUtils.isEmpty(sdkClientid) || TextUtils.isEmpty(payLaterType)) {
            callback.onError("SESSION_AUTH_PARAMETER_IS_EMPTY", null);
            return;
        }

        AuthInfo2 auth2 = SdkUtils.newRequest(authParams);
        if (auth2 == null) {
            callback.onError("SESSION_AUTH_AUTHSTRIFO_IS_NULL", null);
            return;
        }

        // The userId that is checked and later stored comes from the parsed authParams, not from
        // the caller's bizUserId.
        String userId = auth2.getUserId();
        if (TextUtils.isEmpty(random) || TextUtils.isEmpty(userId)) {
            callback.onError("SESSION_AUTH_RANDOM_IS_NULL", null);
            return;
        }

        // Example: bizUserId "u1" with a parsed userId "u2" reports the code "20002_u1_u2".
        if (!EmptyUtils.isEqual(bizUserId, userId)) {
            callback.onError("20002_" + bizUserId + "_" + userId, "请求业务的userId和鉴权的userId不一致!");
            return;
        }

        // Captured before the request is sent, so saveSdkAuth receives the time the request was
        // issued rather than the time the response arrived.
        long timestamp = System.currentTimeMillis();
        ApiRequests.requestQrCode(authParams, sdkClientid, payLaterType, submitArgs, random, response -> {

            if (response == null) {
                callback.onError("PLATFORM_RESPONSE_SESSIONAUTH_RESULT_ISNULL", "PLATFORM_RESPONSE_SESSIONAUTH_RESULT_ISNULL  sessionAuth response is null.");
                return;
            }

            // The server's errcode and errmsg are forwarded unchanged.
            if (!response.isSuccess()) {
                callback.onError(response.getErrcode(),
                        response.getErrmsg());
                return;
            }

            // result.first carries the Boolean outcome of storing and checking the data, and
            // result.second carries the failure message passed to onError.
            Result result = AuthHelper.saveSdkAuth(userId, submitArgs, random, timestamp, response.getData());
            if ((Boolean) result.first) {
                callback.onSuccess();
            } else {
                callback.onError("SESSION_AUTH_RESULT_VERIFY_FAILED", (String) result.second);
            }
        }, throwable -> {
            if (throwable instanceof BwtApiError) {
                BwtApiError exception = (BwtApiError) throwable;
                // The runnable is run straight away on the current thread, so the error reaches
                // the callback on whatever thread ApiRequests uses for the failure handler.
                Runnable uiTask = () -> {
                    if (callback != null) {
                        callback.onError(exception.getErrcode(),
                                exception.getErrmsg());
                    }
                };
                uiTask.run();
            } else {
                // Every non-BwtApiError failure maps to one fixed code and message; no detail from
                // the throwable is passed on.
                throwable.getCause();
                callback.onError("SESSION_AUTH_THROWABLE_ERROR", "SeccessAuth Throwable");
            }
        });
    }


    /**
     * 获取设备key
     * @return
     *      返回值
     */
    protected String getDeviceKey()
    {
        // QrCodeRule appends this to its trace tags, so the log lines of one device share a tag.
        return DeviceInfo.getDeviceId();
    }


}
