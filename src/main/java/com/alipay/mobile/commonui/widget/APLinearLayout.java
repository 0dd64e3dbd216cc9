/*
 * LinearLayout base for widgets that routes every click listener through
 * ListenerWrappers.wrapClickListener and otherwise passes calls straight to LinearLayout.
 * APLineGroupView builds on its addView overloads.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.android.hackbyte.ClassVerifier;

public class APLinearLayout extends LinearLayout {

    /**
     * @param context
     */
    public APLinearLayout(Context context) {
        super(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * @param context
     * @param attrs
     */
    public APLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

	/**
	 * 获取view
	 * 
	 * @return View
	 */
	public View getView() {
		// Returns the layout itself, the same object the caller already holds.
		View widgetView = this;
		return widgetView;
	}

	/**
	 * 取得展示状态
	 */
	@Override
	public int getVisibility() {
		int status = super.getVisibility();
		return status;
	}

	/**
	 * 添加View
	 * 
	 * @param child
	 * @param index
	 * @param params
	 */
	public void addView(View child, int index, LayoutParams params) {
		super.addView(child, index, params);
	}

	/**
	 * 添加View
	 * 
	 * @param child
	 * @param params
	 */
	public void addView(View child, LayoutParams params) {
		super.addView(child, params);
	}
	
    /**
     * 设置CLICK事件监听器
     * 
     * @param listener
     */
    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Each listener set here, including on subclasses that do not override this method, is
        // wrapped before LinearLayout stores it.
        super.setOnClickListener(ListenerWrappers.wrapClickListener(listener));
    }
}
