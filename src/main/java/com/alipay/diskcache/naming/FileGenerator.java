/*
 * Contract that maps a root directory and a cache key to a cache file.
 */
package com.alipay.diskcache.naming;

import java.io.File;

public interface FileGenerator {
    File generateFile(String root, String key);
}
