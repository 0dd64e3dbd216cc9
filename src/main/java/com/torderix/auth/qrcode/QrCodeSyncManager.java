/*
 * Deduplicates rule-sync requests per user, city and service type, and reports each outcome to
 * every SyncCallback registered for that key. requestQrCodeSync marks a key pending, submits
 * launchSync to a pool and schedules a 6000 ms timeout. Later callers for the same key only join
 * its callback list. The fetch runs through startRequest to ApiRequests.fetchCardDetail, and
 * handleSyncResponse may chain a QR auth before reporting. Success, failure and timeout become
 * messages for onSyncSuccess or onSyncFailed. Those clear the per-key collections under the
 * instance lock and then notify, so the first outcome wins and later ones are ignored.
 */
package com.torderix.auth.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torderix.qrauth.service.ApiRequests;
import com.torderix.sdk.core.callback.QrAuthCallback;
import com.torderix.sdk.core.callback.SyncCallback;
import com.torderix.sdk.core.storage.DefaultValues;
import com.android.volley.VolleyError;
import com.torderix.sdk.core.function.Consumers;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.net.request.BwtApiError;
import com.torderix.sdk.core.model.CardResponse;
import com.torderix.sdk.core.model.SyncPayload;
import com.torderix.a.a.g.auth.CacheManager;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.CountdownCallback;
import com.torderix.auth.qrcode.util.tuple.FailureMessage;
import com.torderix.sdk.core.util.tuple.Result;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

/**
 * APP同步规则管理类
 * 该类是一个单例对象
 */
public class QrCodeSyncManager {

    /**
     * Lazy holder: INSTANCE is created when getInstance first touches this class, and the JVM's
     * class-initialisation lock guards that creation.
     */
    private static class SingletonHolder {
        private static QrCodeSyncManager INSTANCE = new QrCodeSyncManager();
    }

    /**
     * Routes the three outcome codes to the singleton's handlers. A message whose obj has the
     * wrong type is dropped without any callback.
     */
    private static class SyncHandler extends Handler {
        public SyncHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    if (msg.obj instanceof Result) {
                        QrCodeSyncManager.getInstance().onSyncSuccess((Result<String,Boolean>) msg.obj);
                    }
                    break;
                case MESSAGE_FAILED:
                    if (msg.obj instanceof FailureMessage) {
                        QrCodeSyncManager.getInstance().onSyncFailed(false,(FailureMessage<String,String,String>) msg.obj);
                    }
                    break;
                case MESSAGE_TIMEOUT:
                    if (msg.obj instanceof FailureMessage) {
                        QrCodeSyncManager.getInstance().onSyncFailed(true,(FailureMessage<String,String,String>) msg.obj);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Runs under the instance lock. A key that is no longer pending, because a timeout or failure
     * already finished it, is ignored, so each request completes once. Cancelling the timeout
     * stops a later postTimeout, and removing every per-key entry lets the next requestQrCodeSync
     * start a new fetch. success.second picks onSessionAuthRequired over onSuccess, and both paths
     * in handleSyncResponse pass false.
     */
    public synchronized void onSyncSuccess(final Result<String, Boolean> success) {
        final String key = success.first;
        logSync(String.format(" QrCodeSync [[callback]] Success,  key: %s, isneedSessionAuth:%s",key, success.second));
        if (pendingKeys.contains(key)) {
            ScheduledFuture timeoutFuture = timeoutFutures.get(key);
            if (!EmptyUtils.isNull(timeoutFuture)&&!timeoutFuture.isCancelled()) {
                timeoutFuture.cancel(true);
            }
            timeoutFutures.remove(key);
            requestFutures.remove(key);
            // requestQrCodeSync is synchronized on the same instance, so no caller can join the
            // list between these removals. A caller that arrives afterwards starts a new request.
            final List<SyncCallback> cbks = callbacks.remove(key);
            pendingKeys.remove(key);
            if (EmptyUtils.isNotEmpty(cbks)) {
                for (SyncCallback callback : cbks) {
                    if (success.second) callback.onSessionAuthRequired();
                    else callback.onSuccess();
                }
                cbks.clear();
            }
        }
    }

    /**
     * Does the same bookkeeping as onSyncSuccess. On a timeout the running fetch task is
     * cancelled; on a reported failure the pending timeout is cancelled instead. The other outcome
     * then finds the key gone and is ignored. Every callback gets the code and description, for
     * example 40001 for a timeout.
     */
    private synchronized void onSyncFailed(boolean isTimeOut,final FailureMessage<String, String, String> failure) {
        logSync(String.format(" QrCodeSync [[callback]] Failed,  key: %s , ErrorCode: %s ,desc: %s", failure.first, failure.second, failure.third));
        final String key = failure.first;
        if (pendingKeys.contains(key)) {
            if(isTimeOut){
                cancelRequest(key);
            }else {
                cancelTimeout(key);
            }
            timeoutFutures.remove(key);
            requestFutures.remove(key);
            List<SyncCallback> cbks = callbacks.remove(key);
            pendingKeys.remove(key);
            if (EmptyUtils.isNotEmpty(cbks)) {
                for (SyncCallback callback : cbks) {
                    callback.onFailure(failure.second, failure.third);
                }
                cbks.clear();
            }
        }
    }

    /**
     * cancel(true) may interrupt the timeout thread if it is already running. A missing or
     * already-cancelled future is skipped.
     */
    private void cancelTimeout(String key) {
        ScheduledFuture timeoutFuture = timeoutFutures.get(key);
        if (!EmptyUtils.isNull(timeoutFuture)&&!timeoutFuture.isCancelled()) {
            timeoutFuture.cancel(true);
        }
    }

    /**
     * cancel(true) may interrupt the requestExecutor thread running launchSync. A missing or
     * already-cancelled future is skipped.
     */
    private void cancelRequest(String key) {
        Future futureTask = requestFutures.get(key);
        if(!EmptyUtils.isNull(futureTask) && !futureTask.isCancelled()){
            futureTask.cancel(true);
        }
    }

    private final static int MESSAGE_SUCCESS = 2;
    private final static int MESSAGE_FAILED = 3;
    private final static int MESSAGE_TIMEOUT = 4;
    /**
     * Allows up to 100 fetches in parallel, one task per distinct key in flight.
     */
    private ExecutorService requestExecutor = Executors.newFixedThreadPool(100);
    private ScheduledExecutorService timeoutExecutor = Executors.newScheduledThreadPool(100);
    /**
     * Bound to the main looper, but the post methods call handleMessage directly, so dispatch runs
     * on whichever thread posted.
     */
    private SyncHandler mHandler = new SyncHandler(Looper.getMainLooper());
    /**
     * These four per-key collections are touched only inside the synchronized methods. A key in
     * pendingKeys has a callbacks entry and, once requestQrCodeSync returns, a timeout future and
     * a request future.
     */
    private Map<String, List<SyncCallback>> callbacks = new HashMap<>();
    private Map<String, ScheduledFuture> timeoutFutures = new HashMap<>();
    private Map<String, Future> requestFutures = new HashMap<>();
    private Set<String> pendingKeys = new HashSet<>();

    /**
     * 将构造函数私有，要获取对象只能通过{@link #getInstance()}方法
     */
    private QrCodeSyncManager() {
    }

    /**
     * 获取单例对象
     *
     * @return APP同步规则管理类的单例对象
     */
    public static QrCodeSyncManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * 通过userID、cityCode和serviceType构成一个唯一的key，作为一个二维码请求的唯一标识
     *
     * @param userId      用户ID
     * @param cityCode    城市Code
     * @param serviceType 服务类型
     * @return 该二维码请求在服务中的唯一标识
     */
    private String buildKey(String userId, String cityCode, String serviceType) {
        // serviceType may be empty; only userId and cityCode are required. A null return makes
        // requestQrCodeSync fail with 10004. For example, "u1", "3301", "A" gives "2:u14:3301A".
        if (TextUtils.isEmpty(userId) || TextUtils.isEmpty(cityCode)) {
            return null;
        }
        // Length prefixes keep pairs apart that would otherwise concatenate alike: ("ab","c")
        // gives "2:ab1:c" and ("a","bc") gives "1:a2:bc". A null serviceType is formatted as
        // "null".
        return String.format("%d:%s%d:%s%s", userId.length(), userId, cityCode.length(), cityCode, serviceType);
    }

    /**
     * A BwtApiError passes on its own errcode and errmsg. Any other throwable is reported as
     * QR_AUTH_THROWABLE_ERROR. throwable must not be null.
     */
    private static void handleSyncResult(final Consumers.Consumer3<String, String, String> failureCb,
                                         String key, VolleyError throwable) {
        if (throwable instanceof BwtApiError) {
            BwtApiError error = (BwtApiError) throwable;
            notifyCallback(failureCb, error,  key);
        } else {
            throwable.getCause();
            if (failureCb != null) {
                failureCb.accept("QR_AUTH_THROWABLE_ERROR", "同步规则失败", key);
            }
        }
    }

    /**
     * 规则同步失败的时候回调给业务方
     */
    private static void notifyCallback(final Consumers.Consumer3<String, String, String> failureCb,
                                       BwtApiError error,String key) {
        if (failureCb != null) {
            failureCb.accept(error.getErrcode(), error.getErrmsg(), key);
        }
    }

    private static void logSync(String message) {
        SdkUtils.logDebug("QrCodeSync: " + message);
    }

    /**
     * On success, if SdkUtils.isUpdateNeeded says so, the new rules are saved and a QR auth is
     * requested with session id "isNeedQrCodeAuth|" plus the device id; the sync reports success once
     * that auth (new certificates, a new code count) is in, or its failure. Otherwise the payload is
     * cached and the sync reports plain success. A non-success response passes its own code and
     * message to failureCb.
     */
    private static void handleSyncResponse(final Consumers.Consumer3<String, String, String> failureCb,
                                           String key,String userId, String cityCode, String serviceType,
                                           final Consumers.Consumer<Boolean> succCb,
                                           CardResponse cardDetailResponse) {
        if (EmptyUtils.isNull(cardDetailResponse)) {
            failureCb.accept("PLATFORM_RESPONSE_QRCODERULESYNC_RESULT_ISNULL", "PLATFORM_RESPONSE_QRCODERULESYNC_RESULT_ISNULL",  key);
        } else {
            if (cardDetailResponse.isSuccess()) {
                SyncPayload ruleResult = cardDetailResponse.getData();
                boolean isNeedQrCodeAuth = SdkUtils.isUpdateNeeded(userId, cityCode, ruleResult);
                if (isNeedQrCodeAuth) {
                    DefaultValues.saveRules(userId, cityCode,  ruleResult.getRuleInfos());
                    String sessionId = "isNeedQrCodeAuth|" + DeviceInfo.getDeviceId();
                    // The sync stays pending until this auth calls back, or until the 6000 ms
                    // timeout fires first.
                    QrCodeAuthManager.getInstance().requestQrCodeAuth(userId, cityCode, serviceType, sessionId, new QrAuthCallback() {
                        @Override
                        public void onSuccess() {
                            succCb.accept(false);
                        }

                        @Override
                        public void onFail(boolean needSessionAuth, String errorCode, String errorMsg) {
                            // Only the code and message reach failureCb; needSessionAuth from the
                            // auth failure is not passed on.
                            failureCb.accept(errorCode, errorMsg, key);
                        }
                    });
                } else {
                    CacheManager.getInstance().syncQrCodeRule(userId,cityCode,cardDetailResponse.getData());
                    if (succCb != null) {
                        succCb.accept(false);
                    }
                }
            } else {
                if (failureCb != null) {
                    failureCb.accept(cardDetailResponse.getCode(), cardDetailResponse.getMessage(), key);
                }
            }
        }
    }

    /**
     * Runs on a requestExecutor thread via launchSync. The key is rebuilt from the same arguments,
     * so it equals the one requestQrCodeSync registered. Both lambdas carry it so the outcome
     * reaches that key's callbacks.
     */
    private void startRequest(final String userId, final String cityCode, final String serviceType,
                              final Consumers.Consumer<Boolean> succCb,
                              final Consumers.Consumer3<String, String, String> failureCb) {
        String key = buildKey(userId, cityCode, serviceType);
        final long tick = System.currentTimeMillis();
        ApiRequests.fetchCardDetail(userId, cityCode,
                with -> handleSyncResponse(failureCb,key,userId, cityCode, serviceType, succCb,with),
                result -> handleSyncResult(failureCb,key, result)
        );
    }

    private void postSuccess(String key, Boolean success) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_SUCCESS;
        msg.obj = new Result<>(key,success);
        // Dispatch is synchronous, so onSyncSuccess runs on this thread and waits for the instance
        // lock if requestQrCodeSync is still registering.
        mHandler.handleMessage(msg);
    }

    private void postFailure(String errorCode, String errorMsg, String key) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_FAILED;
        msg.obj = new FailureMessage<>(key, errorCode, errorMsg);
        // The error code goes to BaseQrRule.clearCacheOnErrorCode before any callback is notified.
        BaseQrRule.clearCacheOnErrorCode(errorCode);
        mHandler.handleMessage(msg);
    }

    /**
     * Runs on a timeoutExecutor thread 6000 ms after the request was registered.
     */
    private void postTimeout(String key) {
        Message msg = mHandler.obtainMessage();
        msg.what = MESSAGE_TIMEOUT;
        // Timeouts report code 40001 and, unlike postFailure, do not pass their code to
        // clearCacheOnErrorCode.
        msg.obj = new FailureMessage<>(key, "40001","请求超时");
        mHandler.handleMessage(msg);
    }



    /**
     * Only the failure path is wrapped by CountdownCallback. Success goes straight to postSuccess.
     */
    private void launchSync(String key, String TAG, String userId, String cityCode, String serviceType) {
        // Runs on a requestExecutor thread. The success consumer posts the auth flag for this key.
        // postFailure takes code, message and key in the same order that handleSyncResponse and
        // handleSyncResult pass them.
        final Consumers.Consumer<Boolean> succCb = success -> postSuccess(key,success);
        final Consumers.Consumer3<String, String, String> failureCb = this::postFailure;
        CountdownCallback mTaskLock = new CountdownCallback(0);
        final Consumers.Consumer3<String, String, String> selfReleasingFailureCallback = mTaskLock.wrapConsumer3(failureCb);
        // runCallback starts runSync with the wrapped failure consumer.
        mTaskLock.setCallback(() ->
                runSync(TAG, key, userId, cityCode, serviceType, succCb, selfReleasingFailureCallback))
                .runCallback();
    }

    /**
     * Logs the tag, key, thread id and time, then starts the fetch. The result comes back through
     * the consumers, not through a return value.
     */
    private void runSync(String TAG, String key, String userId, String cityCode, String serviceType, Consumers.Consumer<Boolean> succCb, Consumers.Consumer3<String, String, String> failureCb) {
        logSync(String.format("==========qrCodeSync do...========>>>>> <TAG:%s>  param: [key:%s, ThreadId: %s, timestamp:%s]",
                TAG, key, Thread.currentThread().getId(), System.currentTimeMillis()));
        startRequest(userId, cityCode, serviceType, succCb, failureCb);
    }

    /**
     * Entry point, synchronized with the outcome handlers. An unusable key fails at once with
     * 10004 on the caller's thread. A key already pending only gains the callback, which then gets
     * the running request's outcome. Otherwise the key is registered, the fetch is submitted and a
     * 6000 ms timeout is scheduled.
     */
    public  synchronized void requestQrCodeSync(String userId, String cityCode, String serviceType, final String TAG,
                                                SyncCallback syncCallback) {
        logSync(String.format(" QrCodeSync [[entrance]]  ... <TAG:%s>", TAG));
        final String key = buildKey(userId, cityCode, serviceType);
        if (TextUtils.isEmpty(key)) {
            logSync(String.format(" QrCodeSync [[callback]] Failed  <TAG:%s>,params ill value[key:%s , ErrorCode:%s ,desc:%s]"
                    , TAG, key, "10004", "调用接口参数错误"));
            syncCallback.onFailure("10004", "调用接口参数错误");
            return;
        }
        logSync(String.format("requestQrCodeSync... <TAG:%s> , param:[ key:%s, userId:%s, cityCode:%s,serviceScope:%s] "
                , TAG, key, userId, cityCode, serviceType));
        if (pendingKeys.contains(key)) {
            final List<SyncCallback> cbks = callbacks.get(key);
            if (!EmptyUtils.isNull(cbks)) {
                cbks.add(syncCallback);
            }
            logSync(String.format("requestQrCodeSync... <TAG:%s> , param:[key:%s, userId:%s, cityCode:%s, serviceScope:%s]  just wait"
                    , TAG, key, userId, cityCode, serviceType));
        } else {
            pendingKeys.add(key);
            final List<SyncCallback> cbks = new CopyOnWriteArrayList<>();
            // A null syncCallback is not stored, so the request can still run with an empty
            // callback list.
            if (!EmptyUtils.isNull(syncCallback)) {
                cbks.add(syncCallback);
            }
            callbacks.put(key, cbks);

            Future requestFuture = requestExecutor.submit(() -> launchSync(key, TAG, userId, cityCode, serviceType));

            final ScheduledFuture timeoutFuture = timeoutExecutor.schedule(() ->
                            postTimeout(key),
                    6000, TimeUnit.MILLISECONDS);
            // The futures are stored while the lock is still held. An early outcome waits for the
            // lock in onSyncSuccess or onSyncFailed and can still find and cancel them.
            timeoutFutures.put(key, timeoutFuture);
            requestFutures.put(key,requestFuture);
        }
    }
}
