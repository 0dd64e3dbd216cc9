/*
 * Declares one check that decides whether a given file path is acceptable.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.file.valid;

public interface FilePathValidator {
    boolean isValid(String path);
}
