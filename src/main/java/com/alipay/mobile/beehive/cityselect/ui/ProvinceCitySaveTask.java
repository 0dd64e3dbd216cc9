/*
 * Wraps ProvinceCityListActivity_.callSuperSaveLocatedPosition in a BackgroundExecutor.Task, and
 * routes any failure to the default uncaught-exception handler.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the activity's save step, ProvinceCityListActivity_.callSuperSaveLocatedPosition, as a BackgroundExecutor
 * task.
 */
final class ProvinceCitySaveTask
  extends BackgroundExecutor.Task
{
  final ProvinceCityListActivity_ activity;
  
  ProvinceCitySaveTask(ProvinceCityListActivity_ paramProvinceCityListActivity, String paramString1, String paramString2)
  {
    // Both strings are passed to Task unchanged, with 0 as the delay, so the save is not held
    // back.
    super(paramString1, 0, paramString2);
    this.activity = paramProvinceCityListActivity;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void execute()
  {
    try
    {
      ProvinceCityListActivity_.callSuperSaveLocatedPosition(this.activity);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable is handed to the default uncaught-exception handler with the current thread,
      // so a failed save shows up as an uncaught crash instead of being lost in the executor.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
