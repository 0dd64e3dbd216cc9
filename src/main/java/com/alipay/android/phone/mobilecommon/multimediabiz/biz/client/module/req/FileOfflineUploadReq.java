/*
 * Holds a download-and-store request as public mutable fields: the source URL, expected MD5 and
 * size, type, download headers, and the notify URL and its headers.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import java.util.List;

/**
 * @Description 下载转存请求Req
 */
public final class FileOfflineUploadReq extends BaseReq {

	// 本次请求token
	public String token;

	// 下载源url
	public String downloadUrl;

	// 是否同步: 默认false
	public boolean synchronous = false;

	// 下载源的MD5值
	public String md5;

	// 下载源文件的size
	public long size;

	// 文件类型
	public String type;

	// 下载文件的http请求头
	public List<String> downloadHeaders;

	// 下载结束后的http通知url
	public String notifyUrl;

	// 下载结束后http通知的请求头
	public List<String> notifyHeaders;

	@Override
	public String toString() {
		// Each header list prints through its own toString, and a null list prints as null.
		return "FileOfflineUploadReq{" +
				"token='" + token + '\'' +
				", downloadUrl='" + downloadUrl + '\'' +
				", synchoronous=" + synchronous +
				", md5='" + md5 + '\'' +
				", size=" + size +
				", type='" + type + '\'' +
				", downloadHeaders=" + downloadHeaders +
				", notifyUrl='" + notifyUrl + '\'' +
				", notifyHeaders=" + notifyHeaders +
				'}';
	}
}
