/*
 * Callback given a thread and its uncaught throwable, returning a boolean result.
 */
package com.alipay.mobile.framework;

@Deprecated
public abstract interface UncaughtExceptionListener
{
  public abstract boolean uncaughtException(Thread thread, Throwable throwable);
}
