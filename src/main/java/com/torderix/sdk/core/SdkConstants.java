/*
 * Shared static settings, all mutable except crypto: the Gson used for JSON, the session key,
 * digest and cipher names, the charset, and the server base address that ApiUrls builds from.
 */
package com.torderix.sdk.core;

import com.google.gson.Gson;

/**
 * 公共参数配置
 *
 */
public class SdkConstants {
    public final static Gson crypto = new Gson();
    public static String sessionKey = "";

    public static String digestAlgorithm = "SHA1";
    public static String charsetName = "UTF-8";
    public static String cipherTransformation = "AES/ECB/PKCS5Padding";
    public static String cipherAlgorithm = "AES";
    public static String serverUrl = "https://api.transit.example:8082/";
}
