/*
 * Sends named monitoring events to the behaviour logger: each public method passes fixed keys and
 * the caller's values to point, which packs them into a Behavor with the event name as seed id. A
 * single shared instance comes from getInstance.
 */
package com.app.shanghai.metro.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.logging.api.behavor.Behavor;

/**
 * Ride-code monitoring points (code generation, request times, interconnected cities' gate
 * passes), written to the behaviour log.
 */
public class BuriedPointUtil {
    private static final BuriedPointUtil instance = new BuriedPointUtil();

    /**
     * Wraps an error code string, read back through getErrorCode.
     */
    public enum ErrorCode {
        Error10012("10012");

        private final String errorCode;

        ErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public String getErrorCode() {
            return errorCode;
        }
    }

    public static BuriedPointUtil getInstance() {
        return instance;
    }

    /**
     * pairs is read as key, value, key, value; a trailing key without a value is dropped, so ("a",
     * "1", "b") adds only a=1.
     */
    private void point(String seedId, String... pairs) {
        Behavor behavor = new Behavor();
        behavor.setSeedID(seedId);
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            behavor.addExtParam(pairs[i], pairs[i + 1]);
        }
        // The seed id also serves as the event name passed to the logger.
        LoggerFactory.getBehavorLogger().event(seedId, behavor);
    }

    public void initQrCode(String result, String errorCode) {
        point("initQrCode", "result", result, "errorCode", errorCode);
    }

    public void requestConsuming(String millis) {
        point("requestConsuming", "millis", millis);
    }

    /**
     * city is sent as given; these interconnection events share the result, message and city keys.
     */
    public void InterconnectionQrcode(String result, String message, String city) {
        point("InterconnectionQrcode", "result", result, "message", message, "city", city);
    }

    public void InterconnectionInStation(String result, String message, String city, String stationCode, String stationName) {
        point("InterconnectionInStation", "result", result, "message", message, "city", city, "stationCode", stationCode, "stationName", stationName);
    }

    public void InterconnectionOutStation(String result, String message, String city, String stationCode, String stationName) {
        point("InterconnectionOutStation", "result", result, "message", message, "city", city, "stationCode", stationCode, "stationName", stationName);
    }

    /**
     * step and millis are passed as strings, so callers format durations themselves.
     */
    public void InterconnectionInterval(String result, String message, String city, String step, String millis) {
        point("InterconnectionInterval", "result", result, "message", message, "city", city, "step", step, "millis", millis);
    }

    public void NingboLogin(String result, String message, String city) {
        point("NingboLogin", "result", result, "message", message, "city", city);
    }
}
