/*
 * Implements FilePathValidator by passing each path check to FileUtils.isValidFile, adding no
 * rules of its own.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.file.valid;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.FileUtils;

public final class DefaultFilePathValidator implements FilePathValidator {
    @Override
    public final boolean isValid(String path) {
        return FileUtils.isValidFile(path);
    }
}
