/*
 * Wraps result data together with an optional bitmap that is attached after construction.
 */
package com.torderix.yisdk.yientity;

import android.graphics.Bitmap;

import com.torderix.sdk.core.model.ResultData;

/**
 * 乘车码结果：码内容与绘好的二维码图片
 */
public class IQrCodeResult {
    private final ResultData resultData;
    /**
     * Stays null until setBitmap is called, so getBitmap can return null.
     */
    private Bitmap bitmap;

    public IQrCodeResult(ResultData resultData) {
        this.resultData = resultData;
    }

    public String getQrCodeData() {
        // Reads through to the wrapped data on every call, so a null resultData makes this throw.
        return resultData.getQrcodeData();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}
