/*
 * Extracts userId from the JSON string at construction; getUserId is null when the field is absent
 * or the text cannot be parsed.
 */
package com.torderix.sdk.core.model;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

/**
 * 宿主后台签发的授权串（JSON），其中带有被授权的 userId
 */
public class AuthInfo2 {
    private String userId;

    public AuthInfo2(String authParams) {
        try {
            // Gson yields null for empty input, so userId then stays null.
            AuthInfo2 info = new Gson().fromJson(authParams, AuthInfo2.class);
            if (info != null) {
                this.userId = info.userId;
            }
        } catch (JsonParseException e) {
            this.userId = null;
        }
    }

    public String getUserId() {
        return userId;
    }
}
