/*
 * Adds emoji settings, read from the emojiAttr styleable, to the base table view and applies the
 * same flag and pixel size to both the left and right text views. The parent constructor runs
 * first because the text views configured here come from it.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

public class APTableView extends APAbsTableView {
	private boolean supportEmoji = false;
	private int emojiSize = 0;

    public APTableView(Context context) {
        this(context, null);
        // Boolean.FALSE unboxes to false, so the log call never runs; the block only places a
        // reference to ClassVerifier in the constructor.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APTableView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public APTableView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }
    
    /**
     * Index 0 of R.styleable.emojiAttr is the flag (default false) and index 1 the pixel size
     * (default 0). Both text views must already exist from the parent constructor.
     */
    private void loadAttributes(Context context, AttributeSet attrs) {

        // 得到style中所有的参数
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.emojiAttr);
        // 将参数的值赋给相应的变量
        supportEmoji = a.getBoolean(0, false);
        emojiSize = a.getDimensionPixelSize(1, 0);

        // Recycled only after both values are copied into fields, because a TypedArray must not be
        // read after recycle.
        a.recycle();

        mLeftTextView.setSupportEmoji(supportEmoji);
        mLeftTextView.setEmojiSize(emojiSize);
        mRightTextView.setSupportEmoji(supportEmoji);
        mRightTextView.setEmojiSize(emojiSize);
    }
}
