/*
 * ListView that wraps every item-click listener through ListenerWrappers and requests a redraw
 * after each layout pass. It also catches IndexOutOfBoundsException thrown during accessibility
 * setup and drawing instead of letting it propagate. A draw failure is reported to the monitor
 * logger under the class name taken from the current context.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.AdapterView;
import android.widget.ListView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.common.logging.api.LoggerFactory;

public class APListView extends ListView {

  public APListView(Context context) {
    super(context);
    if (Boolean.FALSE) {
      Log.v("hackbyte ", ClassVerifier.class.toString());
    }
  }

  public APListView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public APListView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
  }

  @Override
  public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
    super.setOnItemClickListener(ListenerWrappers.wrapItemClickListener(listener));
  }
  
  @Override
  protected void onLayout(boolean changed, int l, int t, int r, int b) {
	super.onLayout(changed, l, t, r, b);
	// postInvalidate schedules a redraw after every layout, even when nothing changed.
	postInvalidate();
  }

    @Override
    public void onInitializeAccessibilityNodeInfo(AccessibilityNodeInfo info) {
        try {
            super.onInitializeAccessibilityNodeInfo(info);
        }catch (IndexOutOfBoundsException e) {
            Log.e("ui-build", "APListView onInitializeAccessibilityNodeInfo : ", e);
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        try {
            super.dispatchDraw(canvas);
        }catch (IndexOutOfBoundsException e) {
            LoggerFactory.getMonitorLogger().mtBizReport("COMMONUI", "DRAW_OUTBOUNDS"
                    , getRunningActivityName(), null);
        }
    }

    private String getRunningActivityName() {
        String contextString = getContext().toString();
        // Cuts the default Object.toString form at "@", so "com.example.MainActivity@1a2b3c" gives
        // "com.example.MainActivity". An empty string gives "".
        return !TextUtils.isEmpty(contextString) ?
                contextString.substring(0, contextString.indexOf("@")) : "";
    }
}
