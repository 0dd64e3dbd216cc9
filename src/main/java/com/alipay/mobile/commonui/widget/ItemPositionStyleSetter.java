/*
 * Lets an item receive its int position, for styling, through one method.
 */
package com.alipay.mobile.commonui.widget;

public interface ItemPositionStyleSetter {
    public void setItemPositionStyle(int position);
}
