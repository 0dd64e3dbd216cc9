package com.alipay.mobile.egg.rpc;

import com.alibaba.fastjson.JSON;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.chatapp.EggMgr;
import com.alipay.mobile.egg.util.EggHelper;

/**
 * Keeps the version the server pushes ({"version": n}) as the next version: the next check on a
 * tab change (EggConfigSyncTask) sees it differ from the stored one and asks for the configuration.
 */
public class SyncCallbackImpl {

    public void onReceiveMessage(String data) {
        try {
            EggHelper.putString("egg_config_next_version_pb", String.valueOf(JSON.parseObject(data).getLongValue("version")));
        } catch (Exception e) {
            LoggerFactory.getTraceLogger().warn(EggMgr.TAG, e);
        }
    }
}
