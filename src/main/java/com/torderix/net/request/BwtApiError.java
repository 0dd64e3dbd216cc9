/*
 * A Volley error type that carries an error code, message and description, exposing the code and
 * message through getters and printing all three in toString.
 */
package com.torderix.net.request;

import com.android.volley.VolleyError;

public class BwtApiError extends VolleyError {

    private String errcode;
    private String errmsg;
    private String description;

    public String getErrcode() {
        return errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    @Override
    public String toString() {
        return "BwtVolleyError{" +
                "errcode='" + errcode + '\'' +
                ", errmsg='" + errmsg + '\'' +
                ", desc='" + description + '\'' +
                '}';
    }
}
