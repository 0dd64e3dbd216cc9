package com.torderix.auth.qrcode;

import android.content.Context;
import android.support.annotation.NonNull;

import com.torderix.sdk.core.callback.AuthCallback2;
import com.torderix.sdk.core.callback.CityListCallback;
import com.torderix.sdk.core.callback.QrCodeCallback;

/**
 * Public operations of the SDK. Results of the asynchronous calls arrive through the callbacks,
 * which must not be null. initSdk reports its outcome as a return value instead.
 */
public interface RideCodeApi {

    /**
     * 初始化sdk
     *
     * @param context   上下文
     * @param appid     appid
     * @param appsecret appsecret
     * @param channel   渠道号
     * @return 初始化结果
     */
    boolean initSdk(Context context, String appid, String appsecret, String channel);

    /**
     * 获取骑行二维码
     *
     * @param userId     用户id
     * @param cityId     城市Id
     * @param deviceCode 设备号
     * @param callback   二维码回调
     */
    void getQrCode(String userId, String cityId, String identity, String certId, String deviceCode,
                   @NonNull QrCodeCallback callback);

    /**
     * 请求城市列表
     *
     * @param userId           用户id
     * @param certListener     授权监听
     * @param cityListCallback 城市列表回调
     */
    void getCityList(String userId, @NonNull AuthCallback2 certListener, @NonNull CityListCallback cityListCallback);

    /**
     * 清除缓存
     *
     * @param userId 用户id
     */
    void clearCache(String userId);

    /**
     * 获取请求id
     *
     * @return requestId
     */
    String getRequestId(String userId, Runnable sucRunnable);

}
