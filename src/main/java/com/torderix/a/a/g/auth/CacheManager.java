/*
 * Keeps session and QR-code authorization results in two in-memory maps. Each entry is loaded from
 * DefaultValues storage on first read, and entries are written back only when persistAll runs. A
 * third map, digests, holds the Gson JSON last known to match storage for each key. Loads set that
 * JSON, while puts or in-place edits leave it stale or remove it, so the next flush rewrites only
 * entries whose current JSON differs. syncQrCodeRule edits the cached QR result's first
 * certificate in place and then flushes everything. Both result kinds share the digests map:
 * sessions are keyed by access, and QR results by the key built from appId and universalAuthType.
 */
package com.torderix.a.a.g.auth;

import com.torderix.sdk.core.SdkConstants;
import com.torderix.sdk.core.model.CertData;
import com.torderix.sdk.core.model.QrCodeAuthResult;
import com.torderix.sdk.core.model.SessionAuthResult;
import com.torderix.sdk.core.model.SyncPayload;
import com.torderix.sdk.core.storage.DefaultValues;
import com.torderix.common.util.EmptyUtils;
import com.torderix.common.util.SdkUtils;
import com.google.gson.Gson;
import com.torderix.sdk.core.util.tuple.Result;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CacheManager {
    /**
     * Gson instance from SdkConstants, used to serialize results into the JSON strings compared
     * against digests.
     */
    private final Gson codec = SdkConstants.crypto;

    // 内存缓存
    private Map<String, SessionAuthResult> sessionResults = new ConcurrentHashMap<>();
    /**
     * The entry for a key is removed whenever the cached object is replaced, so the next flush
     * finds no match and saves the new object.
     */
    private Map<String, String> digests = new ConcurrentHashMap<>(); // 用于检测变化的序列化值
    private Map<String, QrCodeAuthResult> qrResults = new ConcurrentHashMap<>();

    private CacheManager() {
    }

    /**
     * The single instance is created when Holder is first loaded, which happens on the first
     * getInstance call.
     */
    private static class Holder {
        private static final CacheManager instance = new CacheManager();
    }

    public static final CacheManager getInstance() {
        return Holder.instance;
    }

    /**
     * A storage miss leaves both maps untouched, so getSession then returns null and a later call
     * tries storage again.
     */
    private void loadSession(String access) {
        SessionAuthResult session = DefaultValues.loadSession(access);
        if (session != null) {
            sessionResults.put(access, session);
            // Recording the loaded JSON as the digest stops persistAll from writing back an entry
            // that has not changed since it was read.
            digests.put(access, codec.toJson(session));
        }
    }

    private QrCodeAuthResult loadQrCode(String appId, String universalAuthType) {
        String key = EmptyUtils.concatNotBlank(appId, universalAuthType);
        QrCodeAuthResult qr = DefaultValues.loadQrCodeResult(key);
        // Misses are not cached, so every read of an absent key goes to storage.
        if (EmptyUtils.isNull(qr)) {
            return null;
        }
        qrResults.put(key, qr);
        digests.put(key, codec.toJson(qr));
        return qr;
    }

    /**
     * A blank access is ignored. A non-null result replaces the cached one and drops its digest so
     * persistAll will save it. A null result evicts the key from memory only, and storage is not
     * touched here.
     */
    public CacheManager putSession(String access, SessionAuthResult result) {
        if (EmptyUtils.isNotBlank(access)) {
            if (result != null) {
                digests.remove(access);
                sessionResults.put(access, result);
            } else {
                digests.remove(access);
                sessionResults.remove(access);
            }
        }
        return this;
    }

    /**
     * Returns the cached instance itself, so a caller that mutates it changes what the next
     * persistAll writes.
     */
    public QrCodeAuthResult getQrCodeResult(String appId, String universalAuthType) {
        QrCodeAuthResult result = qrResults.get(EmptyUtils.concatNotBlank(appId, universalAuthType));
        if (EmptyUtils.isNull(result)) {
            return loadQrCode(appId, universalAuthType);
        }
        return result;
    }

    /**
     * access must be non-null, because ConcurrentHashMap.get rejects null keys.
     */
    public SessionAuthResult getSession(String access) {
        if (EmptyUtils.isNull(sessionResults.get(access))) {
            loadSession(access);
        }

        return sessionResults.get(access);
    }

    /**
     * Returns (true, message) only when the first rule and the first certificate both exist and
     * have equal service scopes. Every failure returns false with a tagged message and writes
     * nothing to storage.
     */
    public Result<Boolean, String> syncQrCodeRule(String appId, String universalAuthType, SyncPayload ruleResult) {
        /** 规则同步：更新CacheManager中的QrCodeAuthResult下的CertInfo等字段
         *
         */
        if (EmptyUtils.isNull(ruleResult)) {
            return new Result<>(false, "[syncQrCodeRule] ruleResult is null");
        }

        QrCodeAuthResult _QrCodeAuthResult = getQrCodeResult(appId, universalAuthType);//获取原有QrCodeAuthResult
        if (EmptyUtils.isNull(_QrCodeAuthResult)) {
            return new Result<>(false, "[syncQrCodeRule] _QrCodeAuthResult is null");
        }
        // 使用ruleResult的属性替换_QrCodeAuthResult
        // 仅更新qrCode
        if (EmptyUtils.isNotBlank(ruleResult.getQrCode())) {
            // This assignment happens before the list checks, so the new QR code stays in the
            // cached object even when the method then returns false; it reaches storage on the
            // next persistAll.
            _QrCodeAuthResult.setQrCode(ruleResult.getQrCode());
        }

        if (!EmptyUtils.isNotEmpty(_QrCodeAuthResult.getCertList()) || !EmptyUtils.isNotEmpty(ruleResult.getRuleInfos())) {
            return new Result<>(false, "[syncQrCodeRule] CertList or RuleInfos is empty!");
        }

        // 目前只用到了每个码的第一个证书
        SyncPayload.RuleInfo _RuleInfo = ruleResult.getRuleInfos().get(0);
        CertData _CertInfo = _QrCodeAuthResult.getCertList().get(0);

        if (EmptyUtils.isNull(_CertInfo)) {
            return new Result<>(false, "[syncQrCodeRule] _CertInfo is null");
        }

        if (EmptyUtils.isNull(_RuleInfo)) {
            return new Result<>(false, "[syncQrCodeRule] _RuleInfo is null");
        }

        // Example: a certificate scope of "A" against a rule scope of "B" returns here and leaves
        // every certificate field unchanged.
        if (!EmptyUtils.isEqual(_CertInfo.getServiceScope(), _RuleInfo.getServiceScope())) {
            return new Result<>(false, "[syncQrCodeRule] ServiceScope is different");
        }

        //使用_RuleInfo中属性填充_CertInfo字段

        _CertInfo.setTokenExpireTime(_RuleInfo.getTokenExpireTime());

        _CertInfo.setUpdateTime(_RuleInfo.getUpdateTime());
        _CertInfo.setCodeRefreshInterval(_RuleInfo.getCodeRefreshInterval());

        _CertInfo.setUploadInterval(_RuleInfo.getUploadInterval());
        _CertInfo.setMaxCodeTradeCount(_RuleInfo.getMaxCodeTradeCount());
        _CertInfo.setOfflineUploadCount(_RuleInfo.getOfflineUploadCount());

        _CertInfo.setServiceScope(_RuleInfo.getServiceScope());
        _CertInfo.setMaxTokenTradeCount(_RuleInfo.getMaxTokenTradeCount());
        _CertInfo.setTokenValidPeriod(_RuleInfo.getTokenValidPeriod());
        _CertInfo.setCodeValidPeriod(_RuleInfo.getCodeValidPeriod());

        _CertInfo.setLastUpdateTime(_RuleInfo.getLastUpdateTime());
        _CertInfo.setRefreshInterval(_RuleInfo.getRefreshInterval());
        _CertInfo.markRuleSynced();
        DefaultValues.onRuleSynced(appId, universalAuthType);

        // Flushes every changed session and QR result, not only this one. The edited instance is
        // picked up because its JSON now differs from its digest.
        persistAll();
        return new Result<>(true, "[syncQrCodeRule] success!");
    }

    /**
     * result must be non-null because ConcurrentHashMap rejects null values. Dropping the digest
     * makes the next persistAll save it.
     */
    public void putQrCode(String appId, String universalAuthType, QrCodeAuthResult result) {
        String key = EmptyUtils.concatNotBlank(appId, universalAuthType);
        qrResults.put(key, result);
        digests.remove(key);
    }

    /**
     * 丢弃内存中的发码授权，下次读取时从持久化存储重新加载
     */
    public void refresh(String appId, String universalAuthType) {
        // Unsaved in-memory changes for this key are lost, and the next getQrCodeResult reloads
        // whatever storage holds.
        String key = EmptyUtils.concatNotBlank(appId, universalAuthType);
        qrResults.remove(key);
        digests.remove(key);
    }

    /**
     * 获取第一个证书的规则类型
     */
    public String getCertValue(String appId, String universalAuthType) {
        QrCodeAuthResult authResult = getQrCodeResult(appId, universalAuthType);
        // Returns an empty string when no result can be loaded or when its certificate list is
        // empty.
        if (EmptyUtils.isNull(authResult) || !EmptyUtils.isNotEmpty(authResult.getCertList())) {
            return "";
        }

        return authResult.getCertList().get(0).getRuleType();
    }

    /**
     * 显式持久化方法，直接写入持久化存储
     */
    public void persistAll() {
        // The two flushes touch separate maps and each one updates digests for the keys it writes.
        flushSessions();
        flushQrCodes();
    }

    /**
     * 清理所有缓存
     * 包括内存缓存和持久化存储
     */
    public void clearAll() {
        log("clear all cache data!!!!");
        if (digests != null) {
            digests.clear();
        }
        if (sessionResults != null) {
            sessionResults.clear();
        }
        if (qrResults != null) {
            qrResults.clear();
        }
        // 清理持久化存储
        DefaultValues.clearAll();
    }

    private static void log(String msg) {
        SdkUtils.logDebug("PersistenceHelper: " + msg);
    }

    /**
     * 按 access 比对 sessionResults 的变化并写回持久化存储
     * 注意：所有的检测和写入操作都使用 access 作为 key
     */
    private void flushSessions() {
        // ConcurrentHashMap iteration tolerates removals during the loop. Each value is re-read by
        // key, so an entry removed by another thread after the iterator reached it shows up as
        // null.
        for (Map.Entry<String, SessionAuthResult> entry : sessionResults.entrySet()) {
            String key = entry.getKey();
            SessionAuthResult session = sessionResults.get(key);
            // A key removed that way is also deleted from storage by saving null.
            if (session == null) {
                sessionResults.remove(key);
                digests.remove(key);
                DefaultValues.saveSession(key, null);
                continue;
            }
            String json = codec.toJson(session);
            // Example: a session with one field changed through a setter yields different JSON, so
            // it is saved and the new JSON becomes its digest; an untouched session is skipped.
            if (!EmptyUtils.isEqual(json, digests.get(key))) {
                digests.put(key, json);
                DefaultValues.saveSession(key, session);
            }
        }
    }

    /**
     * 按 appId 与认证类型拼接的 key 比对 qrResults 的变化并写回持久化存储
     */
    private void flushQrCodes() {
        // Applies the same change detection as flushSessions to QR results under their combined
        // keys.
        for (Map.Entry<String, QrCodeAuthResult> entry : qrResults.entrySet()) {
            String key = entry.getKey();
            QrCodeAuthResult qr = qrResults.get(key);
            if (qr == null) {
                qrResults.remove(key);
                digests.remove(key);
                DefaultValues.saveQrCodeResult(key, null);
                continue;
            }
            String json = codec.toJson(qr);
            if (!EmptyUtils.isEqual(json, digests.get(key))) {
                digests.put(key, json);
                DefaultValues.saveQrCodeResult(key, qr);
            }
        }
    }

}
