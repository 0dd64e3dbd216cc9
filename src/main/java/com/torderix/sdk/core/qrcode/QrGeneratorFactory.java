/*
 * Hands out one shared offline QrGenerator, which holds no state, but only after checking that the
 * cert can be signed locally. Any other cert throws IllegalArgumentException naming its rule type,
 * so ruleType "02" gives the message "ruleType 02".
 */
package com.torderix.sdk.core.qrcode;

import com.torderix.common.util.EmptyUtils;
import com.torderix.sdk.core.model.CertData;

public class QrGeneratorFactory {
    private static final QrGeneratorFactory instance = new QrGeneratorFactory();
    private final QrGenerator offlineGenerator = new QrGenerator();

    public static QrGeneratorFactory getInstance() {
        return instance;
    }

    /**
     * 只有带密钥的离线("01")证书可本地生码
     */
    public QrGenerator getGenerator(CertData cert) {
        if (!EmptyUtils.isEqual("01", cert.getRuleType()) || EmptyUtils.isBlank(cert.getKey())) {
            throw new IllegalArgumentException("ruleType " + cert.getRuleType());
        }
        return offlineGenerator;
    }
}
