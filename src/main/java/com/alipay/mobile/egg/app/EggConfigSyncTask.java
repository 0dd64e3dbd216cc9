/*
 * Runs when a tab-change broadcast schedules it: it reads the stored egg config version numbers
 * and starts an EggConfigRpcTask with the current version when a refresh is due.
 */
package com.alipay.mobile.egg.app;

import com.alipay.mobile.common.utils.StringUtils;
import com.alipay.mobile.egg.chatapp.EggMgr;
import com.alipay.mobile.egg.rpc.EggConfigRpcTask;
import com.alipay.mobile.egg.util.EggHelper;

final class EggConfigSyncTask implements Runnable {
    EggConfigSyncTask(TabChangeListener tabChangeListener) {
    }

    @Override
    public final void run() {
        String json = EggHelper.getString("egg_config_list_pb");
        if(!StringUtils.isEmpty(json)){
            // Creating the singleton parses the cached config list; the returned instance is not
            // needed here.
            EggMgr.getInstance();
        }
        long currentVersion = 0;
        String version = EggHelper.getString("egg_config_version_pb");
        if(!StringUtils.isEmpty(version)){
            // A non-numeric stored value makes parseLong throw, which ends run before any request.
            currentVersion = Long.parseLong(version);
        }
        long currentNextVersion = 0;
        version = EggHelper.getString("egg_config_next_version_pb");
        if(!StringUtils.isEmpty(version)){
            currentNextVersion = Long.parseLong(version);
        }
        // Example: current 5 and next 6 fetches with 5, both 5 skips, and an absent current
        // version stays 0 and always fetches.
        if(currentVersion == 0 || currentVersion != currentNextVersion){
            new EggConfigRpcTask().execute(new Long[]{Long.valueOf(currentVersion)});
        }
    }
}
