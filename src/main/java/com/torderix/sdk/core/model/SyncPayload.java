/*
 * Holds a rule sync result: a version, a qrCode string and a list of rules, each tagged with a
 * serviceScope. DefaultValues.saveRules stores such a list as JSON per user and city. All values
 * are strings exactly as received, and every member has a getter only. Fields missing from the
 * JSON stay null after Gson parsing.
 */
package com.torderix.sdk.core.model;

import java.util.List;

/**
 * 规则同步结果
 */
public class SyncPayload {
    private String version;
    private String qrCode;
    private List<RuleInfo> ruleInfos;

    public String getVersion() {
        return version;
    }

    public String getQrCode() {
        return qrCode;
    }

    /**
     * Null, not an empty list, when the reply has no rule list, so check before iterating.
     */
    public List<RuleInfo> getRuleInfos() {
        return ruleInfos;
    }

    /**
     * Its twelve string fields match CertData's setServiceScope and eleven rule setters one for
     * one, so a rule can be copied onto a cert field by field.
     */
    public static class RuleInfo {
        private String serviceScope;
        private String tokenExpireTime;
        private String updateTime;
        private String codeRefreshInterval;
        private String uploadInterval;
        private String maxCodeTradeCount;
        private String offlineUploadCount;
        private String maxTokenTradeCount;
        private String tokenValidPeriod;
        private String codeValidPeriod;
        private String lastUpdateTime;
        private String refreshInterval;

        public String getServiceScope() {
            return serviceScope;
        }

        public String getTokenExpireTime() {
            return tokenExpireTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getCodeRefreshInterval() {
            return codeRefreshInterval;
        }

        public String getUploadInterval() {
            return uploadInterval;
        }

        public String getMaxCodeTradeCount() {
            return maxCodeTradeCount;
        }

        public String getOfflineUploadCount() {
            return offlineUploadCount;
        }

        public String getMaxTokenTradeCount() {
            return maxTokenTradeCount;
        }

        public String getTokenValidPeriod() {
            return tokenValidPeriod;
        }

        public String getCodeValidPeriod() {
            return codeValidPeriod;
        }

        public String getLastUpdateTime() {
            return lastUpdateTime;
        }

        public String getRefreshInterval() {
            return refreshInterval;
        }
    }
}
