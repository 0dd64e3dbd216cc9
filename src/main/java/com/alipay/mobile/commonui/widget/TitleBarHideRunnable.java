/*
 * Runnable that sets the APTitleBar's loadingView to GONE. Any throwable, including one from a
 * null loadingView, is caught and ignored.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class TitleBarHideRunnable
  implements Runnable
{
	final APTitleBar titleBar;

	TitleBarHideRunnable(APTitleBar tb)
	{
		this.titleBar = tb;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void run()
	{
		try
		{
			this.titleBar.loadingView.setVisibility(View.GONE);
			return;
		}
		catch (Throwable throwable)
		{
		}
	}
}
