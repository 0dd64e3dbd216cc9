package com.alipay.mobile.framework.service;

import com.alipay.mobile.common.share.ShareException;

/**
 * Stand-in for the mPaaS share service's listener: the end of a share of the given share type.
 */
public interface ShareService$ShareActionListener {

    void onComplete(int shareType);

    void onException(int shareType, ShareException exception);
}
