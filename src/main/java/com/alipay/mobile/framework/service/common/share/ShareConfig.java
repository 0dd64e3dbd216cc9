/*
 * Declares the string identifiers of share channels, plus key names for a channel configuration,
 * its channel list and its extra info. It has no methods or state, and the constants carry only
 * their literal values, so each must be passed exactly as spelled, case included.
 */
package com.alipay.mobile.framework.service.common.share;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

/**
 * 公共分享的渠道配置。
 */
public class ShareConfig {
    
    /**************************************************************************/
    /* 分享渠道。                                                              */
    /**************************************************************************/
    
    public static final String SHARE_TYPE_LAIWANG        = "laiwang";        // 来往
    /**
     * Channel pairs like this one use a separate identifier for the timeline or space variant of
     * the same service.
     */
    public static final String SHARE_TYPE_LAIWANG_TIMELINE = "laiwangSpace";  // 来往动态
    public static final String SHARE_TYPE_WEIXIN         = "wx";             // 微信好友
    /**
     * This value is distinct from wxext2 below even though both carry the same description, so
     * each is its own channel.
     */
    public static final String SHARE_TYPE_WEIXINEX      = "wxext";          // 微信扩展分享
    public static final String SHARE_TYPE_WEIXINEX2     = "wxext2";         // 微信扩展分享
    public static final String SHARE_TYPE_WEIXIN_TIMELINE = "wxTimeline";   // 微信朋友圈
    public static final String SHARE_TYPE_QQ             = "qq";            // QQ
    public static final String SHARE_TYPE_QZONE          = "qqzone";        // QQ空间
    public static final String SHARE_TYPE_WEIBO          = "weibo";         // 微博
    public static final String SHARE_TYPE_ALIPAY         = "alipay";        // 支付宝
    public static final String SHARE_TYPE_CONTACT        = "alp";           // 支付宝好友
    public static final String SHARE_TYPE_CONTACT_TIMELINE = "alpTimeline"; // 支付宝朋友圈
    public static final String SHARE_TYPE_GROUP          = "alpCommunity";  // 支付宝圈子
    public static final String SHARE_TYPE_DINGDING       = "dd";            // 钉钉
    public static final String SHARE_TYPE_SMS            = "sms";           // 短信
    public static final String SHARE_TYPE_LINKCOPY       = "cpLink";        // 复制链接
    public static final String SHARE_TYPE_ALL       = "all";                // 所有渠道
    /**
     * 配置的key。
     */
    public static final String CONFIG_KEY       = "ShareChannelsConfig_Android";
    /**
     * 渠道列表的key值。
     */
    public static final String CHANNELS       = "channels";
    /**
     * 扩展信息的key值。
     */
    public static final String EXTRA_INFO       = "extraInfo";

    /**
     * The class holds only static constants, so instances carry no state and the constructor does
     * nothing at run time.
     */
    public ShareConfig() {
        // Never runs; only references ClassVerifier for class verification
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

}
