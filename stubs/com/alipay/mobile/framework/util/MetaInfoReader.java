package com.alipay.mobile.framework.util;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the mPaaS framework's reader of a bundle's meta-info: here the meta-info is a
 * properties text (UTF-8), one "key=value" line each.
 */
public class MetaInfoReader {

    public MetaInfoReader(Context context) {
    }

    public static Map<String, String> readMetaInfo(InputStream in) throws IOException {
        Properties properties = new Properties();
        properties.load(new InputStreamReader(in, "UTF-8"));
        Map<String, String> map = new HashMap<>();
        for (String key : properties.stringPropertyNames()) {
            map.put(key, properties.getProperty(key).trim());
        }
        return map;
    }
}
