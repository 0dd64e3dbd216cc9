/*
 * Supplies the install ID through AppContext, which must be initialized first, and URL-encodes
 * values for request addresses.
 */
package com.torderix.sdk.core.client.info;

import com.torderix.common.util.AppContext;
import com.torderix.common.util.DeviceUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class DeviceInfo {

    public static String getDeviceId() {
        return DeviceUtils.getDeviceId(AppContext.getContext());
    }

    /**
     * 放入请求地址前的编码
     */
    public static String sign(String value) {
        try {
            // Form encoding as UTF-8 turns "a b&c" into "a+b%26c".
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
