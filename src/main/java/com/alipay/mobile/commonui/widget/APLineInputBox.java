/*
 * Input box drawn as a line whose background follows focus. When unfocused it uses the normal
 * line; when focused it switches to blue or green according to lineStyle. As a member of a line
 * group it ignores its position and keeps the normal line.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.ui.R;

/**
 * 线条样式输入框。具有聚焦获取背景变化。
 * 
 */
public class APLineInputBox extends APButtonInputBox {
	/**
	 * 线条样式
	 */
	private int lineStyle;

	public APLineInputBox(Context context) {
		super(context);
	}

	public APLineInputBox(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 设置线条样式：1 聚焦时蓝线，2 聚焦时绿线
	 */
	public void setLineStyle(int lineStyle) {
		// Only stores the value; the background changes on the next focus change or background
		// update.
		this.lineStyle = lineStyle;
	}

	/**
	 * 完成扩展
	 */
	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Assigned after super.onFinishInflate returns, so it replaces any value the parent set
		// there.
		inputBoxStyle = 5;
	}

	/**
	 * 更新背景
	 * 
	 * @param isEmpty
	 *            true代表为空
	 * @param hasFocus
	 *            true代表获取焦点
	 */
	@Override
	protected final void updateBackground(boolean isEmpty, boolean hasFocus) {
		super.updateBackground(isEmpty, hasFocus);
		if (hasFocus) {
			// A lineStyle other than 1 or 2 leaves the focused background as the superclass set
			// it.
			if (lineStyle == 1) {
				setBackgroundResource(R.drawable.input_box_line_blue);
			} else if (lineStyle == 2) {
				setBackgroundResource(R.drawable.input_box_line_green);
			}
		} else {
			setBackgroundResource(R.drawable.input_box_line_normal);
		}
	}
	/**
	 * view获取焦点触发
	 * @param view
	 * @param hasFocus
	 */
	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		super.onFocusChange(view, hasFocus);
		// Applies the same rule as updateBackground, but after the parent's own focus handling, so
		// the line drawable is the last background set.
		if (hasFocus) {
			if (lineStyle == 1) {
				setBackgroundResource(R.drawable.input_box_line_blue);
			} else if (lineStyle == 2) {
				setBackgroundResource(R.drawable.input_box_line_green);
			}
		} else {
			setBackgroundResource(R.drawable.input_box_line_normal);
		}
	}
	/**
	 * 初始化view
	 * @param context
	 */
	@Override
	protected final void initView(Context context) {
		LayoutInflater.from(context).inflate(R.layout.ap_line_inputbox, this, true);
	}
	/**
	 * 位置样式
	 * @param positionStyle
	 */
	@Override
	public void setItemPositionStyle(int positionStyle) {
        // The position value is ignored, so single, first, middle and last items all get the same
        // normal line.
        setBackgroundResource(R.drawable.input_box_line_normal);
	}

}
