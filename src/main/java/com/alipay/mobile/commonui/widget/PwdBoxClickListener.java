/*
 * On a click on the password box, clears focus from whichever child holds it, prepares the
 * password field for input through the box, and then moves focus to that field.
 */
package com.alipay.mobile.commonui.widget;

import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;

final class PwdBoxClickListener implements View.OnClickListener {
	@Override
	public final void onClick(View arg0) {
		View view = this.box.getFocusedChild();
		if (view != null) {
			view.clearFocus();
		}
		
		this.box.prepareInput(this.box.pwdEdit);
		this.box.pwdEdit.requestFocus();
	}
	
	final APPwdInputBox box;
	
	PwdBoxClickListener(APPwdInputBox box) {
		super();
		this.box = box;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}
}
