package com.alipay.mobile.nebula.provider;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the H5 container's (Nebula) provider of native views embedded in a page. Only the
 * UC kernel embeds views; the platform WebView of the stand-in never asks.
 */
public interface H5EmbededViewProvider {

    View getEmbedView(int width, int height, String viewId, String mType, Map<String, String> params);

    Bitmap getSnapshot(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewAttachedToWebView(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewDestory(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewDetachedFromWebView(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewParamChanged(int width, int height, String viewId, String mType, Map<String, String> params, String[] name, String[] value);

    void onEmbedViewVisibilityChanged(int width, int height, String viewId, String mType, Map<String, String> params, int reason);
}
