package com.alipay.mobile.beehive.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.MicroApplicationContext;

/**
 * Stand-in for the beehive jump utility: opens a schema. An app schema
 * (alipays://platformapi/startapp?appId=...&k=v) starts that app through the framework with the
 * other query parameters; a web address opens in the H5 container (app 20000067, parameter url);
 * any other schema goes to the system as a view Intent. An empty schema does nothing.
 */
public class JumpUtil {
    private static final String H5_APP_ID = "20000067";

    public static void processSchema(String schema) {
        if (TextUtils.isEmpty(schema)) {
            return;
        }
        MicroApplicationContext context = LauncherApplicationAgent.getInstance().getMicroApplicationContext();
        Uri uri = Uri.parse(schema);
        String scheme = uri.getScheme() == null ? "" : uri.getScheme().toLowerCase();
        if ("alipays".equals(scheme) || "alipay".equals(scheme)) {
            Bundle params = new Bundle();
            String appId = null;
            for (String name : uri.getQueryParameterNames()) {
                if ("appId".equalsIgnoreCase(name)) {
                    appId = uri.getQueryParameter(name);
                } else {
                    params.putString(name, uri.getQueryParameter(name));
                }
            }
            context.startApp(null, appId, params);
        } else if ("http".equals(scheme) || "https".equals(scheme)) {
            Bundle params = new Bundle();
            params.putString("url", schema);
            context.startApp(null, H5_APP_ID, params);
        } else {
            Activity top = context.getTopActivity() == null ? null : context.getTopActivity().get();
            Context starter = top != null ? top : context.getApplicationContext();
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            if (top == null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            starter.startActivity(intent);
        }
    }
}
