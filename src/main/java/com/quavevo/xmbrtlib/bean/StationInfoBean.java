/*
 * Immutable line identifier and name, together with its list of stations.
 */
package com.quavevo.xmbrtlib.bean;

import java.util.List;

/**
 * 线路：编号、名称及其站点
 */
public class StationInfoBean {
    private String id;
    private String name;
    /**
     * The list is stored and returned as the same reference, so a change made through it by any
     * holder is seen by all.
     */
    private List<SiteInfoBean> siteInfo;

    public StationInfoBean(String id, String name, List<SiteInfoBean> siteInfo) {
        this.id = id;
        this.name = name;
        this.siteInfo = siteInfo;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<SiteInfoBean> getSiteInfo() {
        return siteInfo;
    }
}
