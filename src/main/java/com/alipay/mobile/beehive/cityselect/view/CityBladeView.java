/*
 * Draws the 26 letters A to Z in equal bands down the view's height and maps each touch to a band.
 * On a down or a move into a new band, it highlights that band, shows a centred popup with the
 * letter (created on first use) and calls the listener. On up or cancel, it clears the highlight
 * and schedules dismissRunnable 800 ms later. showPopup cancels any pending dismissal, so a quick
 * new touch keeps the popup open.
 */
package com.alipay.mobile.beehive.cityselect.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 城市列表右侧的字母索引条：按下或滑过某个字母时回调该字母，并在屏幕中间弹出该字母
 */
public class CityBladeView extends View {

    /**
     * 索引字母点击回调
     */
    public interface OnCityBladeViewItemClickListener {
        void onItemClick(String letter);
    }

    static final String[] LETTERS = {"A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
            "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z"};

    PopupWindow popupWindow;
    private TextView popupText;
    private OnCityBladeViewItemClickListener mListener;
    /**
     * Index of the highlighted letter, or -1 when no touch is in progress.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Runnable dismissRunnable = new DismissPopupRunnable(this);

    public CityBladeView(Context context) {
        this(context, null);
    }

    public CityBladeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    public void setOnItemClickListener(OnCityBladeViewItemClickListener listener) {
        mListener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Each letter gets an equal slot, with its baseline three quarters of the way down. For
        // example, height 520 gives slots of 20, so letter i is drawn at y = 20i + 15.
        float itemHeight = (float) getHeight() / LETTERS.length;
        for (int i = 0; i < LETTERS.length; i++) {
            paint.setColor(i == choose ? 0xFF108EE9 : 0xFF666666);
            canvas.drawText(LETTERS[i], getWidth() / 2f, itemHeight * i + itemHeight * 0.75f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Maps the touch y to a slot, and a zero height gives -1. For example, y 100 on height 520
        // gives 100/520*26 = 5, which is F. Touches above or below the view fall outside 0..25 and
        // are ignored.
        int index = getHeight() <= 0 ? -1 : (int) (event.getY() / getHeight() * LETTERS.length);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                // Fires only when the slot changes, so sliding within one letter does not repeat
                // the callback.
                if (index != choose && index >= 0 && index < LETTERS.length) {
                    choose = index;
                    performItemClick(LETTERS[index]);
                    invalidate();
                }
                // Returning true on down keeps the move and up events coming to this view.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                choose = -1;
                invalidate();
                // 抬起后稍等再关闭弹出的字母
                postDelayed(dismissRunnable, 800);
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void performItemClick(String letter) {
        showPopup(letter);
        if (mListener != null) {
            mListener.onItemClick(letter);
        }
    }

    private void showPopup(String letter) {
        // Cancels a dismissal left over from the previous lift, so the popup is not closed during
        // a new touch.
        removeCallbacks(dismissRunnable);
        if (popupWindow == null) {
            popupText = new TextView(getContext());
            popupText.setBackgroundColor(0xCC333333);
            popupText.setTextColor(Color.WHITE);
            popupText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 40);
            popupText.setGravity(Gravity.CENTER);
            int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80, getResources().getDisplayMetrics());
            popupWindow = new PopupWindow(popupText, size, size);
        }
        popupText.setText(letter);
        // The popup is shown only once and only while attached to a window, since showAtLocation
        // needs a window token.
        if (!popupWindow.isShowing() && getWindowToken() != null) {
            popupWindow.showAtLocation(getRootView(), Gravity.CENTER, 0, 0);
        }
    }
}
