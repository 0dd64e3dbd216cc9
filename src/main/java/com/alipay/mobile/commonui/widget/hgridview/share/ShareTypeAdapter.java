/*
 * Shows a grid of bare share type codes, and each cell's icon and label come straight from the
 * type lookups in ShareGridAdapter.
 */
package com.alipay.mobile.commonui.widget.hgridview.share;

import android.content.Context;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.ArrayList;

public final class ShareTypeAdapter extends ShareGridAdapter<Integer>
{
  public ShareTypeAdapter(Context paramContext, ArrayList<Integer> paramArrayList)
  {
    super(paramContext, paramArrayList);
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  @Override
  final int getIconResId(ArrayList<Integer> paramArrayList, int paramInt)
  {
    // A null list element throws NullPointerException when it is unboxed here. An unknown code
    // gives icon 0.
    return getShareIconRes(((Integer)paramArrayList.get(paramInt)).intValue());
  }

  @Override
  final String getLabel(ArrayList<Integer> paramArrayList, int paramInt)
  {
    return getShareName(((Integer)paramArrayList.get(paramInt)).intValue());
  }
}
