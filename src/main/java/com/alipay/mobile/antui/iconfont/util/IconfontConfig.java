/*
 * Holds process-wide iconfont settings: initial stores the application context and sets the debug
 * flag from whether the app package is marked debuggable, which isDebug then reports. getContext
 * returns null until initial has run.
 */
package com.alipay.mobile.antui.iconfont.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

public class IconfontConfig {
  private static Context context = null;
  private static boolean isDebug = false;

  public static void initial(Context runcontext) {
    if(runcontext == null){
      throw new RuntimeException("初始化Iconfont运行环境,不允许context为空.");
    }else {
      // Only the first call takes effect, and later calls keep the first context and debug value.
      if (context == null) {
        context = runcontext.getApplicationContext();
        try {
          ApplicationInfo mApplicationInfo = getContext().getPackageManager().getApplicationInfo(getContext().getPackageName(), 16384);
          if ((mApplicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            isDebug = true;
          }
        } catch (Throwable mThrowable) {
          Log.d("IconfontConfig", "Throwable = "+mThrowable);
        }
      }
    }
  }

  public static Context getContext() {
    return context;
  }

  public static boolean isDebug(){
    return  isDebug;
  }

}
