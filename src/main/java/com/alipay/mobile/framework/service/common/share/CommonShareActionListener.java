package com.alipay.mobile.framework.service.common.share;

import com.alipay.mobile.common.share.ShareException;

/**
 * 公共分享action的回调: the end of a share chosen on the common share panel.
 */
public interface CommonShareActionListener {

    void onComplete(int shareType);

    void onException(int shareType, ShareException exception);
}
