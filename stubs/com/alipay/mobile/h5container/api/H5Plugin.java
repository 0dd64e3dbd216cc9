package com.alipay.mobile.h5container.api;

/**
 * Stand-in for the H5 container's (Nebula) plugin: it names the actions it handles in onPrepare;
 * the page hands it each event of those actions (a JSAPI call of the page's script).
 */
public interface H5Plugin {

    void onPrepare(H5EventFilter filter);

    void onRelease();

    /** True when the plugin takes the event so that no other plugin sees it. */
    boolean interceptEvent(H5Event event, H5BridgeContext bridgeContext);

    /** True when the plugin handled the event. */
    boolean handleEvent(H5Event event, H5BridgeContext bridgeContext);

    interface CommonEvents {
        String H5_SHARE_RESULT = "h5ShareResult";
    }
}
