/*
 * Starts an app through the owner's app manager by id and class name, with the copied bundle and
 * an optional current activity, then notifies the performance helper.
 */
package com.alipay.mobile.core.impl;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.alipay.mobile.framework.app.AppLoadException;
import com.alipay.mobile.quinox.perfhelper.PerformanceHelper;
import com.alipay.mobile.quinox.utils.TraceLogger;

final class StartAppWithParamsTask implements Runnable {
  final MicroApplicationContextImpl owner;
  final String              id;
  final String              className;
  final Bundle              finalBundle;
  final FragmentActivity    currentActivity;


  StartAppWithParamsTask(MicroApplicationContextImpl owner, String id, String className, Bundle finalBundle, FragmentActivity currentActivity) {
    this.owner = owner;
    this.id = id;
    this.className = className;
    this.finalBundle = finalBundle;
    this.currentActivity = currentActivity;
  }

  @Override
  public final void run() {
    // afterStartApp runs only when startApp returns normally; an AppLoadException is logged and
    // not rethrown, and any other exception propagates.
    try {
      this.owner.appManager.startApp(this.id, this.className, this.owner.copyBundle(this.finalBundle), this.currentActivity);
      PerformanceHelper.afterStartApp(this.owner.applicationContext);
    } catch (AppLoadException e) {
      TraceLogger.e("MicroAppContextImpl", e);
    }

  }
}
