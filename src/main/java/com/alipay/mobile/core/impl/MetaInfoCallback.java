/*
 * Receives an input stream from an APK file, parses it as meta info, and on success replaces the
 * contents of the shared config map. It returns true only when the map was refilled, and false for
 * a null or empty result or any Throwable. On false the map keeps its earlier contents.
 */
package com.alipay.mobile.core.impl;

import com.alipay.mobile.framework.util.MetaInfoReader;
import com.alipay.mobile.quinox.apkfile.ApkFileInputStreamCallback;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.io.InputStream;
import java.util.Map;

final class MetaInfoCallback implements ApkFileInputStreamCallback {
    final DescriptionManagerImpl owner;
    final Map configMap;

    MetaInfoCallback(DescriptionManagerImpl owner, Map configMap) {
        this.owner = owner;
        this.configMap = configMap;
    }

    @Override
    public final boolean onInputStream(InputStream configStream) {
        try {
            // The reader instance is built with the owner's context and then discarded; the parse
            // itself goes through the static readMetaInfo.
            new MetaInfoReader(this.owner.context);
            Map map = MetaInfoReader.readMetaInfo(configStream);
            if (map != null && !map.isEmpty()) {
                // Clearing before putAll makes the map equal the parsed result: earlier {a, b}
                // with parsed {b} ends as {b}.
                this.configMap.clear();
                this.configMap.putAll(map);
                return true;
            } else {
                return false;
            }
        } catch (Throwable throwable) {
            TraceLogger.e(DescriptionManagerImpl.tag, "readMetaInfoCfg fail from asset", throwable);
            return false;
        }
    }
}
