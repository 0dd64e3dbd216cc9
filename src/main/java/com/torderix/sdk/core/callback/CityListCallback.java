/*
 * Delivers the city list as untyped objects, or an error code and message.
 */
package com.torderix.sdk.core.callback;

import java.util.List;

public interface CityListCallback {
    void onSuccess(List<Object> cityList);

    void onError(String errorCode, String errorMsg);
}
