/*
 * Declares the server's endpoints for Retrofit, which ApiService turns into a proxy against the
 * base URL from getBaseUrl. Each path is relative and resolves under that base. Each method
 * returns a cold Observable that sends the request only when subscribed and emits one decoded
 * reply. Parameter annotations decide where values go: @Query into the query string, @Field into a
 * form body (which needs @FormUrlEncoded on the method), and @Body into a JSON body through the
 * fastjson converter. Retrofit leaves out null @Query and @Field values, so only primitive
 * parameters are always present.
 */
package com.app.shanghai.metro.api;

import com.app.shanghai.metro.input.CollectModReq;
import com.app.shanghai.metro.input.GetUnionMetroPayAccessUrl;
import com.app.shanghai.metro.input.TravelFlowReq;
import com.app.shanghai.metro.input.TravelScoreReq;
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

import io.reactivex.Observable;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * The endpoints of the app's server (JSON replies; reads are GET with query parameters, actions
 * POST with form fields or a JSON body).
 */
public interface MetroApi {

    /**
     * All four values travel in the form body; a null one is left out rather than sent empty.
     */
    @FormUrlEncoded
    @POST("suzhou/authSign")
    Observable<SzAuthSignRsp> getSzAuthSign(@Field("appKey") String appKey, @Field("appId") String appId,
                                            @Field("signature") String signature, @Field("nonce") String nonce);

    /**
     * Takes no parameters; the session token and device facts arrive only as headers from
     * ApiService's interceptor.
     */
    @GET("suzhou/bindStatus")
    Observable<BindCardStatusRsp> checkBindCardStatus();

    @POST("travel/upload")
    Observable<commonRes> uploadTravelFlow(@Body TravelFlowReq req);

    /**
     * page is an int, so it is always present, as in travel/list?page=2.
     */
    @GET("travel/list")
    Observable<TravelFlowListRes> getTravelFlowList(@Query("page") int page);

    @GET("bus/records")
    Observable<BusTravelRecordResp> getBusRecords(@Query("page") int page);

    /**
     * Without a leading "/" the path appends to the base path: a base ending in .../app/ gives
     * .../app/banner/list. A leading slash would resolve against the host root instead.
     */
    @GET("banner/list")
    Observable<BannerAdRes> getBanners(@Query("page") String page, @Query("showType") String showType,
                                       @Query("stationName") String stationName);

    @GET("icon/list")
    Observable<IconRes> getIcons(@Query("type") String type);

    /**
     * pageNo and pageSize are Strings, so they are sent as given and omitted when null.
     */
    @GET("info/list")
    Observable<InfoRes> getMetroInfo(@Query("infoType") String infoType, @Query("pageNo") String pageNo,
                                     @Query("pageSize") String pageSize);

    @GET("notice/list")
    Observable<GetNoticesRes> getNotices(@Query("lineNo") String lineNo, @Query("stationName") String stationName,
                                         @Query("type") String type);

    @GET("weather")
    Observable<WeatherInfoResp> getWeather(@Query("adcode") String adcode);

    @GET("popup")
    Observable<PopupResp> getPopup();

    @GET("push/config")
    Observable<getPushConfigRes> getPushConfig();

    @GET("push/messages")
    Observable<PushMessageRes> getPushMessages();

    /**
     * stations is one query value; any list must already be joined by the caller.
     */
    @GET("station/runTime")
    Observable<StationRunTimeModelRsp> getStationRunTime(@Query("stations") String stations);

    @GET("station/simple")
    Observable<StationSimpleResponse> getStationSimple(@Query("stationName") String stationName);

    @GET("station/planRunTime")
    Observable<StationPlanRunTimeResponse> getStationPlanRunTime(@Query("stationName") String stationName);

    @GET("line/detail")
    Observable<getLineDetailRes> getLineDetail(@Query("lineNo") String lineNo);

    @GET("train/runTime")
    Observable<TrainRunTimeModeRsp> getTrainRunTime(@Query("lineNo") String lineNo);

    @GET("train/detail")
    Observable<TrainDetailGetRes> getTrainDetail(@Query("trainGroupId") String trainGroupId);

    @GET("user/info")
    Observable<GetUserInfoRes> getUserInfo();

    /**
     * A field left null is omitted, so only the values given reach the server.
     */
    @FormUrlEncoded
    @POST("user/update")
    Observable<UpdateUserInfoRes> updateUserInfo(@Field("nickName") String nickName, @Field("sex") String sex,
                                                 @Field("headImg") String headImg);

    @GET("user/ossToken")
    Observable<appOssTokenRes> getOssToken();

    @GET("user/showMenu")
    Observable<ShowMenuRsp> getShowMenu();

    @GET("config/url")
    Observable<getUrlRes> getUrl(@Query("type") String type);

    @GET("collect/list")
    Observable<getCollectionListRes> getCollections();

    /**
     * All five fields are Strings, sent as the caller formats them.
     */
    @FormUrlEncoded
    @POST("collect/add")
    Observable<collectStationRes> collectStation(@Field("stationID") String stationID, @Field("stationName") String stationName,
                                                 @Field("segmentStationID1") String segmentStationID1,
                                                 @Field("stationType") String stationType, @Field("stationIndex") String stationIndex);

    /**
     * Sent as a JSON body, like uploadTravelFlow.
     */
    @POST("collect/modify")
    Observable<collectStationRes> modifyCollect(@Body CollectModReq req);

    @FormUrlEncoded
    @POST("collect/delete")
    Observable<collectStationRes> deleteCollect(@Field("id") String id, @Field("type") String type, @Field("flag") String flag);

    @GET("building/accessCode")
    Observable<AccessCodeRsp> getAccessCode();

    /**
     * The device model and versions go in the form body, separate from the headers the interceptor
     * adds.
     */
    @FormUrlEncoded
    @POST("qrcode/get")
    Observable<UQrCodeRes> getQrCode(@Field("deviceModel") String deviceModel, @Field("appVersion") String appVersion,
                                     @Field("systemVersion") String systemVersion, @Field("qrType") String qrType);

    @GET("qrcode/hideMenu")
    Observable<IsHideQrcodeMenuRes> isHideQrcodeMenu();

    @GET("wechat/sign")
    Observable<WechatSignResp> getWechatSign();

    /**
     * scene chooses the list; ApiService sends "all", "switch" or "display".
     */
    @GET("merchant/list")
    Observable<MerchantListResp> getMerchantList(@Query("scene") String scene);

    @GET("merchant/state")
    Observable<QrMerchantState> getMerchantState(@Query("merchantId") String merchantId);

    /**
     * Returns the generic commonRes, as do the other check, activate and bind actions.
     */
    @GET("city/check")
    Observable<commonRes> checkCity(@Query("cityCode") String cityCode);

    @GET("pay/types")
    Observable<MetropayTypeRes> getPayTypes();

    @GET("pay/account")
    Observable<MetroPayAccountInfo> getMetroPayAccountInfo(@Query("cityCode") String cityCode);

    /**
     * pageNum and pageSize are ints and always sent; status drops out when null.
     */
    @GET("coupon/list")
    Observable<UserCouponRsp> getCoupons(@Query("pageNum") int pageNum, @Query("pageSize") int pageSize, @Query("status") String status);

    @FormUrlEncoded
    @POST("coupon/exchange")
    Observable<commonRes> exchangeCoupon(@Field("code") String code);

    @GET("pay/channels")
    Observable<ChannelPayRsp> getChannelPays(@Query("cityCode") String cityCode);

    /**
     * The fourth field goes out as refno whatever name the caller uses; ApiService.getPaySign
     * passes a channel key in it.
     */
    @FormUrlEncoded
    @POST("pay/sign")
    Observable<PaySignRsp> paySign(@Field("channelPay") String channelPay, @Field("cityCode") String cityCode,
                                   @Field("returnUrl") String returnUrl, @Field("refno") String refno);

    /**
     * A POST with no body parameter, so Retrofit sends an empty body.
     */
    @POST("pay/xmSignApply")
    Observable<XmSignApplyRsp> xmSignApply();

    @GET("pay/result")
    Observable<PayResultRsp> getPayResult(@Query("cityCode") String cityCode, @Query("outTradeNo") String outTradeNo);

    /**
     * The request object is sent as JSON; ApiService also builds one from fixed values.
     */
    @POST("union/accessUrl")
    Observable<UnionMetropayAccessUrlRes> getUnionAccessUrl(@Body GetUnionMetroPayAccessUrl req);

    @FormUrlEncoded
    @POST("union/checkAccess")
    Observable<commonRes> checkUnionAccess(@Field("code") String code);

    @GET("union/checkSign")
    Observable<commonRes> checkUnionSign();

    /**
     * Also a POST with an empty body.
     */
    @POST("union/activate")
    Observable<commonRes> activateUnionPay();

    @FormUrlEncoded
    @POST("card/activate")
    Observable<commonRes> activateCityCard(@Field("cityCode") String cityCode);

    @GET("bus/unionInfo")
    Observable<BusUnionInfoResp> getBusUnionInfo(@Query("unionId") String unionId);

    @FormUrlEncoded
    @POST("bus/bindUnion")
    Observable<commonRes> bindBusUnion(@Field("unionId") String unionId);

    /**
     * token is a form field here, separate from the token header.
     */
    @FormUrlEncoded
    @POST("ningbo/access")
    Observable<commonRes> requestNingboAccess(@Field("token") String token);

    /* the exit page */
    @GET("banner/list")
    Observable<BannerAdRes> getStationBanners(@Query("page") String page, @Query("showType") String showType,
                                              @Query("stationName") String stationName, @Query("lineNo") String lineNo,
                                              @Query("payType") String payType);

    /**
     * Only the headers accompany this GET.
     */
    @GET("score/tags")
    Observable<TravelScoreTagRes> getTravelScoreTags();

    /**
     * The rating is sent as a JSON TravelScoreReq.
     */
    @POST("travel/score")
    Observable<commonRes> submitTravelScore(@Body TravelScoreReq req);

    /**
     * Takes the same station, line and pay type as the exit-page banners, without page and
     * showType.
     */
    @GET("market/items")
    Observable<TMarketRes> getMarketItems(@Query("stationName") String stationName, @Query("lineNo") String lineNo,
                                          @Query("payType") String payType);

    @GET
    Observable<commonRes> report(@Url String url);
}
