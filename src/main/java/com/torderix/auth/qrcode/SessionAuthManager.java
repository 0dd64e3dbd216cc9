/*
 * Runs at most one session auth at a time and sends its result to every SessionCallback that asked
 * while it ran. requestSessionAuth answers at once when AuthHelper reports the key already
 * authorised. Otherwise it queues the listener; if nothing is running, it bumps round, posts a
 * 6000 ms timeout on the main handler and hands startAuth to a single-thread executor. authorize
 * gets a signed payload through AuthCallback2 and passes it to SdkManager.authSession. Results are
 * posted to the main looper tagged with their round, and SessionHandler drops stale rounds, so a
 * late reply cannot finish a newer attempt.
 */
package com.torderix.auth.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.torderix.sdk.core.AuthManager;
import com.torderix.sdk.core.SdkManager;
import com.torderix.sdk.core.callback.AuthCallback;
import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.AuthResultCallback;
import com.torderix.sdk.core.callback.SessionCallback;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.sdk.core.function.Consumers;
import com.torderix.sdk.core.client.ClientInfo;
import com.torderix.sdk.core.client.info.AppInfo2;
import com.torderix.sdk.core.client.info.DeviceInfo;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.RsaUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.CountdownCallback;
import com.torderix.sdk.core.util.tuple.Result;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SessionAuthManager {
    private static final String TAG = SessionAuthManager.class.getSimpleName();

    private static class SingletonHolder {
        private static SessionAuthManager INSTANCE = new SessionAuthManager();
    }

    /**
     * Each message carries its round in arg1. Example: round 3 times out and a new request makes
     * round 4. When round 3's success then arrives with arg1 3, it is dropped and round 4 stays
     * pending.
     */
    private static class SessionHandler extends Handler {
        public SessionHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.arg1 != SessionAuthManager.getInstance().round) {
                return;
            }
            switch (msg.what) {
                case MESSAGE_SUCCESS:
                    SessionAuthManager.getInstance().notifySuccess();
                    break;
                case MESSAGE_FAILED:
                    if (msg.obj instanceof Result) {
                        Result<String, String> resultMessage = (Result<String, String>) msg.obj;
                        SessionAuthManager.getInstance().notifyFailure(resultMessage.first,  resultMessage.second);
                    }
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * Single thread, so startAuth tasks run one after another.
     */
    private ExecutorService requestExecutor = Executors.newSingleThreadExecutor();
    /**
     * 该handler与单例对象绑定
     */
    private SessionHandler handler;
    /**
     * True from the start of a round until notifySuccess or notifyFailure; while it is set, new
     * listeners only wait.
     */
    private boolean requesting;
    /**
     * Incremented when a request starts. Results carry the round they belong to.
     */
    private volatile int round;
    /**
     * 回调监听，这里的回调监听的使用会与传递下来的监听是同一个。
     */
    private List<SessionCallback> callbacks = new CopyOnWriteArrayList<>();
    private List<SessionCallback> pendingCallbacks = new CopyOnWriteArrayList<>();
    private static final int MESSAGE_SUCCESS = 2;
    private static final int MESSAGE_FAILED = 3;
    /**
     * Posted with a delay, so it runs on the main looper. It reads round when it fires, so its
     * 40001 is reported against the round running then. notifySuccess and notifyFailure remove it
     * when that round ends.
     */
    private Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            Message msg = handler.obtainMessage();
            msg.what = MESSAGE_FAILED;
            msg.arg1 = round;
            msg.obj = new Result<>("40001", "请求超时");
            handler.handleMessage(msg);
        }
    };

    /**
     * 将构造函数私有，要获取对象只能通过{@link #getInstance()}方法
     */
    private SessionAuthManager() {
        // Binding to the main looper means posted results and the timeout are handled on the main
        // thread.
        handler = new SessionHandler(Looper.getMainLooper());
    }

    /**
     * 获取单例对象方法
     *
     * @return 当前类的单例对象
     */
    public static SessionAuthManager getInstance() {
        return SingletonHolder.INSTANCE;
    }


    private static void log(String msg) {
        SdkUtils.logDebug(TAG + msg);
    }

    /**
     * Clears requesting and the pending timeout under the lock, snapshots the listeners and
     * empties the list, then notifies outside the lock. A listener that calls requestSessionAuth
     * can therefore start a new round instead of joining this finished one.
     */
    private void notifyFailure(String errorCode, String errorMsg) {
        log("[Method] SessionAuth.fail********  in....");
        log(String.format("sessionAuth [[callback]] Failed, reason:[errorCode: %s, msg: %s ].  ",errorCode, errorMsg));
        log(String.format("sessionAuth [[callback]] Failed, flag FALSE ,mRegisterCallBacks size: %s",callbacks.size()));
        List<SessionCallback> listeners;
        synchronized (this) {
            setRequesting(false);
            handler.removeCallbacks(timeoutTask);
            EmptyUtils.copyInto(callbacks,pendingCallbacks);
            listeners = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (SessionCallback listener : listeners) {
            listener.onFailure(errorCode, errorMsg);
        }
        log("[Method] SessionAuth.fail********  out....");
    }

    /**
     * Hands the RSA-encrypted device id, client id, app key and key to the AuthCallback2, falling
     * back to AuthManager's registered one; if there is neither, it fails with 20005. In onAuth, a
     * non-empty sign is saved as the session key, and authSession's result reaches successCb or
     * failureCb. If onAuth is never called, only the timeout ends the round.
     */
    private void authorize(String key, String sessionId, AuthCallback2 authCallback2, Runnable successCb, final Consumers.BiConsumer<String, String> failureCb) {
        String deviceId = DeviceInfo.getDeviceId();
        String encryptedDeviceId = RsaUtils.encryptWithPublicKey(deviceId, DefaultValues.getPublicKey());
        String appId = AppInfo2.getAppKey();
        String token = ClientInfo.getInstance().getClientId();
        if (authCallback2 == null) {
            authCallback2 = AuthManager.getInstance().getAuthCallback();
        }
        if (authCallback2 == null) {
            failureCb.accept("20005", "授权对象为空");
            return;
        }
        authCallback2.onAppAuth(encryptedDeviceId, token, appId, key, new AuthCallback() {
            @Override
            public void onAuth(String data, String timestamp, String sign) {
                if (!TextUtils.isEmpty(sign)) DefaultValues.saveSessionKey(sign);
                SdkManager.getInstance().authSession(data, timestamp, appId, key, sessionId, deviceId, new AuthResultCallback() {
                    @Override
                    public void onSuccess() {
                        successCb.run();
                    }

                    @Override
                    public void onError(String errorCode, String errorMsg) {
                        failureCb.accept(errorCode, errorMsg);
                    }
                });
            }
        });
    }

    /**
     * Only the failure callback is wrapped by CountdownCallback. Success goes straight to postSuccess.
     */
    private void startAuth(String TAG, String key, String sessionId, AuthCallback2 authCallback2) {
        // round is read when this task runs on the executor thread. It stays fixed for every reply
        // of this attempt, which SessionHandler compares against the current round.
        final int authRound = round;
        final Runnable successCb = () -> postSuccess(authRound);
        final Consumers.BiConsumer<String, String> failureCb = (errorCode, errorMsg) -> postFailure(authRound, errorCode, errorMsg);
        CountdownCallback mTaskLock = new CountdownCallback(0);
        final Consumers.BiConsumer<String, String> selfReleasingFailureCb = mTaskLock.wrapConsumer2(failureCb);

        //最终回调
        final Runnable finalCb = () -> runSessionAuth(TAG, key, sessionId, authCallback2, successCb, selfReleasingFailureCb);

        // runCallback starts runSessionAuth with the wrapped failure consumer.
        mTaskLock.setCallback(finalCb).runCallback();

    }

    private void runSessionAuth(String TAG, String key, String sessionId, AuthCallback2 authCallback2, Runnable successCb, Consumers.BiConsumer<String, String> failureCb) {
        log(String.format("==========sessionAuth do...========>>>>> <TAG:%s>",TAG));
        authorize(key, sessionId, authCallback2, successCb, failureCb);
    }

    /**
     * Stamps the round current at call time, unlike the overload startAuth uses with a captured
     * round.
     */
    private void postFailure(String errorCode, String errorMsg) {
        postFailure(round, errorCode, errorMsg);
    }

    /**
     * The error code goes to BaseQrRule.clearCacheOnErrorCode before queuing. sendMessage delivers
     * the message later on the main looper, where the round check applies.
     */
    private void postFailure(int authRound, String errorCode, String errorMsg) {
        Message msg = handler.obtainMessage();
        msg.what = MESSAGE_FAILED;
        msg.arg1 = authRound;
        msg.obj = new Result<>(errorCode, errorMsg);
        BaseQrRule.clearCacheOnErrorCode(errorCode);
        handler.sendMessage(msg);
    }

    private void postSuccess() {
        postSuccess(round);
    }

    private void postSuccess(int authRound) {
        Message msg = handler.obtainMessage();
        msg.what = MESSAGE_SUCCESS;
        msg.arg1 = authRound;
        handler.sendMessage(msg);
    }

    /**
     * 请求授权
     *
     * @param key      唯一key
     * @param sessionId sessionId
     * @param listener 回调监听
     */
    public synchronized void requestSessionAuth(String key, String sessionId, AuthCallback2 cb, SessionCallback listener, String TAG) {
        log("******** requestSessionAuth in....");
        log(String.format("sessionAuth [[entrance]] requestSessionAuth .... <TAG:%s>",TAG));
        if (AuthHelper.checkSdkAuthStatus(key)) {
            log("sessionAuth [[callback]] Success....single exit");
            if (!EmptyUtils.isNull(listener)) {
                listener.onSuccess();
            }
            return;
        }
        if (!EmptyUtils.isNull(listener)) {
            callbacks.add(listener);
        }
        if (isRequesting()) {
            log(String.format("sessionAuth request in process....just wait. <TAG:%s>", TAG));
            return;
        }
        round++;
        setRequesting(true);
        log(String.format("sessionAuth request start.... <TAG:%s>   flag:%s",TAG,isRequesting()));
        handler.postDelayed(timeoutTask, 6000);
        requestExecutor.submit(() ->  startAuth(TAG, key, sessionId, cb));

        log("******** requestSessionAuth out....");
    }

    private boolean isRequesting() {
        return requesting;
    }

    private void setRequesting(boolean registering) {
        this.requesting = registering;
    }

    /**
     * 基于sessionAuth接口请求结果回调成功通知
     */
    public void notifySuccess() {
        // Follows the same sequence as notifyFailure: state is reset and listeners snapshotted
        // under the lock, then called outside it. Because the method is public, a direct call
        // skips SessionHandler's round check.
        log("[Method] SessionAuth.success********  in....");
        log("sessionAuth [[callback]] Success");
        log(String.format("sessionAuth [[callback]] Success, flag FALSE ,mRegisterCallBacks size: %s",callbacks.size()));
        List<SessionCallback> listeners;
        synchronized (this) {
            setRequesting(false);
            handler.removeCallbacks(timeoutTask);
            EmptyUtils.copyInto(callbacks,pendingCallbacks);
            listeners = new ArrayList<>(callbacks);
            callbacks.clear();
        }
        for (SessionCallback listener : listeners) {
            listener.onSuccess();
        }
        log("[Method] SessionAuth.success********  in....");
    }

}
