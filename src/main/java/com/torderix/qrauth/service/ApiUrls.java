/*
 * Endpoint addresses, each built once when the class is initialized by appending a path to
 * SdkConstants.serverUrl, so changing serverUrl after ApiUrls is first used does not update them.
 */
package com.torderix.qrauth.service;

import com.torderix.sdk.core.SdkConstants;

public class ApiUrls {
    public static String authUrl = getBaseUrl() + "qrcode/sdk_auth";
    public static String qrCodeUrl = getBaseUrl() + "appsdk/qrcode/get";

    /**
     * 终端秘钥申请
     */
    public static String authApplyUrl = getBaseUrl() + "appsdk/qrcode/auth_apply";
    /**
     * 城市列表
     */
    public static String regionListUrl = getBaseUrl() + "appsdk/qrcode/region/list";
    /**
     * 上传设备信息
     */
    public static String logUploadUrl = getBaseUrl()+"appsdk/log/upload";

    public static String ruleUrl = getBaseUrl()+"appsdk/qrcode/rule";

    private static String getBaseUrl() {
        return SdkConstants.serverUrl;
    }
}
