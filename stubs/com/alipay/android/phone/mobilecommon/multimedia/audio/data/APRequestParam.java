package com.alipay.android.phone.mobilecommon.multimedia.audio.data;

/**
 * Stand-in for the multimedia API's request identity: the access-control value and user id sent
 * with an upload.
 */
public class APRequestParam {
    private final String acl;
    private final String uid;

    public APRequestParam(String acl, String uid) {
        this.acl = acl;
        this.uid = uid;
    }

    public String getACL() {
        return acl;
    }

    public String getUID() {
        return uid;
    }
}
