/*
 * Translucent, title-less dialog for a FontSizeSlider's number indicator. onCreate inflates
 * number_indicator_spinner and adds a SpinnerCircleView and a centered TextView to its content
 * layout. SpinnerCircleView reaches numberText back through the slider to size it. The back key
 * does nothing, and touches outside do not cancel the dialog.
 */
package com.alipay.mobile.commonui.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

final class NumberIndicatorDialog extends Dialog
{
	final FontSizeSlider slider;
	SpinnerCircleView circleView;
	TextView numberText;

	public NumberIndicatorDialog(FontSizeSlider paramFontSizeSlider, Context paramContext)
	{
		super(paramContext, android.R.style.Theme_Translucent);
		this.slider = paramFontSizeSlider;
		if (Boolean.FALSE) {
			Log.v("hackbyte ", ClassVerifier.class.toString());
		}
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
		// Zeroing centerY makes the circle recompute its starting point on the next draw. Setting
		// animating to true replays the grow animation the next time the dialog shows.
		this.circleView.centerY = 0.0F;
		this.circleView.radius = 0.0F;
		this.circleView.animating = true;
	}

	@Override
	public void onBackPressed()
	{
	}

	@Override
	protected void onCreate(Bundle paramBundle)
	{
		// Feature 1 is Window.FEATURE_NO_TITLE, and it must be requested before setContentView.
		requestWindowFeature(1);
		super.onCreate(paramBundle);
		setContentView(R.layout.number_indicator_spinner);
		setCanceledOnTouchOutside(false);
		RelativeLayout localRelativeLayout = (RelativeLayout)findViewById(R.id.number_indicator_spinner_content);
		this.circleView = new SpinnerCircleView(this.slider, getContext());
		localRelativeLayout.addView(this.circleView);
		this.numberText = new TextView(getContext());
		// The value -1 is 0xFFFFFFFF, which is opaque white.
		this.numberText.setTextColor(-1);
		this.numberText.setGravity(Gravity.CENTER);
		localRelativeLayout.addView(this.numberText);
		// The value -1 is MATCH_PARENT in both dimensions, so the circle view fills the content
		// layout.
		this.circleView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
	}
}
