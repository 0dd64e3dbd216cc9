package com.alipay.android.phone.mobilecommon.multimedia.graphics;

/**
 * Stand-in for the multimedia API's take-picture options; the code only passes it on.
 */
public class APTakePictureOption {
}
