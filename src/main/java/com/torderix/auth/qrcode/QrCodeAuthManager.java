/*
 * Merges QR-code authorization requests for the same user and city. The first caller for a key
 * starts a background request, and later callers for that key wait in its queue until the request
 * finishes. The request runs on a thread pool and asks the server for terminal data. A successful
 * result is saved through AuthHelper, and the outcome is handed straight to a handler on the
 * thread that reports it. onAuthSuccess re-verifies the saved authorization for each queued
 * callback and may resubmit, while onAuthFail fails the whole queue. The request, success and
 * failure entry points lock the single instance that owns callbackQueues and pendingKeys.
 */
package com.torderix.auth.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torderix.net.request.BwtApiError;
import com.torderix.sdk.core.callback.QrAuthCallback;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.android.volley.VolleyError;
import com.torderix.sdk.core.function.Consumers;
import com.torderix.sdk.core.model.TerminalResponse;
import com.torderix.qrauth.service.ApiRequests;
import com.torderix.common.util.CountdownCallback;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Quad;
import com.torderix.sdk.core.util.tuple.FailurePayload;
import com.torderix.sdk.core.util.tuple.SuccessPayload;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 二维码授权类
 */
public class QrCodeAuthManager {

    /**
     * Built on the main looper, but sendSuccessMessage and sendFailMessage call handleMessage
     * directly rather than posting, so success and failure handling run on whatever thread reports
     * the result.
     */
    private AuthHandler mainHandler = new AuthHandler(Looper.getMainLooper());

    /**
     * Runs one task per new key and one per resubmission from onAuthSuccess; at most 30 run at
     * once and further submissions wait in the pool's queue.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(30);

    /**
     * Both collections are keyed by buildKey. A key is in pendingKeys exactly while its queue in
     * callbackQueues is waiting for an auth outcome. requestQrCodeAuth, onAuthSuccess and
     * onAuthFail lock the manager while changing them.
     */
    private Map<String, Queue<QrAuthCallback>> callbackQueues = new HashMap<>();

    /**
     * A key leaves this set only in onAuthFail or after onAuthSuccess drains its queue; a
     * resubmission keeps it in, so new callers keep joining the same queue.
     */
    private Set<String> pendingKeys = new HashSet<>();


    private QrCodeAuthManager() {
    }

    /**
     * 单例实现
     */
    private static class SingletonHolder {
        /**
         * The JVM initializes the holder class once, on the first getInstance call, so only one
         * manager is ever built even when first calls arrive concurrently.
         */
        private static QrCodeAuthManager instance = new QrCodeAuthManager();
    }

    public static QrCodeAuthManager getInstance() {
        return SingletonHolder.instance;
    }

    private static class AuthHandler extends Handler {

        public AuthHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // what 2 carries a SuccessPayload and 3 a FailurePayload, matching sendSuccessMessage
            // and sendFailMessage; a payload of any other type is ignored.
            switch (msg.what) {
                case 2:
                    if (msg.obj instanceof SuccessPayload) {
                        // Reached through the singleton because this static nested class holds no
                        // reference to the manager.
                        QrCodeAuthManager.getInstance().onAuthSuccess((SuccessPayload) msg.obj);
                    }
                    break;
                case 3:
                    if (msg.obj instanceof FailurePayload) {
                        QrCodeAuthManager.getInstance().onAuthFail((FailurePayload) msg.obj);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * This method only acts when the key is still pending. The key and its queue are dropped, then
     * every queued callback gets the same failure, so a callback that asks again starts a new
     * request. In all failure paths here, needSessionAuth
     * is false.
     */
    private synchronized void onAuthFail(final FailurePayload<Boolean, String, String, String> msObject) {
        logInfo("******** qrCodeAuth fail in....");
        logInfo(String.format("QrCodeAuth [[callback]] Failed,  value:[ needSessionAuth:%s, errorCode:%s, errorMsg: %s, key: %s ] ", msObject.needSessionAuth, msObject.errorCode, msObject.errorMsg, msObject.key));
        String key = msObject.key;
        //失败时通知并清除queue
        if (pendingKeys.contains(key)) {
            Queue<QrAuthCallback> queue = callbackQueues.remove(key);
            pendingKeys.remove(key);
            while (EmptyUtils.isNotEmpty(queue)) {
                QrAuthCallback callback = queue.poll();
                callback.onFail(msObject.needSessionAuth, msObject.errorCode, msObject.errorMsg);
            }
            logInfo("******** qrCodeAuth fail out....");
        }
    }

    /**
     * Has the Consumer4 shape used as the failure sink in runAuthFlow. The cache clearing by error
     * code runs before onAuthFail, so it has happened by the time any queued callback is told of
     * the failure.
     */
    private void sendFailMessage(Boolean needSessionAuth, String errorCode, String errorMsg, String key ) {
        Message failMsg = mainHandler.obtainMessage();
        failMsg.what = 3;
        failMsg.obj = new FailurePayload(needSessionAuth, errorCode, errorMsg, key);
        //二维码清除缓存
        BaseQrRule.clearCacheOnErrorCode(errorCode);
        //直接在当前线程处理消息
        mainHandler.handleMessage(failMsg);
    }

    private static void logInfo(String ste) {
        SdkUtils.logDebug("QrCodeAuth: " + ste);
    }

    /**
     * Notifies nothing directly: it resubmits the auth request with the payload's fields under the
     * same key, so the still-queued callbacks are settled by the next outcome.
     */
    private void notifyCallbacks(String key, final SuccessPayload<String, String, String, String, String> msObject) {
        //重新提交授权
        logInfo(String.format("QrCodeAuth Success,--> doQrCodeAuth for backs...  key: %s", key));
        submitAuth(msObject.userId, msObject.cityId, msObject.serviceScope, msObject.tag, msObject.key);
    }

    /**
     * 授权过程中的回调
     */
    final private static class ObjectConsumers {

        /**
         * 检查并保存authData
         */
        final private static void checkAndSaveAuth(String userId, String cityCode, long currentTime, String serviceScope, TerminalResponse result, Runnable successRunnable, Consumers.Consumer4<Boolean, String, String, String> failureConsumer, String _key) {
            // The response data is saved with the request time and scope; if saving reports false,
            // a server success becomes a failure with code QR_AUTH_CHECK_OR_SAVE_RESULT_FAIL.
            boolean isSaved = AuthHelper.saveQrCodeAuth(userId, cityCode, currentTime, serviceScope, result.getData());
            if(isSaved){
                if (successRunnable != null) {
                    successRunnable.run();
                }
            }else{
                if(failureConsumer != null){
                    failureConsumer.accept(false, "QR_AUTH_CHECK_OR_SAVE_RESULT_FAIL", "QR_AUTH_CHECK_OR_SAVE_RESULT_FAIL", _key);
                }
            }
        }

        /**
         * 返回失败
         */
        final private static void callbackFailure(Consumers.Consumer4<Boolean, String, String, String> failureConsumer, TerminalResponse result, String _key) {
            if (failureConsumer != null) {
                failureConsumer.accept(false, result.getCode(), result.getMsg(), _key);
            }
        }

        /**
         * 返回异常
         */
        final private static void callbackFailureFromError(Consumers.Consumer4<Boolean, String, String, String> failureConsumer, BwtApiError apiError, String _key) {
            if (failureConsumer != null) {
                failureConsumer.accept(false, apiError.getErrcode(), apiError.getErrmsg(), _key);
            }
        }

        /**
         * 处理返回信息
         */
        final private static void dispatchAuthResult(Consumers.Consumer4<Boolean, String, String, String> failureConsumer, String _key, String userId, String cityCode, long currentTime, String serviceScope, Runnable successRunnable, TerminalResponse response) {
            // Three outcomes: a null response fails with a fixed code, a successful response goes
            // to save-and-check, and any other response fails with the server's own code and
            // message.
            if (EmptyUtils.isNull(response)) {
                failureConsumer.accept(false, "PLATFORM_RESPONSE_QRCODEAUTH_RESULT_ISNULL", "PLATFORM_RESPONSE_QRCODEAUTH_RESULT_ISNULL", _key);
            }else {
                Runnable successCallback = () -> {
                    ObjectConsumers.checkAndSaveAuth(userId, cityCode, currentTime, serviceScope, response, successRunnable, failureConsumer, _key);
                };
                Runnable failureCallback = () -> {
                    ObjectConsumers.callbackFailure(failureConsumer, response, _key);
                };

                if (response.isSuccess()) {
                    successCallback.run();
                } else {
                    failureCallback.run();
                }
            }
        }

        /**
         * 异常信息返回
         */
        final private static void handleVolleyError(String _key, String userId, String cityCode, Consumers.Consumer4<Boolean, String, String, String> failureConsumer, VolleyError throwable) {
            logInfo(String.format("----- qrCodeAuthForVolley throwable back.  key:[%s]  param: [userId:%s, cityId:%s] error: %s", _key, userId, cityCode, throwable.toString()));
            // A BwtApiError passes on the server's error code and message; any other Volley error
            // is reported with the generic code QR_AUTH_THROWABLE_ERROR.
            if (throwable instanceof BwtApiError) {
                BwtApiError failureResult = (BwtApiError) throwable;
                Runnable failureCallback = () -> {
                    ObjectConsumers.callbackFailureFromError(failureConsumer, failureResult, _key);
                };
                failureCallback.run();
            } else {
                throwable.getCause();
                if (failureConsumer != null) {
                    failureConsumer.accept(false, "QR_AUTH_THROWABLE_ERROR", "QR_AUTH_THROWABLE_ERROR", _key);
                }
            }
        }

    }

    /**
     * The tag is used only for logging; the request depends only on userId and cityCode.
     */
    private void startAuth(String tag, String userId, String cityCode, Runnable successRunnable, Consumers.Consumer4<Boolean, String, String, String> failureConsumer) {
        logInfo(String.format("==========qrCodeAuth do...========>>>>> <TAG:%s>", tag));
        doRequestAuth(userId, cityCode, successRunnable, failureConsumer);
    }


    /**
     * 正真授权,请求服务器
     */
    private void doRequestAuth(String userId, String cityCode, Runnable successRunnable, Consumers.Consumer4<Boolean, String, String, String> failureConsumer) {
        // Taken before the request is sent, so the saved authorization carries the request time,
        // not the response time.
        long currentTime = System.currentTimeMillis();
        // The scope sent and saved here is read from DeviceInfo.getDeviceId() at call time.
        String serviceScope = DeviceInfo.getDeviceId();
        // Rebuilt with buildKey from the same inputs, so it equals the key under which
        // requestQrCodeAuth queued the callbacks and lets onAuthFail find them.
        String _key = buildKey(userId, cityCode);
        // The response listener leads to dispatchAuthResult and the error listener to
        // handleVolleyError; both end in the failure consumer or the success runnable passed in
        // here.
        ApiRequests.fetchTerminalInfo(userId, cityCode, serviceScope,
                response ->
                        ObjectConsumers.dispatchAuthResult(failureConsumer, _key, userId, cityCode, currentTime, serviceScope, successRunnable, response), throwable ->
                        ObjectConsumers.handleVolleyError(_key, userId, cityCode, failureConsumer, throwable)
        );
    }


    /**
     * 提交任务
     */
    private void submitAuth(String userId, String cityCode, String serviceScope, String tag, String key) {
        logInfo(String.format("----- doQrCodeAuth. <TAG:%s> key:[%s]  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, key, userId, cityCode, serviceScope));
        // Handing the work to the pool lets the locked caller, requestQrCodeAuth or onAuthSuccess,
        // return and release the lock before the request runs.
        executor.submit(() -> {
            runAuthFlow(tag, key, userId, cityCode, serviceScope);
        });
    }

    private void runAuthFlow(String tag, String key, String userId, String cityCode, String serviceScope) {
        // On success the payload carries the caller's serviceScope and the original key, which
        // onAuthSuccess uses for verifyAuth and for the queue lookup.
        Runnable handleSuccess = () -> sendSuccessMessage(tag, key, userId, cityCode, serviceScope);
        Consumers.Consumer4 handleFailure = (Consumers.Consumer4<Boolean, String, String, String>)this::sendFailMessage;
        CountdownCallback countdownTaskCallback = new CountdownCallback(0);
        Consumers.Consumer4<Boolean, String, String, String> failureConsumer = countdownTaskCallback.wrapConsumer4(handleFailure);
        Runnable doAuth = () -> startAuth(tag, userId, cityCode, handleSuccess, failureConsumer);
        // doAuth is registered as the countdown's callback. Success reports go straight to
        // sendSuccessMessage, while failures pass through the consumer wrapped by the countdown.
        countdownTaskCallback.setCallback(doAuth).runCallback();
    }

    private void sendSuccessMessage(String tag, String key, String userId, String cityCode, String serviceScope) {
        //成功返回统一数据
        logInfo(String.format("~~~~~ doQrCodeAuth. success back . <TAG:%s> key:[%s]  param: [userId:%s, cityId:%s, serviceScope:%s]", tag, key, userId, cityCode, serviceScope));
        Message successMsg = mainHandler.obtainMessage();
        successMsg.what = 2;
        successMsg.obj = new SuccessPayload(userId, cityCode, serviceScope, tag, key);
        // Handled directly rather than posted, so onAuthSuccess runs on this thread and first
        // waits for the manager's lock.
        mainHandler.handleMessage(successMsg);
    }

    /**
     * 拼接userId和cityCode作为key
     */
    private String buildKey(String userId, String cityCode) {
        // The key is userId's length, userId and cityCode, for example "u1" and "c9" give "2:u1c9",
        // so two different pairs never share a key. If either is empty the key is null, and
        // requestQrCodeAuth rejects the call before anything is queued.
        return !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(cityCode) ?
                String.format("%d:%s%s", userId.length(), userId, cityCode) : null;
    }



    /**
     * 返回成功回调
     *
     * @param msObject
     */
    public synchronized void onAuthSuccess(final SuccessPayload<String, String, String, String, String> msObject) {
        final String key = msObject.key;
        logInfo("******** qrCodeAuth success in....");
        logInfo(String.format("QrCodeAuth [[callback]] Success,  key: %s", key));
        // Run only when verification asks for a fresh request; it resubmits under the same key.
        Runnable callbacks = () -> {
            notifyCallbacks(key, msObject);
        };
        // A key that is no longer pending has already been settled, and this outcome is ignored.
        if (pendingKeys.contains(key)) {
            Queue<QrAuthCallback> queue = callbackQueues.get(key);
            // Each pass re-verifies before serving the head of the queue. The key stays pending
            // during onSuccess and the lock is reentrant, so a callback that calls
            // requestQrCodeAuth again joins this queue and is served in the same loop.
            while (EmptyUtils.isNotEmpty(queue)) {
                logInfo(String.format("~~~~~ QrCodeAuth Success, before callback onsuccess...  key: %s,  queue[size:%s]  ", key, queue.size()));
                Quad message = AuthHelper.verifyAuth(msObject.userId, msObject.cityId, msObject.serviceScope);
                // Verification decides per callback. If first is true, the callback gets
                // onSuccess. Otherwise, third false resubmits and returns, and third true fails
                // only the head callback with second as its message.
                if ((Boolean) message.first) {
                    QrAuthCallback callback = queue.poll();
                    logInfo(String.format("~~~~~ QrCodeAuth Success, before callback onsuccess... dequeue  key: %s,  queue[size:%s]  ", key, queue.size()));
                    if (!EmptyUtils.isNull(callback)) {
                        callback.onSuccess();
                    }
                } else {
                    if (!(Boolean) message.third) {
                        logInfo(String.format("~~~~~ QrCodeAuth Success,-----need qrAuth----...  key: %s,  queue[size:%s]  ", key, queue.size()));
                        callbacks.run();
                        // Returning here leaves the remaining callbacks queued and the key
                        // pending, so the next outcome for this key serves them.
                        return;
                    }
                    queue.poll().onFail(false, "QR_AUTH_CHECK_RESULT_FAIL_AND_DONE", (String) message.second);
                }
            }
            //都成功后移除队列
            logInfo(String.format("QrCodeAuth Success,and all callback...  key: %s", key));
            // Reached only once the queue is empty; removing both entries closes the key so the
            // next request starts a new auth flow.
            callbackQueues.remove(key);
            pendingKeys.remove(key);
            logInfo("******** qrCodeAuth success out....");
        }
    }


    /**
     * 发送开始处理二维码请求
     */
    public synchronized void requestQrCodeAuth(String userId, String cityCode, String serviceScope, String tag, QrAuthCallback callback) {
        logInfo(String.format("******** requestQrCodeAuth in....  ... <TAG:%s>", tag));
        logInfo(String.format(" QrCodeAuth [[entrance]]  ... <TAG:%s>", tag));
        String key = buildKey(userId, cityCode);
        // An empty userId or cityCode yields a null key. The callback then fails at once with
        // QR_AUTH_PARAMETER_IS_EMPTY and a fixed message, and nothing is queued or submitted.
        if (TextUtils.isEmpty(key)) {
            logInfo(String.format("QrCodeAuth [[callback]] Failed <TAG:%s>,  value:[needSessionAuth:%s, errorCode:%s] ", tag, false, "\u8c03\u7528\u63a5\u53e3\u53c2\u6570\u9519\u8bef"));
            if (!EmptyUtils.isNull(callback)) {
                callback.onFail(false, "QR_AUTH_PARAMETER_IS_EMPTY", "\u8c03\u7528\u63a5\u53e3\u53c2\u6570\u9519\u8bef");
            }
        } else {
            // Same key already in flight: the callback joins the existing queue and no new request
            // is sent, so one server call serves all callers that arrive while it is pending.
            if (pendingKeys.contains(key)) {
                Queue<QrAuthCallback> queue = callbackQueues.get(key);
                if(!EmptyUtils.isNull(queue) && !EmptyUtils.isNull(callback)) {
                    queue.add(callback);
                }
                logInfo(String.format("QrCodeAuth... <TAG:%s> _queue[size:%s], param:[key:%s, userId:%s, cityCode:%s ]  just wait", tag, queue.size(), key, userId, cityCode));
                logInfo(String.format("QrCodeAuth... <TAG:%s> , param:[key:%s, userId:%s, cityCode:%s ]  just wait", tag, key, userId, cityCode));
            } else {
                // Marking the key pending and storing its queue before submitAuth, all under the
                // lock, means the outcome handlers find the entry they settle.
                pendingKeys.add(key);
                // A null callback is not queued, but the request still runs and its outcome still
                // removes the key.
                Queue<QrAuthCallback> queue = new ConcurrentLinkedQueue<>();
                if(!EmptyUtils.isNull(callback)) {
                    queue.add(callback);
                }
                callbackQueues.put(key, queue);
                submitAuth(userId, cityCode, serviceScope, tag, key);
                logInfo(String.format("******** requestQrCodeAuth out....  ... <TAG:%s>", tag));
            }
        }
    }
}
