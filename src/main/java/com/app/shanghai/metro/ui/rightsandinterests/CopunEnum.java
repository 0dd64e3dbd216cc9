package com.app.shanghai.metro.ui.rightsandinterests;

/**
 * The state of a coupon as the server asks for it: granted (usable) or used and expired.
 */
public enum CopunEnum {
    GRANTED("GRANTED"),
    INVALID("INVALID");

    private final String copunCode;

    CopunEnum(String copunCode) {
        this.copunCode = copunCode;
    }

    public String getCopunCode() {
        return copunCode;
    }
}
