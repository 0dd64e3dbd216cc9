package com.torderix.sdk.core.support;

import android.content.Context;

import com.torderix.sdk.core.model.ResultData;

public class ResultEncoder {
    /**
     * 生码结果给H5的JSON，qrcodeData 的值与结尾由调用方补上 "}
     */
    public static String encode(ResultData resultData, Context context) {
        if (resultData == null) {
            return "{\"qrcodeFormat\":\"\",\"qrcodeData\":\"";
        }
        return "{\"qrcodeFormat\":\"" + resultData.getQrcodeFormat() + "\",\"qrcodeData\":\"" + resultData.getQrcodeData();
    }
}
