/*
 * Exposes the app ID kept in core storage under the name app key.
 */
package com.torderix.sdk.core.client.info;

import com.torderix.sdk.core.storage.DefaultValues;

public class AppInfo2 {
    public static String getAppKey() {
        return DefaultValues.getAppId();
    }
}
