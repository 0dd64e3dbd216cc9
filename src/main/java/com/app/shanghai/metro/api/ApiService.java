/*
 * Wraps the Retrofit interface MetroApi so that screens get each server reply on the main thread
 * through a callback. The constructor derives a client from the shared static OkHttpClient and
 * adds one interceptor that stamps headers on requests to the API host. It then builds one
 * MetroApi proxy. Most public calls hand a MetroApi Observable to a subscribe overload, chosen at
 * compile time by whether the callback is a DisposableSubscriber or a DisposableObserver. The few
 * methods that return an Observable apply only the threading and leave subscribing to the caller.
 * Several public methods send exactly the same request as another one.
 */
package com.app.shanghai.metro.api;

import android.content.Context;

import com.alibaba.fastjson.support.retrofit.Retrofit2ConverterFactory;
import com.app.shanghai.metro.base.ContextCallback;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.base.ViewCallback;
import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.input.TravelScoreReq;
import com.app.shanghai.metro.input.TravelFlowReq;
import com.app.shanghai.metro.output.AccessCodeRsp;
import com.app.shanghai.metro.output.BannerAdRes;
import com.app.shanghai.metro.output.BindCardStatusRsp;
import com.app.shanghai.metro.output.BusTravelRecordResp;
import com.app.shanghai.metro.output.BusUnionInfoResp;
import com.app.shanghai.metro.output.ChannelPayRsp;
import com.app.shanghai.metro.output.GetNoticesRes;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.output.IconRes;
import com.app.shanghai.metro.output.InfoRes;
import com.app.shanghai.metro.output.IsHideQrcodeMenuRes;
import com.app.shanghai.metro.output.MerchantListResp;
import com.app.shanghai.metro.output.MetroPayAccountInfo;
import com.app.shanghai.metro.output.MetropayTypeRes;
import com.app.shanghai.metro.output.PayResultRsp;
import com.app.shanghai.metro.output.PaySignRsp;
import com.app.shanghai.metro.output.PopupResp;
import com.app.shanghai.metro.output.PushMessageRes;
import com.app.shanghai.metro.output.QrMerchantState;
import com.app.shanghai.metro.output.ShowMenuRsp;
import com.app.shanghai.metro.output.StationPlanRunTimeResponse;
import com.app.shanghai.metro.output.StationRunTimeModelRsp;
import com.app.shanghai.metro.output.StationSimpleResponse;
import com.app.shanghai.metro.output.SzAuthSignRsp;
import com.app.shanghai.metro.output.TMarketRes;
import com.app.shanghai.metro.output.TrainDetailGetRes;
import com.app.shanghai.metro.output.TrainRunTimeModeRsp;
import com.app.shanghai.metro.output.TravelFlowListRes;
import com.app.shanghai.metro.output.TravelScoreTagRes;
import com.app.shanghai.metro.output.UQrCodeRes;
import com.app.shanghai.metro.output.UnionMetropayAccessUrlRes;
import com.app.shanghai.metro.output.UpdateUserInfoRes;
import com.app.shanghai.metro.output.UserCouponRsp;
import com.app.shanghai.metro.output.WeatherInfoResp;
import com.app.shanghai.metro.output.WechatSignResp;
import com.app.shanghai.metro.output.XmSignApplyRsp;
import com.app.shanghai.metro.output.appOssTokenRes;
import com.app.shanghai.metro.output.collectStationRes;
import com.app.shanghai.metro.output.commonRes;
import com.app.shanghai.metro.output.getCollectionListRes;
import com.app.shanghai.metro.output.getLineDetailRes;
import com.app.shanghai.metro.output.getPushConfigRes;
import com.app.shanghai.metro.output.getUrlRes;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * The app's server. Every call runs on an io thread and answers on the main thread through the
 * callback it is given (whose onSuccess / onError the callers override), and returns the
 * subscription so that a presenter can end it. Each request to the server's host carries the
 * session token, the language and the device facts of AppBaseInfoUtil as headers.
 *
 * The server's address is the system property "metro.api.url" (default DEFAULT_URL).
 */
public class ApiService {
    /**
     * Used when the system property is absent; getBaseUrl adds a trailing slash to any value that
     * lacks one.
     */
    public static final String DEFAULT_URL = "https://api.metro.example/app/";
    /**
     * The preference key whose stored value becomes the "token" header. It is read on every
     * request, so a token saved after this object is built is still sent.
     */
    private static final String AUTHTOKEN = "AUTHTOKEN";
    /**
     * Built lazily by getHttpClient and shared by every ApiService instance.
     */
    private static OkHttpClient httpClient;

    /**
     * Created once in the constructor; each public method calls exactly one of its endpoints.
     */
    private final MetroApi api;

    public ApiService(Context context) {
        // A fresh AppBaseInfoUtil is built for each ApiService. Passing null to the other
        // constructor sends only the token and language headers.
        this(context, new AppBaseInfoUtil(context));
    }

    public ApiService(Context context, AppBaseInfoUtil baseInfoUtil) {
        // The returned instance is discarded; the call runs before the interceptor reads through
        // the static getString.
        SharePreferenceUtils.getInstance(context);
        // The host is taken once, here. HttpUrl.get throws IllegalArgumentException for a
        // malformed property value, and construction then fails.
        String apiHost = HttpUrl.get(getBaseUrl()).host();
        // newBuilder copies the shared client's settings and shares its connection pool. The
        // interceptor lands only on this copy, so the client from getHttpClient sends no headers.
        OkHttpClient client = getHttpClient().newBuilder().addInterceptor(chain -> {
            // An absolute address on another host (an advert's tracking link) gets none of them.
            if (!chain.request().url().host().equals(apiHost)) {
                return chain.proceed(chain.request());
            }
            // header replaces any value already set under that name, so a token header set by the
            // caller is overwritten.
            Request.Builder request = chain.request().newBuilder()
                    .header("token", SharePreferenceUtils.getString(AUTHTOKEN))
                    .header("language", AppLanguageUtils.getCurrentLanguage());
            // toHeaders is read as alternating names and values: {"model","X","os",null} sends
            // model: X and os with an empty value.
            String[] headers = baseInfoUtil != null ? baseInfoUtil.toHeaders() : new String[0];
            // The test i + 1 < length drops a trailing name that has no value, so a five-element
            // array sends two headers.
            for (int i = 0; i + 1 < headers.length; i += 2) {
                // OkHttp rejects a null header value, hence the empty string in its place.
                request.header(headers[i], headers[i + 1] != null ? headers[i + 1] : "");
            }
            // Only requests to apiHost reach this point, carrying the replaced headers.
            return chain.proceed(request.build());
        }).build();
        // Retrofit requires a base URL ending in "/", which getBaseUrl guarantees. The fastjson
        // factory converts request bodies and replies, and the RxJava2 factory lets MetroApi
        // methods return Observable.
        api = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client)
                .addConverterFactory(Retrofit2ConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build()
                .create(MetroApi.class);
    }

    /** The server's address, ending in "/". */
    public static String getBaseUrl() {
        // The property is read on every call, so setting it after an ApiService exists does not
        // change that instance's host or base.
        String url = System.getProperty("metro.api.url", DEFAULT_URL);
        return url.endsWith("/") ? url : url + "/";
    }

    /** The HTTP client the app's requests share. */
    public static synchronized OkHttpClient getHttpClient() {
        // The class lock makes concurrent first calls build a single client, with a 15 s connect
        // timeout and a 20 s read timeout.
        if (httpClient == null) {
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(20, TimeUnit.SECONDS)
                    .build();
        }
        return httpClient;
    }

    private static <T> ObservableTransformer<T, T> schedulers() {
        // subscribeOn runs the request on the io pool. observeOn then delivers the reply, the
        // error and the completion on the main thread, so callbacks may touch views.
        return upstream -> upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private static <T> Disposable subscribe(Observable<T> call, DisposableSubscriber<? super T> callback) {
        // The path for DisposableSubscriber callbacks. The Observable becomes a Flowable, and
        // LATEST keeps only the newest item if the subscriber has not requested one. subscribeWith
        // returns the callback itself as the Disposable.
        return call.compose(ApiService.<T>schedulers()).toFlowable(BackpressureStrategy.LATEST).subscribeWith(callback);
    }

    private static <T> Disposable subscribe(Observable<T> call, DisposableObserver<? super T> callback) {
        // The path for DisposableObserver callbacks. Disposing the returned callback cancels the
        // HTTP call if it is still running.
        return call.compose(ApiService.<T>schedulers()).subscribeWith(callback);
    }

    public Disposable getSzAuthSign(String appKey, String appId, String signature, String nonce, GenericSubscriber<SzAuthSignRsp> callback) {
        // Nothing is sent until subscribe runs here, and each call to this method starts a new
        // request.
        return subscribe(api.getSzAuthSign(appKey, appId, signature, nonce), callback);
    }

    public Disposable uploadTravelFlow(TravelFlowReq req, ContextCallback<commonRes> callback) {
        // The TravelFlowReq is sent as a JSON body by the converter.
        return subscribe(api.uploadTravelFlow(req), callback);
    }

    public Disposable getTravelFlowList(int page, ContextCallback<TravelFlowListRes> callback) {
        // page is an int, so it is always sent in the query.
        return subscribe(api.getTravelFlowList(page), callback);
    }

    public Disposable getBusRecords(int page, ViewCallback<BusTravelRecordResp> callback) {
        return subscribe(api.getBusRecords(page), callback);
    }

    public Disposable getBanners(String page, String showType, String stationName, ViewCallback<BannerAdRes> callback) {
        // Retrofit leaves a String query value out when it is null.
        return subscribe(api.getBanners(page, showType, stationName), callback);
    }

    public Disposable getBannerList(String page, String showType, String stationName, ViewCallback<BannerAdRes> callback) {
        // Sends the same banner request as getBanners.
        return subscribe(api.getBanners(page, showType, stationName), callback);
    }

    public Disposable getIcons(String type, ViewCallback<IconRes> callback) {
        return subscribe(api.getIcons(type), callback);
    }

    public Disposable getMetroInfo(String infoType, String pageNo, String pageSize, ViewCallback<InfoRes> callback) {
        return subscribe(api.getMetroInfo(infoType, pageNo, pageSize), callback);
    }

    public Disposable getNotices(String lineNo, String stationName, String type, ViewCallback<GetNoticesRes> callback) {
        return subscribe(api.getNotices(lineNo, stationName, type), callback);
    }

    public Disposable getWeather(String adcode, ViewCallback<WeatherInfoResp> callback) {
        return subscribe(api.getWeather(adcode), callback);
    }

    public Disposable getPopup(ViewCallback<PopupResp> callback) {
        return subscribe(api.getPopup(), callback);
    }

    public Disposable getPushConfig(ViewCallback<getPushConfigRes> callback) {
        return subscribe(api.getPushConfig(), callback);
    }

    public Disposable getPushMessages(ViewCallback<PushMessageRes> callback) {
        return subscribe(api.getPushMessages(), callback);
    }

    public Disposable getStationRunTime(String stations, ViewCallback<StationRunTimeModelRsp> callback) {
        // stations is passed as one query value, in whatever format the caller gives.
        return subscribe(api.getStationRunTime(stations), callback);
    }

    public Disposable getLineDetail(String lineNo, ContextCallback<getLineDetailRes> callback) {
        return subscribe(api.getLineDetail(lineNo), callback);
    }

    public Disposable getTrainRunTime(String lineNo, ViewCallback<TrainRunTimeModeRsp> callback) {
        return subscribe(api.getTrainRunTime(lineNo), callback);
    }

    public Disposable getTrainDetail(String trainGroupId, ViewCallback<TrainDetailGetRes> callback) {
        return subscribe(api.getTrainDetail(trainGroupId), callback);
    }

    /**
     * Takes a plain DisposableSubscriber, so this always uses the Flowable path.
     */
    public Disposable getUserInfo(DisposableSubscriber<GetUserInfoRes> callback) {
        return subscribe(api.getUserInfo(), callback);
    }

    public Disposable updateUserInfo(String nickName, String sex, String headImg, ContextCallback<UpdateUserInfoRes> callback) {
        // A null nickName, sex or headImg is left out of the form rather than sent empty.
        return subscribe(api.updateUserInfo(nickName, sex, headImg), callback);
    }

    public Disposable getOssToken(ContextCallback<appOssTokenRes> callback) {
        return subscribe(api.getOssToken(), callback);
    }

    public Disposable getShowMenu(ViewCallback<ShowMenuRsp> callback) {
        return subscribe(api.getShowMenu(), callback);
    }

    public Disposable getUrl(String type, ContextCallback<getUrlRes> callback) {
        return subscribe(api.getUrl(type), callback);
    }

    public Disposable getCollections(ViewCallback<getCollectionListRes> callback) {
        return subscribe(api.getCollections(), callback);
    }

    public Disposable collectStation(String stationID, String stationName, String segmentStationID1, String stationType, String stationIndex, ContextCallback<collectStationRes> callback) {
        return subscribe(api.collectStation(stationID, stationName, segmentStationID1, stationType, stationIndex), callback);
    }

    public Disposable modifyCollect(CollectModReq req, ContextCallback<collectStationRes> callback) {
        return subscribe(api.modifyCollect(req), callback);
    }

    public Disposable deleteCollect(String id, String type, String flag, ContextCallback<collectStationRes> callback) {
        return subscribe(api.deleteCollect(id, type, flag), callback);
    }

    public Disposable getAccessCode(GenericSubscriber<AccessCodeRsp> callback) {
        return subscribe(api.getAccessCode(), callback);
    }

    public Disposable getQrCode(String deviceModel, String appVersion, String systemVersion, String qrType, ContextCallback<UQrCodeRes> callback) {
        // The device and version facts go here as form fields, besides the headers the interceptor
        // adds.
        return subscribe(api.getQrCode(deviceModel, appVersion, systemVersion, qrType), callback);
    }

    public Disposable isHideQrcodeMenu(ContextCallback<IsHideQrcodeMenuRes> callback) {
        return subscribe(api.isHideQrcodeMenu(), callback);
    }

    public Disposable getIsHideQrcodeMenu(ContextCallback<IsHideQrcodeMenuRes> callback) {
        // Same request as isHideQrcodeMenu.
        return subscribe(api.isHideQrcodeMenu(), callback);
    }

    public Disposable getWechatSign(ViewCallback<WechatSignResp> callback) {
        return subscribe(api.getWechatSign(), callback);
    }

    public Disposable getMerchantList(ViewCallback<MerchantListResp> callback) {
        // This method and getMerchants both send scene "all"; the next two differ only in the
        // scene value.
        return subscribe(api.getMerchantList("all"), callback);
    }

    public Disposable getMerchants(ViewCallback<MerchantListResp> callback) {
        return subscribe(api.getMerchantList("all"), callback);
    }

    public Disposable getSwitchMerchantList(ViewCallback<MerchantListResp> callback) {
        return subscribe(api.getMerchantList("switch"), callback);
    }

    public Disposable getDisplayMerchantList(ViewCallback<MerchantListResp> callback) {
        return subscribe(api.getMerchantList("display"), callback);
    }

    public Disposable getMerchantState(String merchantId, GenericSubscriber<QrMerchantState> callback) {
        return subscribe(api.getMerchantState(merchantId), callback);
    }

    public Disposable checkCity(String cityCode, ViewCallback<commonRes> callback) {
        return subscribe(api.checkCity(cityCode), callback);
    }

    public Disposable verifyChannel(String cityCode, ViewCallback<commonRes> callback) {
        // Same city check as checkCity.
        return subscribe(api.checkCity(cityCode), callback);
    }

    public Disposable getPayTypes(ContextCallback<MetropayTypeRes> callback) {
        return subscribe(api.getPayTypes(), callback);
    }

    public Disposable getMetroPayAccountInfo(String cityCode, ViewCallback<MetroPayAccountInfo> callback) {
        return subscribe(api.getMetroPayAccountInfo(cityCode), callback);
    }

    public Disposable getCoupons(int pageNum, int pageSize, String status, ViewCallback<UserCouponRsp> callback) {
        // pageNum and pageSize are ints and always sent; status is dropped when null.
        return subscribe(api.getCoupons(pageNum, pageSize, status), callback);
    }

    public Disposable exchangeCoupon(String code, ViewCallback<commonRes> callback) {
        return subscribe(api.exchangeCoupon(code), callback);
    }

    public Disposable getChannelPays(String cityCode, ViewCallback<ChannelPayRsp> callback) {
        return subscribe(api.getChannelPays(cityCode), callback);
    }

    public Disposable getChannelPayList(String cityCode, ViewCallback<ChannelPayRsp> callback) {
        // Same request as getChannelPays.
        return subscribe(api.getChannelPays(cityCode), callback);
    }

    public Disposable paySign(String channelPay, String cityCode, String returnUrl, String refno, ViewCallback<PaySignRsp> callback) {
        return subscribe(api.paySign(channelPay, cityCode, returnUrl, refno), callback);
    }

    public Disposable getPaySign(String channelPay, String cityCode, String returnUrl, String channelKey, ViewCallback<PaySignRsp> callback) {
        // channelKey is sent in the field named refno, so for equal arguments this request matches
        // paySign exactly.
        return subscribe(api.paySign(channelPay, cityCode, returnUrl, channelKey), callback);
    }

    public Disposable xmSignApply(ViewCallback<XmSignApplyRsp> callback) {
        return subscribe(api.xmSignApply(), callback);
    }

    public Disposable getPayResult(String cityCode, String outTradeNo, ViewCallback<PayResultRsp> callback) {
        return subscribe(api.getPayResult(cityCode, outTradeNo), callback);
    }

    public Disposable queryPayResult(String cityCode, String outTradeNo, ViewCallback<PayResultRsp> callback) {
        // Same request as getPayResult.
        return subscribe(api.getPayResult(cityCode, outTradeNo), callback);
    }

    public Disposable getUnionAccessUrl(GetUnionMetroPayAccessUrl req, ContextCallback<UnionMetropayAccessUrlRes> callback) {
        return subscribe(api.getUnionAccessUrl(req), callback);
    }

    public Disposable getUnionMetroPayAccessUrl(GetUnionMetroPayAccessUrl req, ContextCallback<UnionMetropayAccessUrlRes> callback) {
        // This method and the next send the same request as getUnionAccessUrl.
        return subscribe(api.getUnionAccessUrl(req), callback);
    }

    public Disposable getUnionPayAccessUrl(GetUnionMetroPayAccessUrl req, ContextCallback<UnionMetropayAccessUrlRes> callback) {
        return subscribe(api.getUnionAccessUrl(req), callback);
    }

    public Disposable getUnionMetropayAccessUrl(ViewCallback<UnionMetropayAccessUrlRes> callback) {
        // Builds its own body from the fixed values "register" and "busunion" rather than taking
        // one from the caller.
        return subscribe(api.getUnionAccessUrl(new GetUnionMetroPayAccessUrl("register", "busunion")), callback);
    }

    public Disposable checkUnionAccess(String code, ContextCallback<commonRes> callback) {
        return subscribe(api.checkUnionAccess(code), callback);
    }

    public Disposable checkUnionSign(ViewCallback<commonRes> callback) {
        return subscribe(api.checkUnionSign(), callback);
    }

    public Disposable activateUnionPay(ViewCallback<commonRes> callback) {
        return subscribe(api.activateUnionPay(), callback);
    }

    public Disposable activateCityCard(String cityCode, ViewCallback<commonRes> callback) {
        return subscribe(api.activateCityCard(cityCode), callback);
    }

    public Disposable checkBindCardStatus(ViewCallback<BindCardStatusRsp> callback) {
        return subscribe(api.checkBindCardStatus(), callback);
    }

    public Disposable getBusUnionInfo(String unionId, ViewCallback<BusUnionInfoResp> callback) {
        return subscribe(api.getBusUnionInfo(unionId), callback);
    }

    public Disposable bindBusUnion(String unionId, ViewCallback<commonRes> callback) {
        return subscribe(api.bindBusUnion(unionId), callback);
    }

    public Disposable requestNingboAccess(String token, ViewCallback<commonRes> callback) {
        // token here is a form field of the request, separate from the "token" header the
        // interceptor sets from preferences.
        return subscribe(api.requestNingboAccess(token), callback);
    }

    public Observable<MerchantListResp> getMerchantListObservable() {
        // Returns the cold Observable with threading applied but not subscribed. Every subscribe
        // sends a new request, and the caller must dispose it.
        return api.getMerchantList("all").compose(schedulers());
    }

    public Observable<StationSimpleResponse> getStationSimple(String stationName) {
        // Same pattern as above: the caller subscribes and owns the subscription.
        return api.getStationSimple(stationName).compose(schedulers());
    }

    public Observable<StationPlanRunTimeResponse> getStationPlanRunTime(String stationName) {
        return api.getStationPlanRunTime(stationName).compose(schedulers());
    }

    public Observable<TrainDetailGetRes> getTrainDetailObservable(String trainGroupId) {
        // Threading is applied only; the caller subscribes.
        return api.getTrainDetail(trainGroupId).compose(schedulers());
    }

    /* the exit page (adverts of a station and line, the rating, the award items, ad tracking) */
    public Disposable getStationBanners(String page, String showType, String stationName, String lineNo, String payType, ViewCallback<BannerAdRes> callback) {
        // Uses the banner/list path like getBanners, with lineNo and payType as extra query
        // values.
        return subscribe(api.getStationBanners(page, showType, stationName, lineNo, payType), callback);
    }

    public Disposable getTravelScoreTags(ViewCallback<TravelScoreTagRes> callback) {
        return subscribe(api.getTravelScoreTags(), callback);
    }

    public Disposable submitTravelScore(TravelScoreReq req, ViewCallback<commonRes> callback) {
        // The rating is sent as a JSON body.
        return subscribe(api.submitTravelScore(req), callback);
    }

    public Disposable getMarketItems(String stationName, String lineNo, String payType, ViewCallback<TMarketRes> callback) {
        // stationName, lineNo and payType go as query values, and null ones are omitted.
        return subscribe(api.getMarketItems(stationName, lineNo, payType), callback);
    }

    /** Calls an advert's tracking address (an absolute URL). */
    public Disposable report(String url, ViewCallback<commonRes> callback) {
        // Headers are chosen by host alone, so a tracking url on the API host would still carry
        // the token and device headers.
        return subscribe(api.report(url), callback);
    }
}
