package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.ui.R;

/**
 * Table row with a left and a right text. When both are set, the left text is hidden or cut after
 * the next layout so that the right text keeps its room (TableLeftTextListener).
 */
public class APAbsTableView extends APRelativeLayout {

    APTextView mLeftTextView;
    APTextView mRightTextView;
    /** The room of the left text. */
    View linearLayout;
    String leftText;
    String rightText;
    /** A character whose width stands for every character's when counting what fits. */
    String sampleText = "中";

    public APAbsTableView(Context context) {
        this(context, null, 0);
    }

    public APAbsTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public APAbsTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        LayoutInflater.from(context).inflate(R.layout.ap_abs_table_layout, this, true);
        mLeftTextView = (APTextView) findViewById(R.id.table_left_text);
        mRightTextView = (APTextView) findViewById(R.id.table_right_text);
        linearLayout = findViewById(R.id.linearLayout1);
    }

    public void setLeftText(String text) {
        leftText = text;
        mLeftTextView.setText(text);
        mLeftTextView.setVisibility(View.VISIBLE);
        fitTexts();
    }

    public void setRightText(String text) {
        rightText = text;
        mRightTextView.setText(text);
        fitTexts();
    }

    private void fitTexts() {
        getViewTreeObserver().addOnGlobalLayoutListener(new TableLeftTextListener(this));
    }

    public APTextView getLeftTextView() {
        return mLeftTextView;
    }

    public APTextView getRightTextView() {
        return mRightTextView;
    }

    public void setLeftTextVisibility(int visibility) {
        mLeftTextView.setVisibility(visibility);
    }

    /**
     * Cuts the left text to length characters, the ellipsis counting as two: the first
     * length - 2 characters followed by "…".
     */
    public void setInnerLeftText(int length) {
        if (leftText != null) {
            int kept = Math.max(0, Math.min(leftText.length(), length - 2));
            mLeftTextView.setText(leftText.substring(0, kept) + "…");
        }
    }
}
