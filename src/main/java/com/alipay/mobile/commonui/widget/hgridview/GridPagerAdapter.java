/*
 * Supplies a ViewPager with pages from a list of GridViews, one page per grid. The pager reads the
 * count, calls instantiateItem to attach a grid to the pager, and calls destroyItem to detach it.
 * The grid itself is returned as the page key.
 */
package com.alipay.mobile.commonui.widget.hgridview;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.GridView;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.List;

public final class GridPagerAdapter extends PagerAdapter
{
  /**
   * Held by reference, so the page count and contents follow later changes to this list.
   */
  private final List<GridView> gridViews;

  public GridPagerAdapter(List<GridView> paramList)
  {
    this.gridViews = paramList;
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  @Override
  public final int getCount()
  {
    return this.gridViews.size();
  }

  @Override
  public final boolean isViewFromObject(View paramView, Object paramObject)
  {
    // Identity is enough here because instantiateItem returns the attached grid view itself as the
    // key.
    return paramView == paramObject;
  }

  @Override
  public final Object instantiateItem(View paramView, int paramInt)
  {
    ((ViewPager)paramView).addView((View)this.gridViews.get(paramInt));
    return this.gridViews.get(paramInt);
  }

  @Override
  public final void destroyItem(View paramView, int paramInt, Object paramObject)
  {
    ((ViewPager)paramView).removeView((View)paramObject);
  }
}
