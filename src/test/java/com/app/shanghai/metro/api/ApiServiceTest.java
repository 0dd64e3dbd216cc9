/*
 * Runs ApiService against a local StubServer that carries the app and main backends, with the
 * "metro.api.url" property pointed at it and a rider's token stored before the service is built.
 * The reflective test calls each public instance method of ApiService, builds an argument or
 * callback for each parameter type, fires all the calls, and then idles the main looper until
 * every Result holds an answer or a failure. The other tests check that a report to another host
 * gets no token header, that posted data is read back, and that a missing token or a stopped
 * server reaches the failure paths.
 */
package com.app.shanghai.metro.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import com.app.shanghai.metro.base.BaseResponse;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.input.TravelFlowReq;
import com.app.shanghai.metro.input.TravelScoreReq;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.StationRunTimeModelRsp;
import com.app.shanghai.metro.output.TravelFlowListRes;
import com.app.shanghai.metro.output.TravelRecordModel;
import com.app.shanghai.metro.output.getCollectionListRes;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subscribers.DisposableSubscriber;
import stubserver.AppBackend;
import stubserver.MainBackend;
import stubserver.StubServer;

/** ApiService against the app's server stand-in, signed in as its demo rider. */
@RunWith(RobolectricTestRunner.class)
public class ApiServiceTest {
    /**
     * A new StubServer is made for each test and stopped in tearDown, so one test's posted data
     * does not reach the next.
     */
    private StubServer server;
    private ApiService api;

    @Before
    public void setUp() throws Exception {
        // Routes are registered before start, and ApiService is built last, once the URL property
        // and the token are in place; the signed-out test likewise builds a new ApiService after
        // removing the token.
        server = new StubServer();
        AppBackend backend = AppBackend.register(server);
        MainBackend.register(server);
        server.start();
        System.setProperty("metro.api.url", AppBackend.url(server));
        Application app = RuntimeEnvironment.getApplication();
        // SharePreferenceUtils is given the application first, so the token on the next line can
        // be stored under "AUTHTOKEN".
        SharePreferenceUtils.getInstance(app);
        SharePreferenceUtils.putString("AUTHTOKEN", backend.token("13800138000"));
        api = new ApiService(app);
    }

    @After
    public void tearDown() {
        // Clearing the property keeps a later test in the same JVM from picking up the URL of this
        // stopped server.
        server.stop();
        System.clearProperty("metro.api.url");
    }

    /** Records the one answer (or failure) of a call. */
    private static class Result {
        /**
         * Only one of these two fields is expected to be set: the success hook fills response, and
         * the failure hook fills errorCode.
         */
        BaseResponse response;
        String errorCode;

        /**
         * A success that delivers a null response does not count, so such a call stays pending
         * until await times out.
         */
        boolean done() {
            return response != null || errorCode != null;
        }
    }

    /**
     * Polls for up to 10 s, idling the main looper so callbacks posted there can run and sleeping
     * 5 ms between rounds. It returns on timeout without failing, and the assertions that follow
     * name any call still unanswered.
     */
    private static void await(Result... results) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end && !Arrays.stream(results).allMatch(Result::done)) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
    }

    /**
     * Picks the callback by the parameter's declared type: a ViewCallback type first, then a
     * GenericSubscriber type, and a ContextCallback on the application for anything else. Each one
     * writes into the given Result.
     */
    private Object callback(Class<?> type, Result result) {
        if (ViewCallback.class.isAssignableFrom(type)) {
            // The view is null because only the success and error hooks are used here.
            return new ViewCallback<BaseResponse>((BaseView) null) {
                @Override
                protected void onSuccess(BaseResponse response) {
                    result.response = response;
                }

                @Override
                protected void onError(String code, String msg) {
                    result.errorCode = code;
                }
            };
        }
        if (GenericSubscriber.class.isAssignableFrom(type)) {
            return new GenericSubscriber<BaseResponse>() {
                @Override
                protected void onSuccess(BaseResponse response) {
                    result.response = response;
                }

                @Override
                protected void onFailure(String code, String msg) {
                    result.errorCode = code;
                }
            };
        }
        return new ContextCallback<BaseResponse>(RuntimeEnvironment.getApplication()) {
            @Override
            protected void onResponse(BaseResponse response) {
                result.response = response;
            }

            @Override
            protected void onFailure(String code, String msg) {
                result.errorCode = code;
            }
        };
    }

    /**
     * An int gets 1, so getTravelFlowList(int, callback) asks for page 1. The four request types
     * get filled-in objects, and any other type receives the text as it is.
     */
    private static Object argument(Class<?> type, String text) {
        if (type == int.class) {
            return 1;
        }
        // One record whose mark is "01000000" and whose in-station is 陆家嘴;
        // whatTheAppPostsIsReadBack expects this station back as the first in-station of the
        // travel list.
        if (type == TravelFlowReq.class) {
            TravelRecordModel record = new TravelRecordModel();
            record.setMark("01000000");
            record.setInStationName("陆家嘴");
            TravelFlowReq req = new TravelFlowReq();
            req.travelFlowModelList = Arrays.asList(record);
            return req;
        }
        if (type == CollectModReq.class) {
            CollectModReq req = new CollectModReq();
            req.id = "1";
            req.collectName = "新家";
            return req;
        }
        if (type == GetUnionMetroPayAccessUrl.class) {
            return new GetUnionMetroPayAccessUrl("register", "unionmetropay");
        }
        if (type == TravelScoreReq.class) {
            TravelScoreReq req = new TravelScoreReq();
            req.score = 5;
            req.outStation = "人民广场";
            return req;
        }
        // The caller passes the method's own text only for the first parameter and "" for the
        // rest.
        return text;
    }

    @Test
    public void everyMethodReachesTheServerStandIn() throws Exception {
        // Text arguments by method (others: the first station, line or city the data holds).
        Map<String, String> texts = new HashMap<>();
        // Keys must match method names exactly; a method not listed gets "人民广场" as its first
        // argument.
        texts.put("getBanners", "home");
        texts.put("getBannerList", "qrcode");
        texts.put("getIcons", "default");
        texts.put("getUrl", "customerservices");
        texts.put("getWeather", "310000");
        texts.put("getLineDetail", "1");
        texts.put("getTrainRunTime", "2");
        texts.put("getTrainDetail", "1-0-100");
        texts.put("getTrainDetailObservable", "10-1-100");
        texts.put("getMerchantState", "100001");
        texts.put("checkCity", "100007");
        texts.put("verifyChannel", "100008");
        texts.put("getChannelPays", "100009");
        texts.put("getChannelPayList", "100011");
        texts.put("collectStation", "陆家嘴");
        texts.put("deleteCollect", "2");
        texts.put("getBusUnionInfo", "100005");
        texts.put("bindBusUnion", "100005");
        texts.put("activateCityCard", "0512");
        texts.put("getStationBanners", "out_station");
        texts.put("report", "ads/imp?ad=out_gift");

        // Keyed by method name, so when a method is overloaded, a later overload's Result replaces
        // the earlier one, and only the last one is awaited and checked.
        Map<String, Result> results = new LinkedHashMap<>();
        // Static and non-public methods are skipped, and getDeclaredMethods gives no fixed order.
        for (Method method : ApiService.class.getDeclaredMethods()) {
            if (!Modifier.isPublic(method.getModifiers()) || Modifier.isStatic(method.getModifiers())) {
                continue;
            }
            Result result = new Result();
            results.put(method.getName(), result);
            Class<?>[] types = method.getParameterTypes();
            Object[] args = new Object[types.length];
            String text = texts.getOrDefault(method.getName(), "人民广场");
            // A method returning Observable takes no callback: every parameter gets a plain
            // argument, and the returned Observable is subscribed to after the call.
            boolean observable = method.getReturnType() == Observable.class;
            for (int i = 0; i < types.length; i++) {
                boolean last = i == types.length - 1;
                // For a callback method the last parameter gets the callback. Example:
                // collectStation's parameters become "陆家嘴", "", "", "", "" and a ContextCallback.
                args[i] = last && !observable ? callback(types[i], result) : argument(types[i], i == 0 ? text : "");
            }
            // An exception thrown inside the method comes out wrapped in InvocationTargetException
            // and fails the test at once.
            Object returned = method.invoke(api, args);
            if (observable) {
                ((Observable<?>) returned).subscribe(r -> result.response = (BaseResponse) r, e -> result.errorCode = "-1");
            }
        }
        // All calls are sent before this single wait, so they share the one 10 s budget.
        await(results.values().toArray(new Result[0]));

        // At least 60 distinct method names must have been called, and each must have a response
        // with a non-null errCode; the message names the failure code of any call that failed.
        assertTrue(results.size() >= 60);
        for (Map.Entry<String, Result> entry : results.entrySet()) {
            assertNotNull(entry.getKey() + " has no answer (failure " + entry.getValue().errorCode + ")", entry.getValue().response);
            assertNotNull(entry.getKey(), entry.getValue().response.errCode);
        }
        // Filtered by the request: the station's lines and only the requested city's channels.
        StationRunTimeModelRsp runTimes = (StationRunTimeModelRsp) results.get("getStationRunTime").response;
        assertEquals("人民广场", runTimes.myStationRunTimeModelList.get(0).stationName);
        assertEquals(2, runTimes.myStationRunTimeModelList.get(0).stationRunTimes.size());
        // getChannelPays was sent "100009" and should get two channels back, with "jdmetropay"
        // first.
        ChannelPayRsp channels = (ChannelPayRsp) results.get("getChannelPays").response;
        assertEquals(2, channels.list.size());
        assertEquals("jdmetropay", channels.list.get(0).ChannelPay);
    }

    @Test
    public void anAdvertsTrackerOnAnotherHostGetsNoneOfTheRidersHeaders() throws Exception {
        // Case-insensitive, so "token" is found whatever case the client used for the header name.
        Map<String, String> tracked = new java.util.TreeMap<>(String.CASE_INSENSITIVE_ORDER);
        server.route("/tracker/", request -> {
            tracked.putAll(request.headers);
            return StubServer.Response.status(200);
        });
        Result reported = new Result();
        api.report(server.url().replace("127.0.0.1", "localhost") + "tracker/imp?ad=1", (ViewCallback) callback(ViewCallback.class, reported));
        await(reported);

        // A Host header shows that the request arrived, so a missing "token" header is meaningful.
        assertTrue(tracked.containsKey("Host"));
        assertFalse(tracked.containsKey("token"));
    }

    @Test
    public void whatTheAppPostsIsReadBack() throws Exception {
        // The three writes are awaited together before any read starts, so the reads see what was
        // posted.
        Result added = new Result();
        api.collectStation("0208", "陆家嘴", "", "03", "8", (ContextCallback) callback(ContextCallback.class, added));
        Result uploaded = new Result();
        api.uploadTravelFlow((TravelFlowReq) argument(TravelFlowReq.class, ""), (ContextCallback) callback(ContextCallback.class, uploaded));
        Result updated = new Result();
        api.updateUserInfo("通勤族", "2", "", (ContextCallback) callback(ContextCallback.class, updated));
        await(added, uploaded, updated);

        Result collections = new Result();
        api.getCollections((ViewCallback) callback(ViewCallback.class, collections));
        Result travel = new Result();
        api.getTravelFlowList(1, (ContextCallback) callback(ContextCallback.class, travel));
        Result user = new Result();
        // getUserInfo takes a DisposableSubscriber, and the ContextCallback from callback() is
        // passed as one.
        api.getUserInfo((DisposableSubscriber) callback(ContextCallback.class, user));
        await(collections, travel, user);

        getCollectionListRes list = (getCollectionListRes) collections.response;
        // The new collection is expected at the end of the list, under the station name it was
        // posted with.
        assertEquals("陆家嘴", list.stationCollectList.get(list.stationCollectList.size() - 1).collectName);
        assertEquals("陆家嘴", ((TravelFlowListRes) travel.response).travelFlowList.get(0).getInStationName());
        assertEquals("通勤族", ((GetUserInfoRes) user.response).nickName);
    }

    @Test
    public void signedOutOrUnreachableAnswersReachTheFailureHooks() throws Exception {
        // Without the token, the signed-out answer is expected as a response with errCode "9998",
        // not through the failure hook.
        SharePreferenceUtils.remove("AUTHTOKEN");
        Result signedOut = new Result();
        new ApiService(RuntimeEnvironment.getApplication()).getUserInfo((DisposableSubscriber) callback(ContextCallback.class, signedOut));
        await(signedOut);
        assertEquals("9998", signedOut.response.errCode);

        // The server is stopped before the call so that the request cannot connect, and
        // GenericSubscriber's failure hook is expected to report "-1".
        server.stop();
        Result unreachable = new Result();
        new ApiService(RuntimeEnvironment.getApplication()).getAccessCode((GenericSubscriber) callback(GenericSubscriber.class, unreachable));
        await(unreachable);
        assertEquals("-1", unreachable.errorCode);
    }
}
