/*
 * Method-less interface whose only member, the type constant, always evaluates to String.class.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface TypeHolder
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;
}
