/*
 * Immutable pair of a station identifier and its display name, stored as given and held in a
 * line's StationInfoBean list.
 */
package com.quavevo.xmbrtlib.bean;

/**
 * 站点：编号和名称
 */
public class SiteInfoBean {
    private String siteId;
    private String siteName;

    public SiteInfoBean(String siteId, String siteName) {
        this.siteId = siteId;
        this.siteName = siteName;
    }

    public String getSiteId() {
        return siteId;
    }

    public String getSiteName() {
        return siteName;
    }
}
