/*
 * Builds an upload request on a File and reads the name and length from that File on each call,
 * not from the inherited fields.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import java.io.File;

/**
 * @Description 提供基于File的上传请求
 */
public final class FileUpReq extends BaseUpReq<File> {
	public FileUpReq(File file) {
		this.inputSource = file;
		this.transferedListener = null;
	}

    public final File getFile() {
        return getInputSource();
    }

    @Override
    public final long getTotalLength() {
        // File.length gives 0 for a file that does not exist, so a missing file reports a length
        // of 0.
        return inputSource.length();
    }

    @Override
    public final String getFileName() {
        return inputSource.getName();
    }

}
