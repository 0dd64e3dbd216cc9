/*
 * Adds nothing to WatermarkReq and passes fileIds and zoom straight to it.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

/**
 * 简单的给图片添加水印
 */
public final class SimpleWatermarkReq extends WatermarkReq {

	public SimpleWatermarkReq(String fileIds, String zoom) {
		super(fileIds, zoom);
	}

}
