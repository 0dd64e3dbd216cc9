/*
 * Holds one process-wide Volley request queue through a lazily loaded holder singleton. The queue
 * is made with the context of the first getRequestQueue call; later calls return that queue and
 * ignore their own context.
 */
package com.torderix.net.request;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

public class RequestQueueManager {
    private RequestQueue requestQueue;

    private RequestQueueManager() {

    }

    public static RequestQueueManager getInstance() {
        return Holder.instance;
    }

    public RequestQueue getRequestQueue(Context context) {
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(context);
        }
        return requestQueue;
    }

    private static class Holder {
        private static final RequestQueueManager instance = new RequestQueueManager();
    }
}
