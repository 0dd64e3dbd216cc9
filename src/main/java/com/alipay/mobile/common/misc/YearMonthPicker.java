/*
 * Lets the user pick a year and a month with separate up and down buttons. The two TextViews are
 * the only store of the selection: every step, as well as getYear and getMonth, parses their text.
 * Years stop at minYear and maxYear, while months wrap between 1 and 12 and are shown with two
 * digits. Taps go through YearMonthClickListener; long presses set the repeat flags and start
 * YearMonthRepeatTask on handler, and YearMonthTouchListener clears the flags on release.
 */
package com.alipay.mobile.common.misc;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

import java.util.Calendar;

/**
 * 年/月选择器
 * 
 */
public class YearMonthPicker extends RelativeLayout {

    protected Button yearUpButton;
    protected Button yearDownButton;

    protected TextView yearText;
    protected TextView monthText;

    protected Button monthUpButton;
    protected Button monthDownButton;

    protected int maxYear;
    protected int minYear;
    private int currentYear;
    protected final int yearStep = 100;

    /*需要立即执行的处理*/
    protected Handler handler = new Handler();
    
    private boolean initialized = true;

    /**
     * Repeat flags written by the long-click and touch listeners and read by YearMonthRepeatTask.
     * The long-click listener sets yearRepeating and monthRepeating as opposites, and the touch
     * listener clears both.
     */
    boolean yearRepeating = false;
    boolean monthRepeating = false;
    boolean repeatIncrease = false;
    boolean repeatDecrease = false;

    /**
     * Pickers created in code call onFinishInflate here, since Android calls it only on views
     * inflated from XML; without this call the buttons would get no listeners and the texts would
     * stay empty.
     */
    public YearMonthPicker(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.ext_year_month_picker, this, true);
        onFinishInflate();
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Used when the picker is inflated from XML, after which the framework calls onFinishInflate.
     * The first styleable attribute chooses between two layouts, and both must contain every id
     * that onFinishInflate looks up.
     */
    public YearMonthPicker(Context context, AttributeSet attribute) {
        super(context, attribute);

        TypedArray a = context.obtainStyledAttributes(attribute,
            R.styleable.yearMonthPicker);
        boolean useLeftFrame = a.getBoolean(0, false);

        if (useLeftFrame) {
            LayoutInflater.from(
                context)
                .inflate(R.layout.ext_year_month_picker_year_first, this, true);
        } else {
            LayoutInflater.from(context).inflate(R.layout.ext_year_month_picker, this, true);
        }
        // Returns the TypedArray to the framework's pool; it must not be read after this.
        a.recycle();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        yearUpButton = (Button) findViewById(R.id.year_up_btn);
        yearDownButton = (Button) findViewById(R.id.year_down_btn);
        yearText = (TextView) findViewById(R.id.year_text);

        monthUpButton = (Button) findViewById(R.id.month_up_btn);
        monthDownButton = (Button) findViewById(R.id.month_down_btn);
        monthText = (TextView) findViewById(R.id.month_text);

        bindButton(yearUpButton, true, true);
        bindButton(yearDownButton, true, false);
        bindButton(monthUpButton, false, true);
        bindButton(monthDownButton, false, false);

        // Resets minYear and maxYear, so setMinYear and setMaxYear only take effect if called
        // after inflation.
        initYearRange();
    }

    private void initYearRange() {
        currentYear = Calendar.getInstance().get(
            Calendar.YEAR);
        // Bounds span one century on either side: current year 1234 gives 1200, so 1100 to 1300.
        // Year 50 gives 0, and minYear is clamped to 0 rather than -100.
        int centry = currentYear / 100 * 100;
        minYear = Math.max(0, centry - 100);
        maxYear = centry + 100;
        // Starts at the current year and month; getYear, getMonth and the steps parse these texts.
        yearText.setText(String.valueOf(currentYear));
        monthText.setText(formatMonth(Calendar.getInstance().get(Calendar.MONTH) + 1));
    }

    /**
     * 设置最小年
     */
    public void setMinYear(int val) {
        // Only the bound changes; the shown year is checked against it on the next decrease step.
        if(!initialized) {
            minYear = Math.max(
                currentYear, val);
        }else {
            minYear = val;
        }
    }

    /**
     * 设置最大年
     */
    public void setMaxYear(int val) {
        // The shown year is not adjusted; the new bound applies on the next increase step.
        maxYear = val;
    }

    /**
     * 获取年
     */
    public int getYear() {
        // Parses the shown text, so the result reflects steps taken since initialization, not
        // currentYear.
        return Integer.valueOf(yearText.getText()
            .toString());
    }

    /**
     * 获取月
     */
    public int getMonth() {
        // Month text is zero-padded, but Integer.valueOf("03") still yields 3.
        return Integer.valueOf(monthText.getText()
            .toString());
    }

    /**
     * 添加操作监听器
     */
    private void bindButton(Button btn, boolean isYear, boolean isUp) {
        btn.setOnClickListener(new YearMonthClickListener(this, isUp, isYear));
        btn.setOnLongClickListener(new YearMonthLongClickListener(this, isYear, isUp));
        btn.setOnTouchListener(new YearMonthTouchListener(this));
    }

    /**
     * 自增
     */
    protected final void increase(boolean isYear) {
        if (isYear) {
            increaseYear();
        } else {
            increaseMonth();
        }
    }

    /**
     * 自增Year
     */
    protected final void increaseYear() {
        int val = Integer.valueOf(yearText.getText()
            .toString());
        val++;
        // Clamps without wrapping: at maxYear 1300, an increase leaves 1300.
        if (val > maxYear) {

            val = maxYear;
        }
        yearText.setText(String.valueOf(val));
    }

    /**
     * 自增Month
     */
    protected final void increaseMonth() {
        int val = Integer.valueOf(monthText.getText()
            .toString());
        val++;
        // Wraps: 12 steps to 1, shown as "01".
        if (val > 12) {
            val = 1;
        }
        monthText.setText(formatMonth(val));
    }

    /**
     * 自减
     */
    public final void decrease(boolean isYear) {
        if (isYear) {
            decreaseYear();
        } else {
            decreaseMonth();
        }
    }

    /**
     * 自减Year
     */
    protected final void decreaseYear() {
        int val = Integer.valueOf(yearText.getText()
            .toString());
        val--;
        // Clamps at minYear instead of wrapping to maxYear.
        if (val < minYear) {
            val = minYear;
        }
        yearText.setText(String.valueOf(val));
    }

    /**
     * 自减Month
     */
    protected final void decreaseMonth() {
        int val = Integer.valueOf(monthText.getText()
            .toString());
        val--;
        // 1 steps to 0, which wraps to 12.
        if (val <= 0) {
            val = 12;
        }
        monthText.setText(formatMonth(val));

    }

    private static String formatMonth(int val) {
        String valStr = String.valueOf(val);
        // Pads single digits: 7 becomes "07", while 12 stays "12".
        return val > 9 ? valStr : "0" + valStr;
    }
}
