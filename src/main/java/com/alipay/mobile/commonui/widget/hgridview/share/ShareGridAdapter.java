/*
 * Feeds a grid with share targets and builds each cell in code as an icon above a text label.
 * Subclasses decide what the item list holds, and for each position they supply the icon
 * background resource and the label. getView calls both hooks with the shared list and the
 * position. The two lookups at the end turn a numeric share type into a drawable and a localized
 * name, so subclasses can fall back on them.
 */
package com.alipay.mobile.commonui.widget.hgridview.share;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

import java.util.ArrayList;

public abstract class ShareGridAdapter<T> extends BaseAdapter
{
  /**
   * Kept by reference, and getCount and getItem read it live, so a position indexes straight into
   * it.
   */
  private final ArrayList<T> shareItems;
  private final Context context;

  public ShareGridAdapter(Context paramContext, ArrayList<T> paramArrayList)
  {
    this.shareItems = paramArrayList;
    this.context = paramContext;
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  @Override
  public int getCount()
  {
    return this.shareItems.size();
  }

  @Override
  public Object getItem(int paramInt)
  {
    return this.shareItems.get(paramInt);
  }

  @Override
  public long getItemId(int paramInt)
  {
    return paramInt;
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    // Each call builds a fresh cell: a vertical LinearLayout holding the icon first and the label
    // below it.
    LinearLayout itemLayout = new LinearLayout(this.context);
    itemLayout.setOrientation(LinearLayout.VERTICAL);
    ImageView iconView = new ImageView(this.context);
    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    Resources resources = this.context.getResources();
    // Unit 1 is density-independent pixels. At density 2.0 the 50dp icon becomes 100 px square and
    // the 6dp bottom margin becomes 12 px.
    int iconSize = (int)TypedValue.applyDimension(1, 50.0F, resources.getDisplayMetrics());
    LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(iconSize, iconSize);
    // 1 is Gravity.CENTER_HORIZONTAL, which centres the fixed-size icon in the cell.
    iconParams.gravity = 1;
    iconParams.bottomMargin = (int)TypedValue.applyDimension(1, 6.0F, resources.getDisplayMetrics());
    iconView.setLayoutParams(iconParams);
    // The selector is drawn as the image on top of the share logo, which is set as the background.
    iconView.setImageResource(R.drawable.selector_share_item);
    iconView.setBackgroundResource(getIconResId(this.shareItems, paramInt));
    iconView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
    itemLayout.addView(iconView);
    TextView labelView = new TextView(this.context);
    labelView.setTextColor(-1);
    // Unit 1 makes this 14dp rather than sp, so the label ignores the user's font scale.
    labelView.setTextSize(1, 14.0F);
    labelView.setSingleLine();
    labelView.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
    // Full width (MATCH_PARENT) and wrapped height (WRAP_CONTENT), with a 14dp bottom margin.
    LinearLayout.LayoutParams labelParams = new LinearLayout.LayoutParams(-1, -2);
    labelParams.bottomMargin = (int)TypedValue.applyDimension(1, 14.0F, resources.getDisplayMetrics());
    labelView.setLayoutParams(labelParams);
    labelView.setText(getLabel(this.shareItems, paramInt));
    itemLayout.addView(labelView);
    return itemLayout;
  }

  /**
   * Subclass hook that returns the drawable id used as the icon background at the position; 0
   * leaves the icon without a background.
   */
  abstract int getIconResId(ArrayList<T> paramArrayList, int paramInt);

  /**
   * Subclass hook that returns the text shown under the icon at the position.
   */
  abstract String getLabel(ArrayList<T> paramArrayList, int paramInt);

  /**
   * Codes are single powers of two from 2 to 1024. Any other value, including a combination such
   * as 6, falls to default and returns 0, which means no icon.
   */
  protected static int getShareIconRes(int paramInt)
  {
    int i = 0;
    switch (paramInt)
    {
    case 2:
      i = R.drawable.share_logo_sms;
      break;
    case 4:
      i = R.drawable.share_logo_weibo;
      break;
    case 8:
      i = R.drawable.share_logo_weixin;
      break;
    case 16:
      i = R.drawable.share_logo_weixin_timeline;
      break;
    case 32:
      i = R.drawable.share_logo_linkcopy;
      break;
    case 64:
      i = R.drawable.share_logo_laiwang;
      break;
    case 128:
      i = R.drawable.share_logo_laiwang_timeline;
      break;
    case 256:
      i = R.drawable.share_logo_qzone;
      break;
    case 512:
      i = R.drawable.share_logo_qq;
      break;
    case 1024:
      i = R.drawable.share_logo_contact;
      break;
    default:
      break;
    }
    return i;
  }

  /**
   * Takes the same codes as getShareIconRes and resolves them through the context. For example,
   * type 2 gives share_name_sms, and an unknown code yields the mini_str_null string rather than
   * null.
   */
  protected final String getShareName(int paramInt)
  {
    int i;
    switch (paramInt)
    {
    case 2:
      i = R.string.share_name_sms;
      break;
    case 4:
      i = R.string.share_name_weibo;
      break;
    case 8:
      i = R.string.share_name_weixin;
      break;
    case 16:
      i = R.string.share_name_weixin_timeline;
      break;
    case 32:
      i = R.string.share_name_linkcopy;
      break;
    case 64:
      i = R.string.share_name_laiwang;
      break;
    case 128:
      i = R.string.share_name_laiwang_timeline;
      break;
    case 256:
      i = R.string.share_name_qzone;
      break;
    case 512:
      i = R.string.share_name_qq;
      break;
    case 1024:
      i = R.string.share_name_contact;
      break;
    default:
      i = R.string.mini_str_null;
      break;
    }
    return this.context.getString(i);
  }
}
