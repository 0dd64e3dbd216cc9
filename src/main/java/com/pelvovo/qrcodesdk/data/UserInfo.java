/*
 * Immutable pair of a user identifier and a channel string, set once in the constructor without
 * checks.
 */
package com.pelvovo.qrcodesdk.data;

/**
 * 用户信息：用户标识和渠道号
 */
public class UserInfo {
    private String guidUser;
    private String channel;

    public UserInfo(String guidUser, String channel) {
        this.guidUser = guidUser;
        this.channel = channel;
    }

    public String getGuidUser() {
        return guidUser;
    }

    public String getChannel() {
        return channel;
    }
}
