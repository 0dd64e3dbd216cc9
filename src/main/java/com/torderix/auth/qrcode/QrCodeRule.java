/*
 * Drives silent QR-code rule synchronization as a singleton on top of BaseQrRule.
 * synQrCodeRuleWithScope fills in default user, city and service scope, then asks AuthHelper which
 * state the rule is in. State 0 reports success. States 2 and 3 start either session authorization
 * or, when a session exists, QR-code authorization (state 2) or rule sync (state 3). Each of these
 * asynchronous steps re-enters synQrCodeRuleWithScope on success, so the flow loops until the
 * check returns 0 or a failure reaches ruleCallback. Every step builds its success runnable and
 * its failure consumer, wraps the failure consumer in a CountdownCallback of 2, and starts the
 * request through runCallback.
 */
package com.torderix.auth.qrcode;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.QrRuleCallback;
import com.torderix.sdk.core.callback.SyncCallback;
import com.torderix.ridecode.sdk.data.DefaultValues;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.common.util.CountdownCallback;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Result;

/**
 * 扫码规则
 */
public class QrCodeRule extends BaseQrRule{

    /**
     * Created lazily by getInstance. Because that method is synchronized on the class, concurrent
     * first calls still produce a single instance.
     */
    private static QrCodeRule instance;

    /**
     * 获取单例
     */
    public static synchronized QrCodeRule getInstance() {
        if (instance == null)
            instance = new QrCodeRule();
        return instance;
    }

    /**
     * 静默授权
     * @param userId
     *      用户唯一标识
     * @param cityId
     *      城市ID
     * @param callback
     *      回调
     * @param ruleCallback
     *      规则回调
     */
    public synchronized  void  synQrCodeRule(String userId, String cityId, @NonNull AuthCallback2 callback,QrRuleCallback ruleCallback)
    {
        // The tag is "synQrCodeRule-" followed by the device key, and it is carried through every
        // retry and re-entry so related log lines can be matched.
        String tag=new StringBuffer("synQrCodeRule-").append(getDeviceKey()).toString();
        logInfo(String.format(">>> synQrCodeRule. <TAG:%s> ", tag));

        synQrCodeRuleWithScope(userId, cityId, null, callback, ruleCallback, tag);
    }

    /**
     * 静默授权
     * @param userId
     *      用户唯一标识
     * @param cityId
     *      城市ID
     * @param exSvpArgs
     *      SDK动态配置信息
     * @param callback
     *      回调
     * @param ruleCallback
     *      规则回调
     * @param traceTag
     *      TAG
     */
    public synchronized void synQrCodeRuleWithScope(String userId, String cityId, String exSvpArgs, @NonNull AuthCallback2 callback,QrRuleCallback ruleCallback,String traceTag)
    {
        SdkUtils.logDebug( String.format("----- synQrCodeRule.  param:[ userId:%s,cityId:%s,serviceScope:%s]", userId, cityId, exSvpArgs) );
        // Empty or null arguments fall back to DefaultValues, so the state check and every later
        // request always receive non-empty values.
        String userId_ = TextUtils.isEmpty(userId) ? DefaultValues.getDefaultUserId() : userId;
        String cityId_ = TextUtils.isEmpty(cityId) ? DefaultValues.getDefaultCityId(): cityId;
        String exSvpArgs_ = TextUtils.isEmpty(exSvpArgs) ? DefaultValues.getDefaultServiceScope(): exSvpArgs;
        // checkPair.first is the Integer state that picks the branch below, and checkPair.second
        // is only logged.
        Result checkPair = AuthHelper.checkNeedSynchronizeQrCodeRule(userId_, cityId_, exSvpArgs_);

        // Any state other than 0, 2 or 3 falls to default and returns without calling callback or
        // ruleCallback.
        switch ((Integer) checkPair.first)
        {
            case 0:
                logInfo( String.format("<<< synQrCodeRule ^_^. <TAG:%s> ... pass!!!with{ %s }  param:[ userId:%s,cityId:%s,serviceScope:%s]"
                                                                    , traceTag
                                                                    , checkPair.second
                                                                    , userId_
                                                                    , cityId_
                                                                    , exSvpArgs_));
                // 规则通过，通知业务方
                if(ruleCallback != null) { ruleCallback.onSuccess(); }

                break;
            // With no valid session stored for the user, session authorization runs first. Its
            // success re-enters this method and lands back here with a session present, so QR-code
            // authorization then proceeds.
            case 2:
                if (!AuthHelper.checkSdkAuthStatus(userId_) ){
                    sessionAuthForGetCity(userId_, cityId_,
                            callback, ruleCallback, traceTag);
                }
                else{
                    performQrCodeAuth(userId_, cityId_, exSvpArgs_,
                            callback, ruleCallback, traceTag);
                }

                break;
            // Same session gate as state 2, but with a session present this branch runs rule sync
            // instead of QR-code authorization.
            case 3:
                if (!AuthHelper.checkSdkAuthStatus(userId_)){
                    sessionAuthForGetCity(userId_, cityId_,
                            callback, ruleCallback, traceTag);
                }
                else{
                    performSyncQrCodeRule(userId_, cityId_, exSvpArgs_,
                            callback, ruleCallback, traceTag);
                }
                break;
            default:
                break;
        }
    }

    /**
     * <p> sessionAuth授权，成功后以默认服务范围重新执行规则同步，失败时最多尝试2次
     */
    private void sessionAuthForGetCity(String userId, String cityId, @NonNull AuthCallback2 authCallback, QrRuleCallback ruleCallback, String traceTag)
    {
        logInfo(String.format("----- sessionAuthForGetCity. <TAG:%s> param: [userId:%s, cityId:%s]", traceTag, userId, cityId));
        Runnable successCallback = () -> onSessionAuthSuccess(traceTag, userId, cityId, authCallback, ruleCallback);
        BiConsumer<String, String> failedCallback = (code, msg) -> notifySessionAuthFailed(traceTag, ruleCallback, code, msg);
        // Only the failure consumer is wrapped by the countdown. The success runnable goes to the
        // request unwrapped, so success always re-enters synQrCodeRuleWithScope directly.
        CountdownCallback countdown = new CountdownCallback(2);
        BiConsumer wrappedFailedCallback = countdown.wrapConsumer2(failedCallback);
        // runCallback starts the first session request immediately. How often the request repeats
        // before notifySessionAuthFailed fires is decided by the countdown, which receives every
        // failure through the wrapper.
        countdown.setCallback(() -> doSessionAuth(traceTag, userId, cityId, authCallback, successCallback, wrappedFailedCallback)).runCallback();
    }

    /**
     * <p> sessionAuth授权成功
     */
    private void onSessionAuthSuccess(String traceTag, String userId, String cityId, AuthCallback2 authCallback, QrRuleCallback ruleCallback)
    {
        logInfo(String.format("~~~~~ sessionAuthForRrQule. <TAG:%s> Success...", traceTag));
        // The rule check re-runs with the default service scope, not the caller's exSvpArgs,
        // because the original scope is not carried into this path.
        synQrCodeRuleWithScope(userId, cityId, DefaultValues.getDefaultServiceScope(), authCallback, ruleCallback, traceTag);
    }

    /**
     * <p> 发起sessionAuth授权请求
     */
    private static void doSessionAuth(String traceTag, String userId, String cityId, AuthCallback2 authCallback, Runnable successCallback, BiConsumer failedCallback)
    {
        logInfo(String.format("~~~~~ sessionAuthForRrQule. <TAG:%s> do...", traceTag));
        // The authCallback from the caller goes straight to SdkUtils.authorizeSdk, while the
        // success and failure hooks are the ones built in sessionAuthForGetCity.
        SdkUtils.authorizeSdk(userId, cityId, authCallback, successCallback, failedCallback, traceTag);
    }

    /**
     * <p> sessionAuth授权失败通知
     */
    private static void notifySessionAuthFailed(String traceTag, QrRuleCallback ruleCallback, String code, String msg)
    {
        logInfo(String.format("~~~~~ sessionAuthForRrQule. <TAG:%s> Failed... result [errorCode:%s, desc:%s]", traceTag, code, msg));
        logInfo(String.format("<<< synQrCodeRule >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", traceTag, code, msg));
        if(!EmptyUtils.isNull(ruleCallback))
            ruleCallback.onError(code, msg);
    }

    /**
     * <p> 发码授权，成功后重新执行规则同步，失败时最多尝试2次
     */
    private void performQrCodeAuth(String userId, String cityId, String exSvpArgs, @NonNull AuthCallback2 authCallback, QrRuleCallback ruleCallback, String traceTag)
    {
        Runnable successCallback = () -> onQrCodeAuthSuccess(traceTag, userId, cityId, exSvpArgs, authCallback, ruleCallback);
        // Here the failure consumer takes (Boolean needSessionAuth, String errorCode), unlike the
        // (code, msg) pairs of the other two flows, and the wrapper forwards that shape.
        BiConsumer<Boolean, String> failedCallback = (needSessionAuth, errorCode) -> notifyQrCodeAuthFailed(traceTag, ruleCallback, needSessionAuth, errorCode);
        CountdownCallback countdown = new CountdownCallback(2);
        BiConsumer wrappedFailedCallback = countdown.wrapConsumer2(failedCallback);
        countdown.setCallback(() -> doQrCodeAuth(traceTag, userId, cityId, exSvpArgs, authCallback, successCallback, wrappedFailedCallback)).runCallback();
    }

    /**
     * <p> 发码授权成功
     */
    private void onQrCodeAuthSuccess(String traceTag, String userId, String cityId, String exSvpArgs, AuthCallback2 authCallback, QrRuleCallback ruleCallback)
    {
        logInfo(String.format("~~~~~ performQrCodeAuth. <TAG:%s> Success...", traceTag));
        // Keeps the caller's exSvpArgs, unlike the session path, so the scope that was authorized
        // is the one re-checked.
        synQrCodeRuleWithScope(userId, cityId, exSvpArgs, authCallback, ruleCallback, traceTag);
    }

    /**
     * <p> 发起发码授权请求
     */
    private static void doQrCodeAuth(String traceTag, String userId, String cityId, String exSvpArgs, AuthCallback2 authCallback, Runnable successCallback, BiConsumer failedCallback)
    {
        logInfo(String.format("~~~~~ performQrCodeAuth. <TAG:%s> do...", traceTag));
        SdkUtils.authorizeSession(userId, cityId, exSvpArgs, traceTag, authCallback, successCallback, failedCallback);
    }

    /**
     * <p> 发码授权失败通知
     */
    private static void notifyQrCodeAuthFailed(String traceTag, QrRuleCallback ruleCallback, Boolean needSessionAuth, String errorCode)
    {
        logInfo(String.format("~~~~~ performQrCodeAuth. <TAG:%s> Failed... value: [needSessionAuth:%s, errorCode:%s]", traceTag,
                "" + needSessionAuth, errorCode));
        logInfo(String.format("<<< synQrCodeRule >_<|||. <TAG:%s> onError failed, value:[needSessionAuth:%s, errorCode:%s]",
                traceTag, "" + needSessionAuth, errorCode));
        // The caller receives a fixed message. needSessionAuth appears only in the log, so
        // ruleCallback cannot tell whether a session was required.
        if(!EmptyUtils.isNull(ruleCallback))
            ruleCallback.onError(errorCode, "发码授权失败");
    }

    /**
     * <p> 执行扫码授权规则同步，成功后重新执行规则同步，失败时最多尝试2次
     */
    private void performSyncQrCodeRule(final String userId, final String cityId, final String exSvpArgs, @NonNull AuthCallback2 authCallback,QrRuleCallback ruleCallback, final String traceTag)
    {
        logInfo(String.format("----- performSyncQrCodeRule. <TAG:%s> param: [userId:%s, cityId:%s,serviceScope:%s]", traceTag, userId,
                cityId, exSvpArgs));
        // The success hook re-runs the whole rule check instead of reporting success, so
        // ruleCallback.onSuccess fires only once the check returns state 0.
        Runnable successCallback = () -> onSyncQrCodeRuleSuccess(traceTag, userId, cityId, exSvpArgs, authCallback, ruleCallback);
        BiConsumer<String, String> failedCallback = (code, msg) -> notifySyncQrCodeRuleFailed(traceTag, ruleCallback, code, msg);
        CountdownCallback countdown = new CountdownCallback(2);
        BiConsumer wrappedFailedCallback = countdown.wrapConsumer2(failedCallback);
        // The request goes through authWithCallbacks, which adapts SyncCallback to this runnable
        // and failure consumer.
        countdown.setCallback(() -> doSyncQrCodeRule(traceTag, userId, cityId, exSvpArgs, successCallback, wrappedFailedCallback)).runCallback();
    }

    /**
     * <p> 扫码授权规则同步成功
     */
    private void onSyncQrCodeRuleSuccess(String traceTag, String userId, String cityId, String exSvpArgs, AuthCallback2 authCallback, QrRuleCallback ruleCallback)
    {
        // The rule sync has updated what AuthHelper checks, so re-entering synQrCodeRuleWithScope
        // is how the new state is read; a repeat of state 3 would sync again.
        logInfo(String.format("~~~~~ performSyncQrCodeRule. <TAG:%s> Success...", traceTag));
        // 递归调用
        synQrCodeRuleWithScope(userId, cityId, exSvpArgs, authCallback, ruleCallback, traceTag);
    }

    /**
     * <p> 发起扫码授权规则同步
     */
    private void doSyncQrCodeRule(String traceTag, String userId, String cityId, String exSvpArgs, Runnable successCallback, BiConsumer failedCallback)
    {
        logInfo(String.format("~~~~~ performSyncQrCodeRule. <TAG:%s> do...", traceTag));
        authWithCallbacks(userId, cityId, exSvpArgs, traceTag, successCallback, failedCallback);
    }

    /**
     * <p> sessionAuth授权请求
     */
    private synchronized void authWithCallbacks(String userId, String cityId, String exSvpArgs, String traceTag, @NonNull Runnable successCallback, BiConsumer<String,String>  failedCallback)
    {

        // Maps the three SyncCallback outcomes onto the two hooks. Only onFailure counts as a
        // failure for the countdown.
        authSession(userId, cityId, exSvpArgs, traceTag, new SyncCallback()
        {
            @Override
            public void onSuccess()
            {
                successCallback.run();
            }

            @Override
            public void onFailure(String errorCode, String errorMsg)
            {
                failedCallback.accept(errorCode, errorMsg);
            }

            // A request for session authorization is handled like success: the rule check re-runs,
            // and in states 2 and 3 that check sends the flow to sessionAuthForGetCity whenever
            // checkSdkAuthStatus fails.
            @Override
            public void onSessionAuthRequired()
            {
                successCallback.run();
            }
        });
    }


    /**
     * <p> 扫码授权规则同步失败通知
     */
    private static void notifySyncQrCodeRuleFailed(final String traceTag, QrRuleCallback ruleCallback, String code, String msg)
    {
        logInfo(String.format("~~~~~ performSyncQrCodeRule. <TAG:%s> Failed... result [errorCode:%s, desc:%s]", traceTag, code, msg));

        // 再次失败 向外通知
        logInfo(String.format("<<< synQrCodeRule >_<|||. <TAG:%s> onError failed, value:[errorCode:%s ,errorMsg:%s]", traceTag, code, msg));
        if(!EmptyUtils.isNull(ruleCallback))
            ruleCallback.onError(code, msg);
    }

    /**
     * <p> 日志
     */
    private static void logInfo(String info)
    {
        // Every message in this class carries the "BaseQrRule: " prefix and is written through
        // SdkUtils.logDebug.
        SdkUtils.logDebug("BaseQrRule: " +info);
    }
}
