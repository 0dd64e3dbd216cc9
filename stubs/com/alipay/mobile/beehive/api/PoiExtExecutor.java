package com.alipay.mobile.beehive.api;

import java.util.List;
import java.util.Map;

/**
 * Stand-in for the beehive API's POI extension: what the host (the chat app) does with a shared
 * location. The host hands its executor to BeehiveService.setPoiExtExecutor; there is none until
 * then.
 */
public interface PoiExtExecutor {

    /** Sends the location (its schema, "name|address" text and POI id) to a friend. */
    void sendToFriend(String schema, String text, String poiId);

    /** Adds the locations to the user's collection. */
    void collectLocation(List<Map<String, String>> locations);

    /** Joins the user to the shared location. */
    void addShareUser(String userId);
}
