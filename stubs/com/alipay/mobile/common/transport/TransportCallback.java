package com.alipay.mobile.common.transport;

/**
 * Stand-in for the mPaaS transport's callback of one request, called from the transport's thread.
 */
public interface TransportCallback {

    void onPreExecute(Request request);

    /** percent is the fraction done, 0 to 1. */
    void onProgressUpdate(Request request, double percent);

    void onPostExecute(Request request, Response response);

    void onFailed(Request request, int code, String msg);

    void onCancelled(Request request);
}
