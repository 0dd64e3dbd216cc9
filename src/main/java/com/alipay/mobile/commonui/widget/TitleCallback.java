/*
 * Package-private callback that receives a title string through setTitle2; its type constant
 * always evaluates to String.class.
 */
package com.alipay.mobile.commonui.widget;

import com.alipay.android.hackbyte.ClassVerifier;

abstract interface TitleCallback
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

  public abstract void setTitle2(String title);
}
