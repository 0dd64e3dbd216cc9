/*
 * Click handler for an APAlertDialog's dismiss action. It records the click time, then dismisses
 * the dialog. If the dialog has a dismissClickListener, it then passes that listener the clicked
 * view.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class AlertDialogDismissListener
  implements View.OnClickListener
{
	final APAlertDialog dialog;

	AlertDialogDismissListener(APAlertDialog paramAlertDialog)
	{
		this.dialog = paramAlertDialog;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public final void onClick(View paramView)
	{
		ClickTimer.recordCurrentTime();
		this.dialog.dismiss();
		if (this.dialog.dismissClickListener != null)
			this.dialog.dismissClickListener.onClick(paramView);
	}
}
