/*
 * Shows a bottom-anchored dialog of five wheels for year, month, day, hour and minute, preset from
 * an optional "yyyy-MM-dd HH:mm:ss" string. The constructor parses that string into int fields.
 * onCreate binds the views, and initView loads each wheel from those fields and adds change
 * listeners that write back into them. Turning the year or month wheel rebuilds the day wheel for
 * that month's length through checkDay. Either button reports to the listener and closes the
 * dialog; confirm reports the wheels' values in the same string shape.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RadioButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.library.widget.wheel.NumericWheelAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DatePickMSDialog extends Dialog {

    @BindView(604963532)
    MyWheelView mWheelYear;
    @BindView(604963533)
    MyWheelView mWheelMonth;
    @BindView(604963534)
    MyWheelView mWheelDay;
    @BindView(604963535)
    MyWheelView mWheelHour;
    @BindView(604963536)
    MyWheelView mWheelMinute;


    @BindView(604963530)
    RadioButton mRbStartTime;
    @BindView(604963531)
    RadioButton mRbArriveTime;

    /**
     * Actual year such as 2024, not a wheel index; the year listener converts from the adapter
     * text.
     */
    private int mYear;
    /**
     * Zero-based month as in Calendar.MONTH, which matches the month wheel's index because that
     * wheel runs 1 to 12.
     */
    private int mMonth;
    /**
     * Zero-based index on the day wheel, so the 15th is stored as 14.
     */
    private int mDay;
    private int mHour;
    private int mMinute;
    /**
     * Calendar of the preset date; only its month length is read later, to size the first day
     * wheel.
     */
    private Calendar mDate;
    private OnDateChoiceListener mOnDateChoiceListener;

    /**
     * Runs initDate before the dialog is shown, so the fields are ready when onCreate calls
     * initView.
     */
    public DatePickMSDialog(Context context, String oldDate, OnDateChoiceListener onDateChoiceListener) {
        super(context, 604831881);
        mOnDateChoiceListener = onDateChoiceListener;
        initDate(oldDate);
    }

    /**
     * An empty or null string, or one that fails to parse, leaves date as the current time,
     * because the assignment only happens after parse returns.
     */
    private void initDate(String oldDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        Date date = new Date();
        try {
            if (!TextUtils.isEmpty(oldDate)) {
                date = sdf.parse(oldDate);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mDate = Calendar.getInstance();
        mDate.setTime(date);//取时间
        mYear = mDate.get(Calendar.YEAR);
        mMonth = mDate.get(Calendar.MONTH);
        // Minus one turns the day of month into the day wheel's index, e.g. the 31st becomes 30.
        mDay = mDate.get(Calendar.DATE)-1;
        mHour = mDate.get(Calendar.HOUR_OF_DAY);
        mMinute = mDate.get(Calendar.MINUTE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before ButterKnife.bind, which looks up the wheels in it,
        // and binding must come before initView, which uses them.
        setContentView(604242088);
        ButterKnife.bind(this);
        Window window = getWindow();
        // Full width and its own height, pinned to the bottom edge of the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        mWheelYear.setVisibleItems(5);
        NumericWheelAdapter numericWheelAdapter1 = new NumericWheelAdapter(2001, 2030);
        mWheelYear.setViewAdapter(numericWheelAdapter1);
        mWheelYear.setCyclic(true);
        // The wheel lists 2001 to 2030, so the index is the year minus 2001: 2024 gives 23.
        mWheelYear.setCurrentItem(Math.abs(mYear-2001));
        mWheelYear.addChangingListener((wheel, oldValue, newValue) -> {
            // The new index is mapped back to a year through the adapter's text, since the index
            // alone is not a year.
            mYear = Integer.valueOf(mWheelYear.getViewAdapter().getItem(newValue));
            checkDay();
        });
        NumericWheelAdapter numericWheelAdapter2 = new NumericWheelAdapter(1, 12);
        mWheelMonth.setViewAdapter(numericWheelAdapter2);
        mWheelMonth.setCyclic(true);
        mWheelMonth.setCurrentItem(mMonth);
        // The lambda parameter shadows the field, hence this.mMonth; checkDay then resizes the day
        // wheel for the new month.
        mWheelMonth.addChangingListener((wheel, oldValue, mMonth) -> {
            this.mMonth = mMonth;
            checkDay();
        });
        // The first day wheel is sized from the preset date's month, e.g. 30 items for April.
        int dayMaximum = mDate.getActualMaximum(Calendar.DATE);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, dayMaximum);
        mWheelDay.setViewAdapter(numericWheelAdapter3);
        mWheelDay.setCyclic(true);
        mWheelDay.setCurrentItem(mDay);
        mWheelDay.addChangingListener((wheel, oldValue, mDay) -> this.mDay = mDay);
        // Hour and minute wheels start at 0, so their indices equal the values stored in the
        // fields.
        NumericWheelAdapter numericWheelAdapter4 = new NumericWheelAdapter(0, 23);
        mWheelHour.setViewAdapter(numericWheelAdapter4);
        mWheelHour.setCyclic(true);
        mWheelHour.setCurrentItem(mHour);
        mWheelHour.addChangingListener((wheel, oldValue, mHour) -> this.mHour = mHour);
        NumericWheelAdapter numericWheelAdapter5 = new NumericWheelAdapter(0, 59);
        mWheelMinute.setViewAdapter(numericWheelAdapter5);
        mWheelMinute.setCyclic(true);
        mWheelMinute.setCurrentItem(mMinute);
        mWheelMinute.addChangingListener((wheel, oldValue, mMinute) -> this.mMinute = mMinute);
    }


    /**
     * Builds a calendar for mYear and mMonth to get that month's length, swaps in a 1-to-length
     * day adapter and keeps the day index in range. Example: index 30 (the 31st) with February
     * 2023 gives maxDay 28, so the wheel moves to index 27, the 28th; mDay itself is not changed
     * here.
     */
    private void checkDay() {
        Calendar cal = Calendar.getInstance();
        // Without clear(), today's day of month would stay set, and a day such as the 31st in a
        // shorter month could roll into the next month before the maximum is read.
        cal.clear();
        cal.set(Calendar.YEAR, mYear);
        cal.set(Calendar.MONTH, mMonth);
        int maxDay = cal.getActualMaximum(Calendar.DATE);
        NumericWheelAdapter numericWheelAdapter3 = new NumericWheelAdapter(1, maxDay);
        mWheelDay.setViewAdapter(numericWheelAdapter3);
        // mDay is a zero-based index, so it must stay below maxDay
        if (mDay >= maxDay) {
            mWheelDay.setCurrentItem(maxDay-1);
        } else {
            mWheelDay.setCurrentItem(mDay);
        }

    }

    /**
     * Reads each wheel's displayed text rather than the fields and pads month and day to two
     * digits: year "2024", month "3", day "7" give "2024-03-07".
     */
    public String getDateString() {
        String year = mWheelYear.getViewAdapter().getItem(mWheelYear.getCurrentItem());
        String month = mWheelMonth.getViewAdapter().getItem(mWheelMonth.getCurrentItem());
        String day = mWheelDay.getViewAdapter().getItem(mWheelDay.getCurrentItem());
        DecimalFormat df = new DecimalFormat("00");
        return year + "-" + df.format(Integer.valueOf(month)) + "-" + df.format(Integer.valueOf(day));
    }

    /**
     * Pads hour and minute and fixes seconds at "00": "9" and "5" give "09:05:00".
     */
    public String getTimeString() {
        String hour = mWheelHour.getViewAdapter().getItem(mWheelHour.getCurrentItem());
        String min = mWheelMinute.getViewAdapter().getItem(mWheelMinute.getCurrentItem());

        DecimalFormat df = new DecimalFormat("00");
        return df.format(Integer.valueOf(hour)) + ":" + df.format(Integer.valueOf(min))+":"+"00";
    }



    /**
     * Both ids share one handler, and the switch chooses the branch by the clicked view's id.
     */
    @OnClick({604963528, 604963529})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case 604963528://取消
                // Cancel still notifies the listener, with an empty string, before closing.
                mOnDateChoiceListener.onDateTimeChoice("");
                dismiss();
                break;
            case 604963529://确定
                // Joins date and time with a space, which matches the pattern initDate parses, so
                // the result can be passed back in as the preset.
                mOnDateChoiceListener.onDateTimeChoice(getDateString() + " " + getTimeString());
                dismiss();
                break;
        }
    }


    /**
     * Callback for the outcome: an empty string on cancel, otherwise a "yyyy-MM-dd HH:mm:ss"
     * string.
     */
    public interface OnDateChoiceListener {
        void onDateTimeChoice(String date);
    }

}
