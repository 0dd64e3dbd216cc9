/*
 * Marker interface that adds nothing to ViewPager.OnPageChangeListener; implementers get the
 * standard page scroll, selection and state callbacks.
 */
package com.alipay.mobile.commonui.widget.hgridview;

import android.support.v4.view.ViewPager;

public abstract interface GridPageChangeListener extends ViewPager.OnPageChangeListener
{
}
