/*
 * Holds one channel's share settings; the share dialog reads them when that channel is tapped. Its
 * onlySelectChannel flag chooses between reporting the channel name back and sending the share
 * message.
 */
package com.alipay.mobile.nebulabiz.utils;

final class ShareData {

    String title;
    String content;
    String imageUrl;
    String url;
    String channelName;
    String iconUrl;
    String contentType;
    String extraInfo;
    boolean enabled;
    String bizType;
    String sourceName;
    boolean onlySelectChannel;
    String imagePath;
    String localImageUrl;
    String pagePath;
    String pageId;
    byte[] thumbData;
    String shareId;
    boolean captureScreen;
    String extData;
    String memo;
    String sign;
    String maxSelect;
    String egg;
    String otherParams;
    final H5ShareUtil shareUtil;

    ShareData(H5ShareUtil h5ShareUtil) {
        this.shareUtil = h5ShareUtil;
    }

    /**
     * The byte argument is ignored; this delegates to the one-argument constructor.
     */
    ShareData(H5ShareUtil h5ShareUtil, byte marker) {
        this(h5ShareUtil);
    }
}
