/*
 * Shows an integer between minValue and maxValue, with up and down buttons that wrap around at
 * either end. Taps step once through PickerClickListener. A long press sets repeatingUp or
 * repeatingDown and starts PickerRepeatTask on handler, which steps every 100 ms until
 * PickerTouchListener clears the flag on release. The layout must supply upBtn, downBtn and
 * showText, which onFinishInflate looks up.
 */
package com.alipay.mobile.common.misc;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

/**
 * 数字选择器
 * 
 */
public class APNumberPicker extends RelativeLayout {

    protected Button upButton;
    protected Button downButton;
    protected TextView valueText;
    protected int maxValue;
    protected int minValue;
    private int currentValue;

    private PickerRenderer renderer;

    /*需要立即执行的处理*/
    protected Handler handler = new Handler();

    /**
     * Auto-repeat flags shared with the listener and task classes. At most one is true, since the
     * long-click listener sets them as opposites and the touch listener clears both.
     */
    boolean repeatingUp;
    boolean repeatingDown;

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        upButton = (Button) findViewById(R.id.upBtn);
        downButton = (Button) findViewById(R.id.downBtn);
        valueText = (TextView) findViewById(R.id.showText);

        bindButton(upButton, true);
        bindButton(downButton, false);
    }

    /**
     * 设置显示内容渲染器
     */
    public void setRenderer(PickerRenderer renderer) {
        if (renderer != null) {
            this.renderer = renderer;
        }
        // The text is refreshed even when a null renderer is ignored.
        updateText(currentValue);
    }

    /**
     * 设置当前值
     */
    public void setCurrentValue(int val) {
        currentValue = val;
        updateText(currentValue);
    }

    /**
     * 设置最大值
     */
    public void setMaxValue(int val) {
        maxValue = val;
    }

    /**
     * 设置最小值
     */
    public void setMinValue(int val) {
        minValue = val;
    }

    /**
     * 获取当前选择的值
     */
    public int getSelectValue() {
        return currentValue;
    }

    /**
     * 绑定按钮事件
     */
    private void bindButton(Button btn, boolean isUp) {
        btn.setOnClickListener(new PickerClickListener(this, isUp));
        btn.setOnLongClickListener(new PickerLongClickListener(this, isUp));
        btn.setOnTouchListener(new PickerTouchListener(this));
    }

    /**
     * 自增
     */
    protected final void increment() {
        // Wraps past the top: with minValue 1, maxValue 5 and current 5, the next value is 1.
        int val = currentValue + 1;
        if (val > maxValue) {

            val = minValue;
        }
        currentValue = val;
        updateText(val);
    }

    /**
     * 自减
     */
    protected final void decrement() {
        int val = currentValue - 1;
        if (val < minValue) {
            val = maxValue;
        }
        currentValue = val;
        updateText(val);
    }

    /**
     * With a renderer, val is unused because getText takes no argument; without one, the number is
     * shown as is.
     */
    private void updateText(int val) {
        if (renderer != null) {
            valueText.setText(renderer.getText());
        } else {
            valueText.setText(String.valueOf(val));
        }
    }

    public APNumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ext_number_picker, this, true);
    }

}
