/*
 * Starts a micro app on behalf of a caller, wrapping the owner's doStartApp in the aspect
 * dispatcher's before, around and after advice. It first records the app id on appStartInfo and
 * copies the bundle. It then builds the argument array that every advice call receives. When
 * around advice returns true, the start is reported to AppStartMonitor as rejected and doStartApp
 * is skipped. Otherwise the performance helper, the app manager's beforeStartApp and doStartApp
 * run in that order.
 */
package com.alipay.mobile.core.impl;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Pair;

import com.alipay.mobile.aspect.Advice;
import com.alipay.mobile.aspect.AdviceDispatcher;
import com.alipay.mobile.framework.AppStartMonitor;
import com.alipay.mobile.quinox.perfhelper.PerformanceHelper;
import com.alipay.mobile.quinox.utils.StringUtil;
import com.alipay.mobile.quinox.utils.TraceLogger;

import java.util.HashSet;
import java.util.Set;

final class StartAppTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String              appId;
  final Bundle              bundle;
  final String              caller;
  final FragmentActivity    currentActivity;


  StartAppTask(MicroApplicationContextImpl owner, String appId, Bundle bundle, FragmentActivity currentActivity, String caller) {
    this.owner = owner;
    this.appId = appId;
    this.bundle = bundle;
    this.currentActivity = currentActivity;
    this.caller = caller;
  }


  @Override
  public final void run() {
    // appStartInfo is updated only when present; a null one is skipped.
    if(this.owner.appStartInfo != null) {
      this.owner.appStartInfo.appId = this.appId;
    }

    Bundle copy = this.owner.copyBundle(this.bundle);

    // Without an activity the advice sees three arguments (caller, appId, copy); with one it sees
    // four, the activity last.
    Object[] doStartAppArgs = this.currentActivity == null ? new Object[]{ this.caller, this.appId, copy } : new Object[]{ this.caller, this.appId, copy, this.currentActivity };
    // All three dispatcher calls pass this same signature string, and it names the three-argument
    // form even when four arguments are passed.
    String doStartAppTag = "void com.alipay.mobile.core.impl.MicroApplicationContextImpl.doStartApp(String, String, Bundle)";
    AdviceDispatcher.onCallBefore(doStartAppTag, this, doStartAppArgs);

    // 在本次startApp()调用中应用了hook的目标切点列表
    Set<Advice> hookedTargetSetAdvices = new HashSet<>();
    // The set starts empty and goes to onCallAround; in the rejected branch it is then handed to
    // the start monitor.
    Pair aroundResult = AdviceDispatcher.onCallAround(doStartAppTag, this, doStartAppArgs, hookedTargetSetAdvices);
    TraceLogger.w("MicroAppContextImpl", "startApp(): " + StringUtil.array2String(doStartAppArgs) + ", onCallAround.aroundResult=[" + aroundResult + "]");

    // around拦截此次startApp()调用
    if(aroundResult != null && (Boolean) aroundResult.first) {
      // The rejection uses code "2002" together with the advices collected in the set.
      AppStartMonitor.getInstance((Context)null).onStartAppRejected(this.appId, "2002", hookedTargetSetAdvices);
    } else {
      // Performance tracking and the app manager's preparation both run before the actual start.
      PerformanceHelper.beforeStartApp(this.owner.applicationContext);
      this.owner.appManager.beforeStartApp(this.appId);
      this.owner.doStartApp(this.caller, this.appId, copy, this.currentActivity);
    }

    // After-advice runs in both branches, but not if an exception escapes an earlier step.
    AdviceDispatcher.onCallAfter(doStartAppTag, this, doStartAppArgs);
  }
}
