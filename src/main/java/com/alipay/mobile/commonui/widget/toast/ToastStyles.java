package com.alipay.mobile.commonui.widget.toast;

/**
 * Each style is a drawable resource id, fixed when this class loads and based on the running API
 * level. Pass one to APSuperToast.setBackground.
 */
public final class ToastStyles {

    /** Toast Style Black */
    public static final int STYLE_BLACK = ToastBackgroundResolver.getStyleResource(0);

    /** Toast Style Blue */
    public static final int STYLE_BLUE = ToastBackgroundResolver.getStyleResource(1);

    /** Toast Style Gray */
    public static final int STYLE_GRAY = ToastBackgroundResolver.getStyleResource(2);

    /** Toast Style Green */
    public static final int STYLE_GREEN = ToastBackgroundResolver.getStyleResource(3);

    /** Toast Style Orange */
    public static final int STYLE_ORANGE = ToastBackgroundResolver.getStyleResource(4);

    /** Toast Style Purple */
    public static final int STYLE_PURPLE = ToastBackgroundResolver.getStyleResource(5);

    /** Toast Style Red */
    public static final int STYLE_RED = ToastBackgroundResolver.getStyleResource(6);

    /** Toast Style White */
    public static final int STYLE_WHITE = ToastBackgroundResolver.getStyleResource(7);

}
