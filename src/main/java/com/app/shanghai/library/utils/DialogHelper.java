package com.app.shanghai.library.utils;

/**
 * The same as com.app.shanghai.library.util.DialogHelper, under the name some screens import.
 */
public class DialogHelper extends com.app.shanghai.library.util.DialogHelper {
}
