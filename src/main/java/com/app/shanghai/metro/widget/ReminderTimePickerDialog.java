/*
 * Bottom dialog for choosing a time of day on two non-cyclic wheels. The hour wheel runs from 0 to
 * startHour. The minute wheel runs from 0 to 59, or from 0 to startMinute when the selected hour
 * equals startHour. On confirm, the listener receives the choice as total minutes in a string,
 * then the dialog closes.
 */
package com.app.shanghai.metro.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.app.shanghai.library.widget.wheel.MyWheelView;
import com.app.shanghai.library.widget.wheel.NumericWheelAdapter;
import com.app.shanghai.metro.R;

import java.util.Calendar;

public class ReminderTimePickerDialog extends Dialog {

    @BindView(R.id.mWheelHour)
    MyWheelView mWheelHour;
    @BindView(R.id.mWheelMinute)
    MyWheelView mWheelMinute;
    @BindView(R.id.mTvContentTime)
    TextView mTvContentTime;
    private Calendar mDate;
    /**
     * The current wheel positions. Since both adapters start at 0, a position equals the displayed
     * number. The changing listeners keep these up to date.
     */
    private int mHour;
    private int mMinute;
    NumericWheelAdapter hourAdapter;
    NumericWheelAdapter minuteAdapter;
    /**
     * Shown as-is in mTvContentTime.
     */
    String startTime;
    /**
     * The upper limits for the two wheels, supplied by the caller.
     */
    private int startHour = 0, startMinute = 0;

    public interface OnDateChoiceListener {
        void onDateTimeChoice(String dateTime);
    }

    private OnDateChoiceListener mOnDateChoiceListener;

    /**
     * startHour and startMinute are the wheel limits; hour and minute are the initial positions.
     */
    public ReminderTimePickerDialog(Context context, int startHour, int startMinute, int hour, int minute, String startTime, OnDateChoiceListener mOnDateChoiceListener) {
        super(context, R.style.Theme_Light_Dialog2);
        this.mOnDateChoiceListener = mOnDateChoiceListener;
        initDate(hour,minute,startTime);
        this.startHour = startHour;
        this.startMinute = startMinute;
    }
    private void initDate(int hour, int minute, String startTime) {
        this.startTime = startTime;
        this.mHour = hour;
        this.mMinute = minute;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rt_reminder_time_picker_layout);
        ButterKnife.bind( this );
        Window window = this.getWindow();
        // Full width and wrap-content height, shown at the bottom edge of the screen.
        window.setLayout( LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT );
        window.setGravity( Gravity.BOTTOM );
        initView();
    }
    private void initView() {

        // Covers 0 to startHour inclusive, so setCurrentItem(mHour) below selects the hour mHour.
        hourAdapter = new NumericWheelAdapter( 0, startHour );
        mWheelHour.setViewAdapter( hourAdapter );
        mWheelHour.setCyclic( false );
        mWheelHour.setCurrentItem( mHour );
        // Added after the initial setCurrentItem, so that first selection does not trigger it.
        // minuteAdapter is assigned just below, before any user change can reach this code.
        mWheelHour.addChangingListener((wheel, oldValue, newValue) -> {
            this.mHour = newValue;
            if (newValue == startHour) {
                // For example, with startHour 8 and startMinute 15, picking hour 8 limits the
                // minutes to 0–15, and any other hour allows 0–59.
                minuteAdapter.setMaxValue( startMinute );
            } else {
                minuteAdapter.setMaxValue( 59 );
            }
            // Setting the adapter again makes the wheel redraw with its new range.
            mWheelMinute.setViewAdapter( minuteAdapter );
        } );

        // The wheel starts at 0..startMinute when the initial hour equals startHour, else 0..59.
        // Later hour changes update the cap in the listener above.
        minuteAdapter = new NumericWheelAdapter( 0, mHour == startHour ? startMinute : 59 );
        mWheelMinute.setViewAdapter( minuteAdapter );
        mWheelMinute.setCyclic( false );
        // Selects the minute mMinute, because position and value match.
        mWheelMinute.setCurrentItem(mMinute);
        mWheelMinute.addChangingListener((wheel, oldValue, newValue) -> this.mMinute = newValue);
        mTvContentTime.setText(startTime);
    }
    public String getTimeString() {
        // Reads the labels currently shown on the wheels rather than mHour and mMinute.
        // Integer.valueOf parses each label back to a number.
        String hour = mWheelHour.getViewAdapter().getItem( mWheelHour.getCurrentItem() );
        String minute = mWheelMinute.getViewAdapter().getItem( mWheelMinute.getCurrentItem() );
        // For example, hour "7" and minute "5" give 7*60+5 = 425, returned as "425".
        return "" + (Integer.valueOf(hour)*60+Integer.valueOf(minute));
    }

    @OnClick({R.id.tvCancel, R.id.tvConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
            case R.id.tvConfirm:
                // The listener given to the constructor is called without a null check, and before
                // the dialog is dismissed.
                mOnDateChoiceListener.onDateTimeChoice(getTimeString());
                dismiss();
                break;
            default:
        }
    }
}
