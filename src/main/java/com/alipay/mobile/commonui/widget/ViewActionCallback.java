/*
 * Callback for a three-stage action, onStart, onEnd and onCancel; its type constant always
 * evaluates to String.class.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface ViewActionCallback
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

  public abstract void onCancel();

  public abstract void onEnd();

  public abstract void onStart();
}
