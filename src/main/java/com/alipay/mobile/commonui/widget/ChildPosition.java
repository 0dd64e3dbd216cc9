package com.alipay.mobile.commonui.widget;

/**
 * Where APAutoRelativeLayout places one child, as found while measuring.
 */
final class ChildPosition {
    int left;
    int top;
    int right;
    int bottom;

    ChildPosition(APAutoRelativeLayout layout, byte b) {
    }
}
