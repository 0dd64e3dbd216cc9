/*
 * Reacts to launcher tab-change broadcasts. When the "data" extra names one particular tab id, it
 * hands an EggConfigSyncTask to the framework's normal executor, so the config check runs off the
 * broadcast thread.
 */
package com.alipay.mobile.egg.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.service.common.TaskScheduleService;

public class TabChangeListener extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if(intent != null){
            String positionId = intent.getStringExtra("data");
            // The literal comes first, so a missing extra (null) simply doesn't match.
            if("20000217".equals(positionId)){
                TaskScheduleService scheduleService = (TaskScheduleService) LauncherApplicationAgent.getInstance().getMicroApplicationContext().findServiceByInterface(TaskScheduleService.class.getName());
                scheduleService.acquireExecutor(TaskScheduleService.ScheduleType.NORMAL).execute(new EggConfigSyncTask(this));
            }
        }
    }
}
