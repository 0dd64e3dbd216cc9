/*
 * Checks a single certificate against a requested service scope and its own auth expiry, and for
 * rule type "01" also against a usage count read from DefaultValues. The result is a Quad of pass
 * flag, message and two further flags. It also derives the authorization and expiry dates from the
 * certificate's remaining, valid and tolerance seconds, using a time offset subtracted from the
 * device clock.
 */
package com.torderix.a.a.g.auth;

import android.support.annotation.NonNull;

import com.torderix.sdk.core.lang.function.BoolProvider;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.torderix.common.util.VersionChecker;
import com.torderix.sdk.core.util.tuple.Quad;

import java.util.Date;

public class QrCodeAuthChecker {

    private CertData cert;

    public QrCodeAuthChecker(CertData certData) {
        this.cert = certData;
    }

    /**
     * Most methods check this first, so a null certificate yields false, zero, null or an empty
     * string instead of throwing.
     */
    private final BoolProvider certPresent = this::hasCertInfo;

    private boolean isServiceScopeSupported(String serviceScope) {
        if (!certPresent.getAsBoolean()) return false;
        return VersionChecker.isCompatible(
                serviceScope,
                cert.getServiceScope()
        );
    }

    private boolean hasRemainingCount(String access, String sessionId) {
        if (!certPresent.getAsBoolean()) return false;
        // Usage is counted per access and sessionId pair. Example: with a maximum of 3, used
        // counts 0 to 2 pass and 3 fails.
        int used = DefaultValues.getUsedCount(access, sessionId);
        return used < cert.getMaxUseCount();
    }

    private boolean isAuthNotExpired() {
        if (!certPresent.getAsBoolean()) return false;
        long expireTimestamp = SdkUtils.parseTimeMillis(cert.getAuthExpireTime());
        // The comparison is strict, so at the exact expire millisecond the authorization is
        // already treated as expired.
        return System.currentTimeMillis() < expireTimestamp;
    }

    private boolean isRecentlyAuthed() {
        return certPresent.getAsBoolean() &&
                (System.currentTimeMillis() - cert.getAuthTime() <= 5000);
    }

    private boolean hasCertInfo() {
        return !EmptyUtils.isNull(this.cert);
    }

    public Quad<Boolean, String, Boolean, Boolean> checkAuth(
            String access,
            String sessionId,
            String serviceScope,
            boolean noRetry
    ) {
        if (!certPresent.getAsBoolean()) {
            return new Quad<>(false, "CertInfo  is null!", false, true);
        }

        if (!isServiceScopeSupported(serviceScope)) {
            return new Quad<>(false, "QrCodeAuthResult unSupport serviceScope!", false, true);
        }

        if (!isAuthNotExpired()) {
            return new Quad<>(false, "QrCodeAuthResult AuthExpireTime inValid!", false, true);
        }

        // 规则类型不是 "01" 时视为在线规则，直接通过
        if (!EmptyUtils.isEqual("01", cert.getRuleType())) {
            return new Quad<>(true, "success ruletype is online!", false, false);
        }

        // Reached only for rule type "01"; every other rule type has already returned success
        // without consulting the count.
        if (!hasRemainingCount(access, sessionId)) {
            return new Quad<>(
                    false,
                    "count is zero!",
                    isRecentlyAuthed(),
                    !noRetry
            );
        }
        // The fourth value here is the inverse of noRetry, so a caller passing true gets false.
        return new Quad<>(true, "success", false, !noRetry);
    }

    public Date getAuthDate() {
        if (!certPresent.getAsBoolean()) return null;

        // Example: a server time of 1,000,000 ms and 30 remaining seconds give an auth date of
        // 970,000 ms.
        long qrCodeAuthTimestamp = getServerTime() - cert.getRemainingSeconds() * 1000L;
        return new Date(qrCodeAuthTimestamp);
    }

    public Date getExpireDate(@NonNull Date authDate) {
        if (!certPresent.getAsBoolean()) return null;

        // Example: valid 60, remaining 30 and tolerance 10 seconds add 100,000 ms to authDate. The
        // 1000L keeps the product in long arithmetic.
        long expireTime = authDate.getTime() + getTotalValidSeconds() * 1000L;
        return new Date(expireTime);
    }

    public long getTotalValidSeconds() {
        return !certPresent.getAsBoolean() ? 0 :
                cert.getValidSeconds()
                + cert.getRemainingSeconds()
                + cert.getToleranceSeconds();
    }

    public String getAuthText() {
        return !certPresent.getAsBoolean() ? "" :
                SdkUtils.decodeSecret(cert.getEncodedAuthText());
    }

    public long getServerTime() {
        if (EmptyUtils.isNull(this.cert)) {
            return System.currentTimeMillis();
        }
        // Example: a device clock of 10,000 ms and an offset of 2,000 give 8,000 ms. With no
        // certificate, the raw device clock is returned.
        return System.currentTimeMillis() - cert.getTimeOffset();
    }
}
