package com.alipay.android.phone.mobilecommon.multimediabiz.biz.video;

/**
 * Stand-in for the multimedia bundle's remote video configuration: the defaults (preview at once,
 * full beauty mode), as no configuration server can be had.
 */
public class VideoConfig {
    private static final BeautyConfig BEAUTY_CONFIG = new BeautyConfig();

    public static boolean shouldDelayPreview() {
        return false;
    }

    public static BeautyConfig getBeautyConfig() {
        return BEAUTY_CONFIG;
    }

    public static class BeautyConfig {
        public boolean isBasicMode() {
            return false;
        }
    }
}
