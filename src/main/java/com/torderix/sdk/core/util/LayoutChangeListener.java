package com.torderix.sdk.core.util;

public class LayoutChangeListener {
    /**
     * H5静态资源缓存目录名
     */
    public static final String CACHE_DIR = "bwt_web_cache";
}
