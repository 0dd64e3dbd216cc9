package com.alipay.mobile.framework.service.common.share;

/**
 * 分享项选择的监听器: told of the share type chosen on the common share panel, before it is shared.
 */
public interface ShareItemSelectListener {

    void onItemSelected(int shareType);
}
