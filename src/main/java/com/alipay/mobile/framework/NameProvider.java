/*
 * Supplies a single name string through its one getter method.
 */
package com.alipay.mobile.framework;

public abstract interface NameProvider
{
  public abstract String getName();
}
