/*
 * Holds a fragment and a list so the executor can later call callSuperSaveHistory with them, and
 * sends any failure to the default uncaught-exception handler.
 */
package com.alipay.mobile.beehive.cityselect.ui;

import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import org.androidannotations.api.BackgroundExecutor;

import java.util.List;

/**
 * Runs SelectCityFragment_.callSuperSaveHistory in the background with the list given at construction. The
 * list reference is kept as passed, not copied.
 */
final class SelectCityFragmentListTask
  extends BackgroundExecutor.Task
{
  final SelectCityFragment_ fragment;
  final List list;
  
  SelectCityFragmentListTask(SelectCityFragment_ paramSelectCityFragment, String paramString1, String paramString2, List paramList)
  {
    // Both strings are passed to Task unchanged, with 0 as the delay.
    super(paramString1, 0, paramString2);
    this.fragment = paramSelectCityFragment;
    this.list = paramList;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }
  
  @Override
  public final void execute()
  {
    try
    {
      // The list is read only when execute runs, so any change made to it before then is what
      // callSuperSaveHistory sees.
      SelectCityFragment_.callSuperSaveHistory(this.fragment, this.list);
      return;
    }
    catch (Throwable localThrowable)
    {
      // Any Throwable goes to the default uncaught-exception handler with the current thread, so a
      // failed save shows up as an uncaught crash.
      Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), localThrowable);
    }
  }
}
