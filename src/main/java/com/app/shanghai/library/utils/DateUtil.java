package com.app.shanghai.library.utils;

/**
 * The same as com.app.shanghai.library.util.DateUtil, under the name some screens import.
 */
public class DateUtil extends com.app.shanghai.library.util.DateUtil {
}
