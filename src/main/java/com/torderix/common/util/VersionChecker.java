/*
 * Checks two numeric compatibility codes by splitting each into value / 100 and value % 100. Every
 * bit set in each app part must also be set in the matching sdk part. Unparsable or null input
 * gives false.
 */
package com.torderix.common.util;

public class VersionChecker {
    public static boolean isCompatible(String app, String sdk) {
        try {
            int appCompatible = Integer.parseInt(app);
            int sdkCompatible = Integer.parseInt(sdk);
            final int radix = 100;
            int appPrefix = appCompatible / radix;
            int sdkPrefix = sdkCompatible / radix;
            int appSuffix = appCompatible % radix;
            int sdkSuffix = sdkCompatible % radix;
            // Example: app 305 with sdk 713 passes, since 3 & 7 = 3 and 5 & 13 = 5. App 204 with
            // sdk 113 fails, since 2 & 1 = 0.
            boolean prefixCheckPassed = appPrefix == (appPrefix & sdkPrefix);
            boolean suffixCheckPassed = appSuffix == (appSuffix & sdkSuffix);
            return prefixCheckPassed && suffixCheckPassed;
        } catch (NumberFormatException e) {
        }
        return false;
    }
}
