package com.alipay.mobile.beehive.template.view;

/**
 * 笑脸 loading 第一次完整出现的回调
 */
public interface SmilenceListener {
    void onSmileAppeared();
}
