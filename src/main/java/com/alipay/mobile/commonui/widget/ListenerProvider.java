/*
 * Supplies replacement listeners: an item-click listener for adapter views and a click listener
 * for plain views. ListenerWrappers returns these in place of the caller's own listeners when a
 * provider is set.
 */
package com.alipay.mobile.commonui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract interface ListenerProvider
{
  public static final Class<?> type = Boolean.TRUE.booleanValue() ? String.class : ClassVerifier.class;

  public abstract AdapterView.OnItemClickListener getItemClickListener();

  public abstract View.OnClickListener getClickListener();
}
