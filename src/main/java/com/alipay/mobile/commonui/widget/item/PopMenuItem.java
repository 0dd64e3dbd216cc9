/*
 * Holds the data for one pop-up menu entry: its text, an icon given either as a resource id or as
 * a Drawable, an integer type, and an optional map of extra parameters. Each constructor sets the
 * name and at most one form of icon. Everything else is set through the setters and read back
 * unchanged.
 */
package com.alipay.mobile.commonui.widget.item;

import android.graphics.drawable.Drawable;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.util.HashMap;

public class PopMenuItem
{
  /**
   * Null until setExternParam is called. The getter returns the stored map itself, so a caller
   * that changes it also changes this item.
   */
  private HashMap<String, Object> externParam;
  private Drawable drawable;
  private CharSequence name;
  /**
   * 0 means there is no resource icon. The drawable field stays null unless one is given.
   */
  private int resId = 0;
  private int type;

  public PopMenuItem(CharSequence paramCharSequence)
  {
    this.name = paramCharSequence;
  }

  public PopMenuItem(CharSequence paramCharSequence, int paramInt)
  {
    this.name = paramCharSequence;
    this.resId = paramInt;
    // Never runs; only keeps a reference to ClassVerifier
    if (Boolean.FALSE)
      Log.v("hackbyte ", ClassVerifier.class.toString());
  }

  public PopMenuItem(CharSequence paramCharSequence, Drawable paramDrawable)
  {
    this.name = paramCharSequence;
    this.drawable = paramDrawable;
  }

  /**
   * When the argument is a String, Java picks this overload over the CharSequence one because
   * String is the more specific type.
   */
  public PopMenuItem(String paramString, int paramInt)
  {
    this.name = paramString;
    this.resId = paramInt;
  }

  public PopMenuItem(String paramString, Drawable paramDrawable)
  {
    this.name = paramString;
    this.drawable = paramDrawable;
  }

  public CharSequence getName()
  {
    return this.name;
  }

  public void setName(CharSequence paramCharSequence)
  {
    this.name = paramCharSequence;
  }

  public int getResId()
  {
    return this.resId;
  }

  public void setResId(int paramInt)
  {
    this.resId = paramInt;
  }

  public void setDrawable(Drawable paramDrawable)
  {
    this.drawable = paramDrawable;
  }

  public Drawable getDrawable()
  {
    return this.drawable;
  }

  public HashMap<String, Object> getExternParam()
  {
    return this.externParam;
  }

  public void setExternParam(HashMap<String, Object> paramHashMap)
  {
    this.externParam = paramHashMap;
  }

  public int getType()
  {
    return this.type;
  }

  public void setType(int paramInt)
  {
    this.type = paramInt;
  }
}
