package com.alipay.mobile.nebulaappproxy.api;

import com.alipay.mobile.nebula.appcenter.H5AppDBService;
import com.alipay.mobile.nebula.provider.H5AppProvider;

/**
 * Stand-in for the H5 app center's download of an app's offline package. The app center is not
 * rebuilt and there is no package to fetch, so the request is only logged.
 */
public class H5ReceiverUtil {

    public static void download(H5AppProvider provider, String appId, String version, boolean auto, H5AppDBService dbService, String scene) {
        com.alipay.mobile.nebula.util.H5Log.d("H5ReceiverUtil", "no app center: package " + appId + " " + version + " (" + scene + ") not fetched");
    }
}
