package com.alipay.mobile.nebula.webview;

import android.graphics.Bitmap;
import android.view.View;

import java.util.Map;

/**
 * Stand-in for the H5 container's (Nebula) listener of a web view: its window and over-scroll
 * events, and the native views the page embeds (asked only by the UC kernel).
 */
public interface APWebViewListener {

    View getEmbedView(int width, int height, String viewId, String mType, Map<String, String> params);

    Bitmap getSnapshot(int width, int height, String viewId, String mType, Map<String, String> params);

    void onDetachedFromWindow();

    void onEmbedViewAttachedToWebView(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewDestory(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewDetachedFromWebView(int width, int height, String viewId, String mType, Map<String, String> params);

    void onEmbedViewParamChanged(int width, int height, String viewId, String mType, Map<String, String> params, String[] name, String[] value);

    void onEmbedViewVisibilityChanged(int width, int height, String viewId, String mType, Map<String, String> params, int reason);

    boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY);
}
