/*
 * Builds the plain content from cert and user data plus a time stamp, then appends its MAC.
 */
package com.torderix.sdk.core.qrcode;

import com.torderix.a.a.g.auth.QrCodeAuthChecker;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.codec.NumberFormatUtils;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.ResultData;
import com.torderix.sdk.core.util.HexUtils;
import com.torderix.sdk.core.util.mac.MacUtils;

import java.util.Date;

/**
 * 离线生码：证书号、用户、城市的十六进制内容，加上按服务器时间计的生码时间（2017年起的秒数，4字节），
 * 末尾4字节为用证书密钥计算的MAC。
 */
public class QrGenerator {

    public ResultData generate(String userId, String certId, CertData cert) {
        long serverTime = new QrCodeAuthChecker(cert).getServerTime();
        // The cert's own id, the user and the certId argument are joined with "|" before hex
        // encoding. For example "C1", "U7" and "S2" give "C1|U7|S2|".
        String content = HexUtils.stringToHex(cert.getCertId() + "|" + userId + "|" + certId + "|")
                + NumberFormatUtils.toHexString(SdkUtils.toRelativeSeconds(new Date(serverTime)), 4);
        String mac = MacUtils.createMac(cert.getKey(), content, 0);
        // A null MAC gives a null result, so callers must check.
        return mac == null ? null : new ResultData(content + mac, "01");
    }
}
