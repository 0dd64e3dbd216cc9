package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport's request: the url and its tags.
 */
public class Request {
    private final String url;
    private final java.util.Map<String, String> tags = new java.util.HashMap<>();

    public Request(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void addTags(String key, String value) {
        tags.put(key, value);
    }
}
