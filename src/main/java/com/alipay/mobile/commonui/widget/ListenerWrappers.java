/*
 * Static helpers that return either the listener passed in or, when a ListenerProvider is held,
 * that provider's listener instead.
 */
package com.alipay.mobile.commonui.widget;

import android.view.View;
import android.widget.AdapterView;

public final class ListenerWrappers
{
  private static ListenerProvider provider = null;

  public static AdapterView.OnItemClickListener wrapItemClickListener(AdapterView.OnItemClickListener paramOnItemClickListener)
  {
    // When a provider is set, the argument is ignored rather than chained, and only the provider's
    // listener is returned.
    if (provider != null)
      return provider.getItemClickListener();
    return paramOnItemClickListener;
  }

  public static View.OnClickListener wrapClickListener(View.OnClickListener paramOnClickListener)
  {
    if (provider != null)
      return provider.getClickListener();
    return paramOnClickListener;
  }
}
