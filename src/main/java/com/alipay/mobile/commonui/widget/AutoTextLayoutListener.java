/*
 * One-shot layout listener for an APTextView. On the first global layout it unregisters itself,
 * then asks the view for computeDisplayText and sets that text unless it is null or empty. Any
 * throwable is logged under the commonui tag and not rethrown.
 */
package com.alipay.mobile.commonui.widget;

import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;

import com.alipay.android.hackbyte.ClassVerifier;

final class AutoTextLayoutListener
  implements ViewTreeObserver.OnGlobalLayoutListener
{
  final APTextView textView;

  AutoTextLayoutListener(APTextView textView)
  {
    this.textView = textView;
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  @Override
  public final void onGlobalLayout()
  {
    try
    {
    	// Removal comes first so that later layout passes, including one caused by setText, do not
    	// run this listener again.
    	this.textView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
      String text = this.textView.computeDisplayText();
      if (TextUtils.isEmpty(text))
        return;
      this.textView.setText(text);
    }
    catch (Throwable throwable)
    {
    	Log.e("commonui", throwable.toString());
      return;
    }

  }
}
