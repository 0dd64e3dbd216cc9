/*
 * Fetches the city list once for any number of concurrent callers and answers them all together.
 * requestCityList either replies from a result cached less than 3 seconds ago or queues the
 * callback; only the first caller that queues starts a request, which runs on a single-thread
 * executor with a 6-second timeout posted to the main looper. Network replies become either a list
 * or a (code, message) pair, are wrapped in a Message and passed straight to
 * CityListHandler.handleMessage, which calls onCityListSuccess or onCityListFailed on the
 * singleton. Those remove the timeout, clear the requesting flag, notify the queued callbacks and
 * cache the outcome, success or failure, with its time.
 */
package com.torderix.auth.qrcode;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.torderix.net.request.BwtApiError;
import com.android.volley.VolleyError;
import com.torderix.sdk.core.function.Consumers.Consumer;
import com.torderix.sdk.core.function.Consumers.BiConsumer;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.sdk.core.model.UserCardsResponse;
import com.torderix.qrauth.service.ApiRequests;
import com.torderix.common.util.CountdownCallback;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Quad;
import com.torderix.sdk.core.util.tuple.Result;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CityListManager {

    private static final String TAG = CityListManager.class.getSimpleName();
    /**
     * True from the moment a request is submitted until a success, failure or timeout is handled;
     * while it is set, new callers are only queued.
     */
    private boolean requesting;
    /**
     * Holds the time stored, the city list, a success flag and the (code, message) of a failure.
     * On success the error slot is null; on failure the list is null.
     */
    private Quad<Long, List<Object>, Boolean, Result<String, String>> cache;
    private ExecutorService executor;
    private Runnable timeoutTask;
    /**
     * Callers waiting on the request in flight. Both callback lists are copy-on-write, so
     * iterating them while another thread adds entries does not throw.
     */
    private List<CityListCallback> pendingCallbacks;
    private List<CityListCallback> notifyCallbacks;
    private CityListHandler handler;

    private CityListManager() {
        this.executor = Executors.newSingleThreadExecutor();
        // The timeout reports a failure with a fixed timeout code through the same failure path as
        // a network error. That path removes this task and clears the requesting flag.
        this.timeoutTask = new Runnable() {
            @Override
            public void run() {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                msg.obj = new Result<String, String>("CITILIST_REQUEST_TIMEOUT", "");
                handler.handleMessage(msg);
            }
        };
        this.pendingCallbacks = new CopyOnWriteArrayList();
        this.notifyCallbacks = new CopyOnWriteArrayList();
        this.handler = new CityListHandler(Looper.getMainLooper());
    }

    public static CityListManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * A successful response that has no data or no city list counts as a failure with a fixed
     * code.
     */
    private static void handleCityListResponse(UserCardsResponse userCardsResponse, Consumer listCallback, BiConsumer fCallback) {
        if (userCardsResponse.getData() != null && userCardsResponse.getData().getCityList() != null) {
            if (listCallback != null) {
                listCallback.accept(userCardsResponse.getData().getCityList());
            }
        } else if (fCallback != null) {
            fCallback.accept("PLATFORM_RESPONSE_CITYLIST_RESULT_ISNULL", "CityList  Result  is null");
        }

    }

    private static void notifyCallback(BiConsumer fCallback, UserCardsResponse userCardsResponse) {
        if (fCallback != null) {
            fCallback.accept(userCardsResponse.getCode(), userCardsResponse.getMessage());
        }

    }

    /**
     * A null response goes to failureCallback without a null check on the callback. A response
     * that is not successful passes its own code and message on through notifyCallback.
     */
    private static void dispatchCityListResponse(BiConsumer failureCallback, Consumer successCallback, UserCardsResponse userCardsResponse) {
        if (EmptyUtils.isNull(userCardsResponse)) {
            failureCallback.accept("PLATFORM_RESPONSE_CITYLIST_RESULT_ISNULL", "PLATFORM_RESPONSE_CITYLIST_RESULT_ISNULL  CityList Response is null");
        } else {
            Runnable successConsumer = () -> {
                handleCityListResponse(userCardsResponse, successCallback, failureCallback);
            };
            Runnable errorConsumer = () -> {
                notifyCallback(failureCallback, userCardsResponse);
            };
            if (userCardsResponse.isSuccess()) {
                successConsumer.run();
            } else {
                errorConsumer.run();
            }

        }
    }

    /**
     * Server errors of type BwtApiError pass on their own code and message. Any other error is
     * reported as code "10002", with the cause's message, or the error's string form when there is
     * no cause.
     */
    private static void handleRequestError(BiConsumer failureCallback, VolleyError throwable) {
        if (throwable instanceof BwtApiError) {
            BwtApiError error = (BwtApiError) throwable;
            ((Runnable) () -> {
                handleBizError(failureCallback, error);
            }).run();
        } else {
            Throwable t = throwable.getCause();
            if (failureCallback != null) {
                failureCallback.accept("10002", t != null ? t.getMessage() : String.valueOf(throwable));
            }
        }

    }

    private static void handleBizError(BiConsumer fCallback, BwtApiError throwable) {
        if (fCallback != null) {
            fCallback.accept(throwable.getErrcode(), throwable.getErrmsg());
        }

    }

    /**
     * Only the move of pending callbacks into notifyCallbacks is locked, so callbacks queued by
     * requestCityList from then on wait for the next request instead of being lost.
     */
    private void onCityListFailed(Result<String, String> result) {
        log(String.format("getCityList [[callback]] Failed, errorCode:%s, desc:%s", result.first, result.second));
        this.handler.removeCallbacks(this.timeoutTask);
        this.setRequesting(false);
        synchronized (this) {
            EmptyUtils.copyInto(this.pendingCallbacks, this.notifyCallbacks);
            this.pendingCallbacks.clear();
        }

        Iterator iterator = this.notifyCallbacks.iterator();

        while (iterator.hasNext()) {
            final CityListCallback callback = (CityListCallback) iterator.next();
            callback.onError(result.first, result.second);
        }

        // Failures are cached too, so for the next 3 seconds requestCityList answers with this
        // same error without starting a new request.
        this.cache = new Quad<Long, List<Object>, Boolean, Result<String, String>>(System.currentTimeMillis(), (List) null, false, result);
    }

    private static void log(String msg) {
        SdkUtils.logDebug(TAG + ": " + msg);
    }

    private void fetchCityList(String cityCode, Consumer<List<Object>> successCallback, BiConsumer<String, String> failureCallback) {
        ApiRequests.fetchUserCards(cityCode, (given0) -> {
            dispatchCityListResponse(failureCallback, successCallback, given0);
        }, (given0) -> {
            handleRequestError(failureCallback, given0);
        });
    }

    /**
     * The service scope from requestCityList arrives here as versionName and is then passed as the
     * first argument of fetchUserCards. postSuccess and postFailure are the final receivers of the
     * request's result.
     */
    private void startRequest(String tagName, String versionName) {
        Consumer<List> successCallback = this::postSuccess;
        BiConsumer<String, String> failureCallback = this::postFailure;
        CountdownCallback countdown = new CountdownCallback(0);
        countdown.wrapConsumer2(failureCallback);
        countdown.setCallback(() -> {
            doGetCityList(tagName, versionName, successCallback, failureCallback);
        }).runCallback();
    }

    private void doGetCityList(String tagName, String versionName, Consumer successCallback, BiConsumer failureCallback) {
        log(String.format("==========getCityList do...========>>>>> <TAG:%s>", tagName));
        this.fetchCityList(versionName, successCallback, failureCallback);
    }

    private void setRequesting(boolean requesting) {
        this.requesting = requesting;
    }

    /**
     * BaseQrRule.clearCacheOnErrorCode runs before the callbacks are notified. handleMessage is
     * called directly, so the failure is handled on the thread that reported it, not queued on the
     * main looper.
     */
    private void postFailure(String errorCode, String errorStr) {
        Message msg = this.handler.obtainMessage();
        msg.what = 3;
        msg.obj = new Result(errorCode, errorStr);
        BaseQrRule.clearCacheOnErrorCode(errorCode);
        this.handler.handleMessage(msg);
    }

    /**
     * Uses message code 2, which CityListHandler accepts only if the object is a List; anything
     * else is dropped and the queued callbacks are not called.
     */
    private void postSuccess(List object) {
        Message msg = this.handler.obtainMessage();
        msg.what = 2;
        msg.obj = object;
        this.handler.handleMessage(msg);
    }

    private boolean isRequesting() {
        return this.requesting;
    }

    // A cached result stays valid for 3 seconds
    private boolean isCacheValid() {
        boolean result;

        // Expired entries are cleared here. For example, an entry stored at 10000 ms is still
        // valid at 13000 ms, since 13000 < 13000 is false, but is dropped at 13001 ms.
        if (EmptyUtils.isNull(this.cache)) {
            result = false;
        } else {
            long cacheTime = (Long) this.cache.first;
            long now = System.currentTimeMillis();
            if (cacheTime + 3000L < now) {
                this.cache = null;
                result = false;
            } else {
                result = true;
            }
        }

        return result;
    }

    /**
     * Synchronized, so the cache check, the queueing of the callback and the requesting flag
     * change together. A cache hit answers only this caller, right away and on the calling thread,
     * and its callback is never queued.
     */
    public synchronized void requestCityList(String serviceScope, String tagName, CityListCallback callback) {
        log(String.format("CityList  [[entrance]] .... requestCityList .... <TAG:%s>", tagName));

        if (this.isCacheValid()) {
            Quad<Long, List<Object>, Boolean, Result<String, String>> cache = this.cache;
            if (cache.third) {
                log(String.format("requestCityList [[callback]] Success..cache  .... <TAG:%s>", tagName));
                if (EmptyUtils.isNotNull(callback)) {
                    callback.onSuccess(cache.second);
                }
            } else {
                log(String.format(" requestCityList [[callback]] Failed..cache..<TAG:%s>.  param: [errorCode:%s, desc:%s]", tagName, cache.fourth.first, cache.fourth.second));
                if (EmptyUtils.isNotNull(callback)) {
                    callback.onError(cache.fourth.first, cache.fourth.second);
                }
            }
        } else {
            if (!EmptyUtils.isNull(callback)) {
                // A null callback is not queued, but it can still start a request, so the cache is
                // filled for later callers.
                this.pendingCallbacks.add(callback);
            }

            if (this.isRequesting()) {
                log(String.format("getCityList request in process....just wait.  .... <TAG:%s>", tagName));
            } else {
                log(String.format("getCityList request start....  .... <TAG:%s>", tagName));
                this.setRequesting(true);
                // The timeout is posted before the request is submitted, so it is armed even if
                // the executor runs the request late.
                this.handler.postDelayed(this.timeoutTask, 6000L);
                this.executor.submit(() -> {
                    this.startRequest(tagName, serviceScope);
                });
            }

        }
    }

    /**
     * Marked synchronized like requestCityList, so no callback can be queued while pending
     * callbacks move into notifyCallbacks. An empty or null list is still treated as success and
     * cached.
     */
    public synchronized void onCityListSuccess(List<Object> pList) {
        log(String.format("getCityList [[callback]] Success,pList isempty:%s", !EmptyUtils.isNotEmpty(pList)));
        this.handler.removeCallbacks(this.timeoutTask);
        this.setRequesting(false);
        EmptyUtils.copyInto(this.pendingCallbacks, this.notifyCallbacks);
        this.pendingCallbacks.clear();
        Iterator iterator = this.notifyCallbacks.iterator();

        while (iterator.hasNext()) {
            final CityListCallback callback = (CityListCallback) iterator.next();
            callback.onSuccess(pList);
        }

        this.cache = new Quad<Long, List<Object>, Boolean, Result<String, String>>(System.currentTimeMillis(), pList, true, (Result) null);
    }

    private static class CityListHandler extends Handler {
        public CityListHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            // Message codes: 2 carries a List for success; 3 carries a (code, message) Result for
            // failure or timeout. Any other code is ignored.
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    if (msg.obj instanceof List) {
                        CityListManager.getInstance().onCityListSuccess((List) msg.obj);
                    }
                    break;
                case 3:
                    CityListManager.getInstance().onCityListFailed((Result) msg.obj);
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * The instance is created when this holder class is first loaded, on the first getInstance
     * call, and the handler callbacks always reach this same instance.
     */
    private static class SingletonHolder {
        private static CityListManager INSTANCE = new CityListManager();
    }
}
