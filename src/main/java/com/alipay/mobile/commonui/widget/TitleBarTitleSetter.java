/*
 * TitleCallback that copies the given title onto the Activity hosting the title bar. When the
 * title bar's context is null or is not an Activity, the call has no effect.
 */
package com.alipay.mobile.commonui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class TitleBarTitleSetter
  implements TitleCallback
{
final APTitleBar titleBar;

TitleBarTitleSetter(APTitleBar b)
{
	titleBar = b;
	if (Boolean.FALSE) {
		Log.v("hackbyte ", ClassVerifier.class.toString());
	}
}

@Override
public final void setTitle2(final String paramString)
{
	Context context = titleBar.getContext();
  if ((context != null) && ((context instanceof Activity)))
    ((Activity)context).setTitle(paramString);
}
}
