package com.alipay.mobile.egg.rpc;

import android.os.AsyncTask;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.chatapp.EggMgr;
import com.alipay.mobile.egg.util.EggHelper;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Asks the chat server for the egg configuration newer than the given stored version (the server's
 * address is the setting "egg.rpc.url", a Java system property). The answer holds the server's
 * version and, when it is newer, the configuration list ("eggConfigs"): the list and the version
 * are stored and EggMgr is built again from them, which downloads the missing images.
 */
public class EggConfigRpcTask extends AsyncTask<Long, Void, Boolean> {
    static final String URL_SETTING = "egg.rpc.url";
    static final String DEFAULT_URL = "https://mobilegw.example/egg/config";

    @Override
    protected Boolean doInBackground(Long... versions) {
        try {
            Request request = new Request.Builder().url(System.getProperty(URL_SETTING, DEFAULT_URL))
                    .post(new FormBody.Builder().add("version", String.valueOf(versions[0])).build()).build();
            Response response = new OkHttpClient().newCall(request).execute();
            String body = response.body().string();
            if (!response.isSuccessful()) {
                LoggerFactory.getTraceLogger().warn(EggMgr.TAG, "EggConfigRpc " + response.code() + ": " + body);
                return false;
            }
            JSONObject result = JSON.parseObject(body);
            String version = String.valueOf(result.getLongValue("version"));
            JSONArray configs = result.getJSONArray("eggConfigs");
            if (configs != null) {
                EggHelper.putString("egg_config_list_pb", configs.toJSONString());
            }
            // the stored version is now the newest the client knows of
            EggHelper.putString("egg_config_version_pb", version);
            EggHelper.putString("egg_config_next_version_pb", version);
            if (configs != null) {
                EggMgr.EggType type = EggMgr.hasInstance() ? EggMgr.getInstance().getEggType() : null;
                EggMgr.destroyInstance();
                EggMgr.getInstance().setEggTyle(type);
            }
            return true;
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(EggMgr.TAG, e);
            return false;
        }
    }
}
