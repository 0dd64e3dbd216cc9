/*
 * Holds a process-wide queue of app downloads that were put off, and sends them out later in
 * batches. The download service adds an appId and version with addPendingDownload when too many
 * pre-download tasks are running. A later call to consume drains up to MAX_SIZE entries through
 * H5ReceiverUtil.download, removing each one after it is sent.
 */
package com.alipay.mobile.nebulaappproxy.api.download;

import com.alipay.mobile.h5container.service.H5AppCenterService;
import com.alipay.mobile.nebula.appcenter.H5AppDBService;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulaappproxy.api.H5ReceiverUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class H5DownloadUtil {
    /**
     * Limit on entries sent per consume call, also used by the download service as its
     * running-task threshold for queueing.
     */
    public static final int MAX_SIZE = 20;
    /**
     * Keyed by appId, so adding the same appId again replaces the queued version instead of adding
     * a second entry.
     */
    private static Map<String, String> pendingDownloads = new ConcurrentHashMap<>();


    static void addPendingDownload(String appId, String version) {
        H5Log.d("H5DownloadUtil", "add to downloadList:" + appId + " " + version + " " + pendingDownloads.size());
        pendingDownloads.put(appId, version);
    }

    public static boolean containApp() {
        return !pendingDownloads.isEmpty();
    }

    /**
     * Returns false when nothing was sent and nothing is left (empty queue, no app provider, or
     * disabled by config), and true otherwise, even when the queue is kept because services are
     * missing.
     */
    public synchronized static boolean consume() {
        if (pendingDownloads.isEmpty()) {
            return false;
        }
        H5AppProvider h5AppProvider = (H5AppProvider) H5Utils.getProvider(H5AppProvider.class.getName());
        if (h5AppProvider == null) {
            return false;
        }

        H5ConfigProvider h5ConfigProvider = (H5ConfigProvider) H5Utils.getProvider(H5ConfigProvider.class.getName());
        if (h5ConfigProvider != null) {
            String isConsume = h5ConfigProvider.getConfigWithProcessCache("h5_download_consume");
            if ("no".equalsIgnoreCase(isConsume)) {
                // A config value of "no" drops all queued apps instead of leaving them for a later
                // call.
                pendingDownloads.clear();
                return false;
            }
        }

        H5AppCenterService h5AppCenterService = (H5AppCenterService) H5Utils.findServiceByInterface(H5AppCenterService.class.getName());
        if (h5AppCenterService == null) {
            // Returns true without touching the queue, so the entries are still there for the next
            // call.
            return true;
        }

        H5AppDBService h5AppDBService = h5AppCenterService.getAppDBService();
        if (h5AppDBService == null) {
            return true;
        }


        Iterator<Map.Entry<String, String>> iterator = pendingDownloads.entrySet().iterator();
        int i = 0;
        while (iterator.hasNext()) {
            // With 25 queued entries, the first call sends 20 and leaves 5 for the next call.
            if (i == MAX_SIZE) {
                H5Log.d("H5DownloadUtil", "already consume " + MAX_SIZE + " still have:" + pendingDownloads.size());
                break;
            }
            Map.Entry<String, String> entry = iterator.next();
            String appId = entry.getKey();
            String version = entry.getValue();
            H5Log.d("H5DownloadUtil", "consume " + appId + " " + version);
            H5ReceiverUtil.download(h5AppProvider, appId, version, true, h5AppDBService, "auto_login");
            // Each entry is removed only after its download call returns.
            iterator.remove();
            i++;
        }

        return true;
    }
}
