package com.alipay.mobileappcommon.biz.rpc.client.upgrade.model;

import java.io.Serializable;

/**
 * Stand-in for the mPaaS upgrade check's answer: the new version, its notes, its download and the
 * MD5 of the full package.
 */
public class ClientUpgradeRes implements Serializable {
    public String guideMemo;
    public String upgradeVersion;
    public String downloadURL;
    public String fullMd5;
}
