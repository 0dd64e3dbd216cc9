/*
 * Declares a two-way callback with onPrimary and onSecondary methods; its type constant always
 * evaluates to String.class.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface DualActionCallback
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

  public abstract void onSecondary();

  public abstract void onPrimary();
}
