/*
 * Declares a single no-argument onDismiss callback; its type constant always evaluates to
 * String.class.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface DismissCallback
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

  public abstract void onDismiss();
}
