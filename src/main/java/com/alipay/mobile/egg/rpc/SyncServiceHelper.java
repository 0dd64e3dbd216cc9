package com.alipay.mobile.egg.rpc;

/**
 * The egg configuration's link to the sync service (the server's pushes over the long link): the
 * registered callback gets each message the service delivers for the eggs. The long-link sync
 * service is not in the project, so only its caller of onSyncMessage would deliver one.
 */
public class SyncServiceHelper {
    private static SyncServiceHelper instance;
    private SyncCallbackImpl callback;

    public static synchronized SyncServiceHelper getInstance() {
        if (instance == null) {
            instance = new SyncServiceHelper();
        }
        return instance;
    }

    public void registerSyncCallback(SyncCallbackImpl callback) {
        this.callback = callback;
    }

    /** A message of the sync service for the eggs. */
    public void onSyncMessage(String data) {
        if (callback != null) {
            callback.onReceiveMessage(data);
        }
    }
}
