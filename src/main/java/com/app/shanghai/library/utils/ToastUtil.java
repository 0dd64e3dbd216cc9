package com.app.shanghai.library.utils;

/**
 * The same as com.app.shanghai.library.util.ToastUtil, under the name some screens import.
 */
public class ToastUtil extends com.app.shanghai.library.util.ToastUtil {
}
