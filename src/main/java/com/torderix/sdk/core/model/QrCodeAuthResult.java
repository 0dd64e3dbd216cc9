/*
 * DefaultValues round-trips this as Gson JSON per key, so the field names are the stored format.
 * Only qrCode has a setter, and it has no getter.
 */
package com.torderix.sdk.core.model;

import java.util.List;

/**
 * 发码授权结果：证书列表及授权、规则同步的有效期（yyyyMMddHHmmss）
 */
public class QrCodeAuthResult {
    private String qrCode;
    private List<CertData> certList;
    private long authTime;
    private String expireTime;
    private String syncExpire;

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    public List<CertData> getCertList() {
        return certList;
    }

    public long getAuthTime() {
        return authTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getSyncExpire() {
        return syncExpire;
    }
}
