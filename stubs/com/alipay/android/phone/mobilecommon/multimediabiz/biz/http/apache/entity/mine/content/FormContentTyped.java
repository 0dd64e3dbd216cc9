package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine.content;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.ContentType;

/**
 * Stand-in for the multipart layer's part body that carries a whole content type.
 */
public interface FormContentTyped extends FormContent {
    ContentType getContentType();
}
