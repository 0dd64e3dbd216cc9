package com.app.shanghai.metro.utils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    public static String objetcToJson(Object object) {
        return JSON.toJSONString(object);
    }
}
