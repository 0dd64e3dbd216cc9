/*
 * Holds the fragment so the executor can call callSuperInitData on it, and reports any failure to
 * the default uncaught-exception handler.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import org.androidannotations.api.BackgroundExecutor;

/**
 * Runs the fragment's init step, SelectCityFragment_.callSuperInitData, as a BackgroundExecutor task
 * instead of on the calling thread.
 */
final class SelectCityFragmentInitTask
  extends BackgroundExecutor.Task
{
  final SelectCityFragment_ fragment;
  
  SelectCityFragmentInitTask(SelectCityFragment_ paramSelectCityFragment, String paramString1, String paramString2)
  {
    // Both strings are passed to Task unchanged, with 0 as the delay, so the init step is not held
    // back.
    super(paramString1, 0, paramString2);
    this.fragment = paramSelectCityFragment;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void execute()
  {
    try
    {
      SelectCityFragment_.callSuperInitData(this.fragment);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable, including errors, goes to the default uncaught-exception handler with the
      // current thread, so a failed init is reported as an uncaught crash.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
