/*
 * Cities arrive as untyped objects, so callers must cast or re-parse each entry. getCityList is
 * null when the JSON omits it.
 */
package com.torderix.sdk.core.model;

import java.util.List;

/**
 * 城市列表(region/list)应答
 */
public class UserCardsResponse extends ApiResponse<UserCardsResponse.Regions> {
    public String getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public static class Regions {
        private List<Object> cityList;

        public List<Object> getCityList() {
            return cityList;
        }
    }
}
