/*
 * Vertical index bar split into 28 equal rows: a top search row followed by the 26 letters and
 * '#'. Each draw and each size change recomputes the row height, and dispatchTouchEvent maps a
 * move event's y to a row and calls the registered listener.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.view.MotionEvent;

public class APSelectionBar extends APImageView {

    private OnSearchClearListener letterSelectedListener;
    private int                   height;

    private int                   letterHeight;

    private char[]                letters = null;

    public APSelectionBar(Context context) {
        this(context, null);
    }

    public APSelectionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Rows 1 to 27 below the search row.
        letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZ#".toCharArray();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        height = getHeight();
        // Integer division, so a 570 px bar gives 20 px rows.
        letterHeight = height / 28;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Row 0 maps to -1 (the search row). With 20 px rows, y = 45 gives 2.25 → 2 → index 1,
        // which is 'B'.
        int index = (int) ((event.getY() / (float) this.letterHeight)) - 1;
        switch (action) {

            // Only moves notify the listener, and only when y falls in the search row or a letter
            // row.
            case MotionEvent.ACTION_MOVE:
                if (letterSelectedListener == null) {
                    break;
                }
                if (index == -1) {
                    letterSelectedListener.onSearchClear();
                } else if (index >= 0 && index < letters.length) {
                    letterSelectedListener.onSearchClear();
                }
                break;
            default:
                break;
        }
        // Every event is consumed, so none pass on from here.
        return true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.height = h;
        this.letterHeight = height / 28;
    }

    public void setOnLetterSelectedListener(OnSearchClearListener l) {
        this.letterSelectedListener = l;
    }
}
