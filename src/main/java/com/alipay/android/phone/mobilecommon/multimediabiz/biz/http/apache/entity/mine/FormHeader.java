/*
 * Holds one name/value header pair, fixed at construction and not checked for null; toString
 * renders it as name, colon, space, value, e.g. "Content-Type: text/plain".
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

/**
 * 储存单个header
 */
public final class FormHeader {

    private final String name;

    private final String value;

    public FormHeader(String name, String value) {
        super();
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public String toString() {
        return this.name + ": " + this.value;
    }

}
