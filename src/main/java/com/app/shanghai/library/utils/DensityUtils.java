package com.app.shanghai.library.utils;

/**
 * The same as com.app.shanghai.library.util.DensityUtils, under the name some screens import.
 */
public class DensityUtils extends com.app.shanghai.library.util.DensityUtils {
}
