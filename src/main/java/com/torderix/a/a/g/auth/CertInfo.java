/*
 * Wraps one QR-code authorization result and decides whether it currently permits use, handing the
 * certificate-level checks to QrCodeAuthChecker for the first certificate. checkAuth returns a
 * Quad whose first value is pass or fail and whose second is a message. On failure, the third
 * value is true for blank parameters or when the checker reports true; otherwise it tells whether
 * authTime is within 5000 ms of now. The fourth value comes from the checker or from the step that
 * failed.
 */
package com.torderix.a.a.g.auth;

import com.torderix.sdk.core.lang.function.BoolProvider;
import com.torderix.sdk.core.lang.function.LongProvider;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.QrCodeAuthResult;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.sdk.core.util.tuple.Quad;

public class CertInfo {

    private QrCodeAuthResult authResult;
    /**
     * Method references are evaluated on each call, so they always reflect the current authResult
     * field.
     */
    private final BoolProvider authResultPresent = this::isAuthResultPresent;
    private final BoolProvider certEntriesPresent = this::hasCertEntries;

    private final LongProvider remainingSeconds = this::getRemainingSeconds;

    public CertInfo(QrCodeAuthResult authResult) {
        this.authResult = authResult;
    }

    private Quad<Boolean, String, Boolean, Boolean> buildResult(
            String message, boolean retry
    ) {
        return isRecentlyAuthed()
                ? new Quad<>(false, message, true, retry)
                : new Quad<>(false, message, false, retry);
    }

    private boolean isRecentlyAuthed() {
        return authResultPresent.getAsBoolean() &&
                (System.currentTimeMillis() - authResult.getAuthTime() <= 5000);
    }

    private boolean isAuthTextNotExpired() {
        if (!authResultPresent.getAsBoolean()) return false;
        String qrCode = authResult.getExpireTime();
        // A blank expire-time string counts as expired, which makes checkAuth pass false as
        // noRetry.
        if (!EmptyUtils.isNotBlank(qrCode)) return false;
        long expireTimeMillis = SdkUtils.parseTimeMillis(qrCode);
        return System.currentTimeMillis() <= expireTimeMillis;
    }

    private long getRemainingSeconds() {
        // Returns 0 when there is no result, no certificate list, or a null first certificate.
        if (!isAuthReady()) return 0;
        CertData cert = authResult.getCertList().get(0);
        return EmptyUtils.isNull(cert) ? 0 : cert.getRemainingSeconds();
    }

    private boolean hasCertEntries() {
        // Reads authResult without a null check, so it must run only after authResultPresent
        // succeeds, as the short-circuits in checkAuth and isAuthReady ensure.
        return EmptyUtils.isNotEmpty(authResult.getCertList()) &&
                !EmptyUtils.isNull(authResult.getCertList().get(0));
    }

    private boolean isAuthResultPresent() {
        return !EmptyUtils.isNull(authResult);
    }

    public Quad<Boolean, String, Boolean, Boolean> checkAuth(
            String appId,
            String authId,
            String serviceScope
    ) {
        if (!EmptyUtils.allNotBlank(appId, authId, serviceScope)) {
            return new Quad<>(false, "param is empty!", true, false);
        }

        if (!authResultPresent.getAsBoolean()) {
            return new Quad<>(false, "QrCodeAuthResult is null!", false, true);
        }

        if (!certEntriesPresent.getAsBoolean()) {
            return buildResult("QrCodeAuthResult CertInfo  is null!", true);
        }

        // Passing isAuthTextNotExpired as noRetry means that, in the checker's count branches, the
        // fourth value is true only when this result's expireTime is blank or already past.
        Quad<Boolean, String, Boolean, Boolean> certInfoResult = new QrCodeAuthChecker(this.getCertData())
                .checkAuth(appId, authId, serviceScope, this.isAuthTextNotExpired());

        if (!(boolean) certInfoResult.first) {
            // A checker third value of true is kept and forces the fourth to false. Otherwise the
            // third value is recomputed from this result's own authTime.
            if ((boolean) certInfoResult.third) {
                return new Quad<>(false, certInfoResult.second, true, false);
            }
            return buildResult(
                    (String) certInfoResult.second,
                    (boolean) certInfoResult.fourth
            );
        }

        return new Quad<>(true, certInfoResult.second, false, false);
    }

    public boolean isAuthReady() {
        return authResultPresent.getAsBoolean() &&
                certEntriesPresent.getAsBoolean();
    }

    public CertData getCertData() {
        return !this.isAuthReady() ? null : this.authResult.getCertList().get(0);
    }
}
