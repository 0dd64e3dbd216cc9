/*
 * Measures host reachability in the background. detect queues one PingTask per host on a single
 * worker thread, so hosts are handled one after another. ping stores each host's latest round-trip
 * time, or -1, in a shared map that getResult reads.
 */
package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.netdet;

import com.alipay.android.phone.mobilecommon.multimediabiz.biz.utils.Logger;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络探测：请求失败后在后台ping各host，记录往返耗时(ms)，不通为-1
 */
public final class NetDetect {
    private static final String TAG = "NetDetect";
    /**
     * Applies to both connect and read, so a host that accepts but never answers can take about 10
     * seconds before it counts as -1.
     */
    private static final int TIMEOUT = 5000;
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();
    private static final Map<String, Long> results = new ConcurrentHashMap<String, Long>();

    private NetDetect() {
    }

    public static void detect(String... hosts) {
        for (String host : hosts) {
            executor.execute(new PingTask(host));
        }
    }

    /**
     * 请求host的/ping，返回往返耗时(ms)，不通返回-1
     */
    static long ping(String host) {
        long start = System.currentTimeMillis();
        // Stays -1 unless the response is 200; any other status or any exception yields -1.
        long cost = -1;
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL("http://" + host + "/ping").openConnection();
            conn.setConnectTimeout(TIMEOUT);
            conn.setReadTimeout(TIMEOUT);
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                // The time covers connecting, sending the request and receiving the status line.
                cost = System.currentTimeMillis() - start;
            }
        } catch (Exception e) {
            Logger.debug(TAG, "ping %s fail: %s", host, e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
        // Each ping overwrites the previous value for that host, so getResult shows only the
        // newest outcome.
        results.put(host, cost);
        Logger.info(TAG, "ping %s cost: %d", host, cost);
        return cost;
    }

    /**
     * 最近一次探测的结果，未探测过为null
     */
    public static Long getResult(String host) {
        return results.get(host);
    }
}
