/*
 * Names content by MD5, by GCID or by both, with an optional extension and public flag; the two
 * ids are fixed at construction.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.module.req;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util.StringUtil;

/**
 * @Description Md5GcidReq(md5和gcid可以二选一填写,但至少需要一个。)
 */
public final class Md5GcidReq extends BaseReq {

	// 必要字段
	private String md5;
	private String gcid;

	// 可选字段
	private String ext;
	// 是否公有
	private Boolean publicFlag;

	public Md5GcidReq(String md5, String gcid) {
		super();

		// check
		if (StringUtil.isEmpty(md5) && StringUtil.isEmpty(gcid)) {
			throw new IllegalArgumentException(
					"Parameter md5 or gcid can not be null !");
		}

		this.md5 = md5;
		this.gcid = gcid;
	}

	// ============== get-set ==============
	public final String getExt() {
		return this.ext;
	}

	public final void setExt(String ext) {
		this.ext = ext;
	}

	public final String getMd5() {
		return this.md5;
	}

	public final String getGcid() {
		return this.gcid;
	}

	public final Boolean getPublic() {
		return publicFlag;
	}

	public final void setPublic(Boolean publicFlag) {
		this.publicFlag = publicFlag;
	}
}
