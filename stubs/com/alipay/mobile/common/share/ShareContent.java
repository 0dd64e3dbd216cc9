/*
 * Plain holder of share fields: imgUrl, extData and localImageUrl have setters but no getters, and
 * toString omits iconUrl and extData and prints the image as its byte count, 0 when null.
 */
package com.alipay.mobile.common.share;

import java.util.HashMap;

/**
 * Stand-in for the mPaaS share SDK's content of a share: text, link, image (url, local file or
 * bytes) and extra values for the channel.
 */
public class ShareContent {
    private String title;
    private String content;
    private String url;
    private String iconUrl;
    private String contentType;
    private String imgUrl;
    private String extData;
    private String localImageUrl;
    private byte[] image;
    private HashMap<String, Object> extraInfo;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setExtData(String extData) {
        this.extData = extData;
    }

    public void setLocalImageUrl(String localImageUrl) {
        this.localImageUrl = localImageUrl;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    public HashMap<String, Object> getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(HashMap<String, Object> extraInfo) {
        this.extraInfo = extraInfo;
    }

    @Override
    public String toString() {
        return "ShareContent{title=" + title + ", content=" + content + ", url=" + url + ", contentType=" + contentType
                + ", imgUrl=" + imgUrl + ", localImageUrl=" + localImageUrl + ", image=" + (image == null ? 0 : image.length)
                + " bytes, extraInfo=" + extraInfo + "}";
    }
}
