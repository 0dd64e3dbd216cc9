/*
 * Holds two sets of static endpoint settings and the current user's session values. The production
 * set (domain, appId, privateKeyPrefix, publicRsa) and the dev set (devDomain, devAppId,
 * devAppKey, devPublicRsa) are read by MockLauncherApplicationAgent.initSuZhouSdk, which picks one
 * set by workspace. userToken and userId are written through static setters and shared
 * process-wide.
 */
package com.app.shanghai.metro;

public class AppConfig {
    private static String cachedKey = null;

    /**
     * The dev values are used only when AppInfoUtils.isDefaultWorkSpace returns false, which also
     * turns on the ride SDK's debug mode.
     */
    public static String devDomain = "http://dev.msx.torderix.com/msx03/api_v3";
    public static String devAppId = "YOUR_DEV_APP_ID";
    public static String devAppKey = "YOUR_DEV_APP_KEY";
    public static String devPublicRsa = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAwnkKABR3JeQ5A6uR/zJI3X7xpvmBJ80fArXWSYzwWV1Zq9DxD/4YWGZYlXV52a+xHEKp3NIZIGAWYfIHxp8zyuWLLQUT7RJEb9QtZDgfCgVvoL5anM7rLRwEob5j37zQEtZp/v8tpaO2kY6bgoNGKqggY8lHwnp/6k0BaQMIwKipW+6ZUYn4VXLhbTb+/23LqimKiD7oBeA/41ZnbXONCXHvyIlkXs7vAr4AWNdzDkc758Em8EfNBYj4CBngloCRcEz/N65i0g97HqkxE0NpPwlyRgzjrvU0bB97X5kLQYa9ibn9/YsuOteAwn8Nqy6OS0ghvWac2L+ASap2T9aekQIDAQAB";

    public static String devPlatform = "1";
    public static String devChannelCode = "0100";

    /**
     * The production values are used when the app runs in the default workspace; initSuZhouSdk
     * also starts its locals from these values.
     */
    public static String domain = "https://cgyx.torderix.com/api_v3/";
    public static String appId = "YOUR_APP_ID";
    public static String privateKeyPrefix = "YOUR_PRIVATE_KEY";
    public static String publicRsa = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAukWM1IxH5LWhAhLfNj9DVMj5XtbdLJxT5AfNx5lgzcep5sMHksQg98ADkQDlN2oFtSr8g3ugdUz6+mn91fallUu0D83Zrtt9AstnR6T9Q5tFsb7lvQEUdlcNkYuq16MGZhKrLIHffjJsFzfnotbEn++wuY+eWlgqfe7Rkgk/BhkYrUtxf3wriBkbXUpVtxhU2bEquJI7T2EUYKdh1Jb20ZmoaDpURSO8hXDiq0rPlwCTQg6+kNw2KR393UaBQroTJ/RRWkdfjjOIE89rYzVPtaL2J8E411p6G+HYxyOouIp99M05cOi3jLte7HFpKuX78Jm3KXLa4rLC+E2R/35tWQIDAQAB";

    public static String prodPlatform = "A31000010";
    public static String prodChannelCode = "0100";
    private static String userToken;
    private static String userId;

    static {
        // Both start as empty strings rather than null, so getUserId returns "" until a setter
        // runs.
        userToken = "";
        userId = "";
    }

    public static String getCachedKey() {
        return cachedKey;
    }

    public static void setUserToken(String userToken) {
        AppConfig.userToken = userToken;
    }

    public static void setUserId(String userId) {
        AppConfig.userId = userId;
    }

    public static String getUserId() {
        return userId;
    }

}
