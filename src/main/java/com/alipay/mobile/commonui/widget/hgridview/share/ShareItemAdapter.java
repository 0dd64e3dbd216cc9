/*
 * Shows ShareItem objects in the share grid. Each cell prefers the item's own icon and name and
 * falls back on its share type when these are unset.
 */
package com.alipay.mobile.commonui.widget.hgridview.share;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.share.ShareItem;

import java.util.ArrayList;

public final class ShareItemAdapter extends ShareGridAdapter<ShareItem>
{
  public ShareItemAdapter(Context paramContext, ArrayList<ShareItem> paramArrayList)
  {
    super(paramContext, paramArrayList);
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  @Override
  final int getIconResId(ArrayList<ShareItem> paramArrayList, int paramInt)
  {
    ShareItem item = paramArrayList.get(paramInt);
    int resId;
    if (item == null)
      resId = 0;
    else
    {
      // A resId of 0 means the item has no icon of its own, so the type lookup supplies one. A
      // null item gets 0, which means no background.
      resId = item.getResId();
      if (resId == 0)
        resId = getShareIconRes(item.getShareType());
    }
    return resId;
  }

  @Override
  final String getLabel(ArrayList<ShareItem> paramArrayList, int paramInt)
  {
    ShareItem item = paramArrayList.get(paramInt);
    String name;
    if (item == null)
      name = "";
    else
    {
      name = item.getName();
      // isEmpty is true for both null and "", so either one falls back to the type name. A null
      // item shows an empty label.
      if (TextUtils.isEmpty(name))
        name = getShareName(item.getShareType());
    }
    return name;
  }
}
