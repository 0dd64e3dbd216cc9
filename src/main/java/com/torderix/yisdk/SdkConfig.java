/*
 * Single-instance holder of the H5 page addresses bundled under the app's assets and of the server
 * base URL, which keeps its test address until setBaseUrl replaces it.
 */
package com.torderix.yisdk;

public class SdkConfig {
    private String h5Url = "file:///android_asset/H5/index.html#/";
    private String preAuthUrl = "file:///android_asset/H5/preAuth.html#/";
    private String baseUrl="https://sdk-test.example/test210";

    private SdkConfig() {
    }

    public final static SdkConfig getInstance() {
        return Holder.instance;
    }

    public void setBaseUrl(String baseUrl){
        this.baseUrl=baseUrl;
    }


    public String getPreAuthUrl() {
        return preAuthUrl;
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    private final static class Holder {
        private final static SdkConfig instance = new SdkConfig();
    }
}
