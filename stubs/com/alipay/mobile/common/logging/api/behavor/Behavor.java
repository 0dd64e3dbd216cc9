/*
 * Stores each setter's value and extra param only for toString to print, since it has no getters.
 */
package com.alipay.mobile.common.logging.api.behavor;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the mPaaS behaviour-log record: the fields the code sets, printed by toString.
 */
public class Behavor {
    private String seedID;
    private String userCaseID;
    private String behaviourPro;
    private String viewID;
    private String refViewID;
    private final Map<String, String> extParams = new HashMap<String, String>();

    public void setSeedID(String seedID) {
        this.seedID = seedID;
    }

    public void setUserCaseID(String userCaseID) {
        this.userCaseID = userCaseID;
    }

    public void setBehaviourPro(String behaviourPro) {
        this.behaviourPro = behaviourPro;
    }

    public void setViewID(String viewID) {
        this.viewID = viewID;
    }

    public void setRefViewID(String refViewID) {
        this.refViewID = refViewID;
    }

    public void addExtParam(String key, String value) {
        extParams.put(key, value);
    }

    @Override
    public String toString() {
        return "Behavor{seedID=" + seedID + ", userCaseID=" + userCaseID + ", behaviourPro=" + behaviourPro
                + ", viewID=" + viewID + ", refViewID=" + refViewID + ", ext=" + extParams + "}";
    }
}
