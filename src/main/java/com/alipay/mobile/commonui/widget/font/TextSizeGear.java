package com.alipay.mobile.commonui.widget.font;

/**
 * Gives the app-wide font-size gear (0..4, 1 is the standard size) that scalable text follows;
 * the host app hands one in (APCheckBox.setTextSizeGearGetter).
 */
public interface TextSizeGear {
    int getTextSizeGear();
}
