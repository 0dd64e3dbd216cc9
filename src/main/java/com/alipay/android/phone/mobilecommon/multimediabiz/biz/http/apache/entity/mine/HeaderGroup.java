/*
 * Keeps headers in insertion order and also indexes them by lower-cased name, so lookups ignore
 * case while iteration keeps the original order and spelling; add updates both together.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.http.apache.entity.mine;

import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 存放header的容器
 */
public final class HeaderGroup implements Iterable<FormHeader> {

    private final List<FormHeader> headers;
    private final Map<String, List<FormHeader>> headersByName;

    public HeaderGroup() {
        super();
        this.headers = new LinkedList<FormHeader>();
        this.headersByName = new HashMap<String, List<FormHeader>>();
    }

    public final void add(final FormHeader header) {
        // Locale.US keeps lower-casing independent of the device locale.
        final String key = header.getName().toLowerCase(Locale.US);
        List<FormHeader> valueList = headersByName.get(key);
        if (valueList == null) {
            valueList = new LinkedList<FormHeader>();
            headersByName.put(key, valueList);
        }
        valueList.add(header);
        headers.add(header);
    }

    /**
     * Returns the earliest added header for the name, e.g. Content-Type added twice gives the
     * first; null if absent.
     */
    public final FormHeader getFirstHeader(final String name) {
        final String key = name.toLowerCase(Locale.US);
        final List<FormHeader> valueList = headersByName.get(key);
        return valueList != null && !valueList.isEmpty() ? valueList.get(0) : null;
    }

    /**
     * The unmodifiable wrapper blocks iterator removal, keeping the list and name index in step.
     */
    public Iterator<FormHeader> iterator() {
        return Collections.unmodifiableList(headers).iterator();
    }

    public String toString() {
        return headers.toString();
    }

}
