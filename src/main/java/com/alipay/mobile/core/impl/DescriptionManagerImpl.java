package com.alipay.mobile.core.impl;

import android.content.Context;

import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * The bundles' description: the meta-info asset names the class of each service the framework
 * offers ("interface class name=implementation class name"). It is read once, at start.
 */
public final class DescriptionManagerImpl {
    static final String tag = "DescriptionManager";
    static final String META_INFO = "metainfo.properties";

    final Context context;
    private final Map<String, String> metaInfo = new HashMap<>();

    public DescriptionManagerImpl(Context context) {
        this.context = context;
        readMetaInfo();
    }

    private void readMetaInfo() {
        try (InputStream in = context.getAssets().open(META_INFO)) {
            if (!new MetaInfoCallback(this, metaInfo).onInputStream(in)) {
                StringBuilder dump = new StringBuilder();
                context.getApplicationInfo().dump(new BuilderPrinter(this, dump), "  ");
                TraceLogger.w(tag, "no meta-info in " + META_INFO + " of\r\n" + dump);
            }
        } catch (IOException e) {
            TraceLogger.w(tag, "no " + META_INFO + ": " + e);
        }
    }

    /** The class that implements the service named by its interface, or null. */
    public String getServiceClassName(String interfaceName) {
        return metaInfo.get(interfaceName);
    }
}
