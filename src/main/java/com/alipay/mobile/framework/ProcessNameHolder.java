/*
 * Lazily created process-wide singleton that forwards name lookups to a NameProvider set later;
 * getName returns null until setProvider supplies one.
 */
package com.alipay.mobile.framework;

public class ProcessNameHolder
{
  private static volatile ProcessNameHolder instance;
  private NameProvider provider;

  private ProcessNameHolder()
  {
  }

  public static ProcessNameHolder getInstance()
  {
    if (instance == null)
      synchronized (ProcessNameHolder.class)
      {
        // A thread that loses the race builds a spare holder, then discards it.
        ProcessNameHolder holder = new ProcessNameHolder();
        if (instance == null)
          instance = holder;
      }
    return instance;
  }

  public final void setProvider(NameProvider provider)
  {
    this.provider = provider;
  }

  public final String getName()
  {
    return this.provider == null ? null : this.provider.getName();
  }
}
