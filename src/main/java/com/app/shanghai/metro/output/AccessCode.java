/*
 * A building access code: the code text and its expiry time as a string.
 */
package com.app.shanghai.metro.output;

import java.io.Serializable;

public class AccessCode implements Serializable {
    public String qCode;
    public String expireTime;
}
