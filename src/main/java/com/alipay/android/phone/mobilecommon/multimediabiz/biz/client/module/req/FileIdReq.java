/*
 * Wraps one file id for lookups by id; the id is fixed at construction because there is no setter.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * @Description fileId查询Req
 */
public final class FileIdReq extends BaseReq {

	private String fileId;
	
	public FileIdReq(String fileId) {
		this.fileId = fileId;
	}

	public final String getFileId() {
		return this.fileId;
	}
}
