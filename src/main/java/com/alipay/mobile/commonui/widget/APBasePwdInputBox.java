/*
 * Abstract base for password input boxes. Subclasses supply the `EditText` and the listener
 * hookup. The attribute constructor reads the `masked` flag from the `sixCharInputBox` styleable.
 * `focusWhenReady` opens the safe keyboard at once when the field supports it, and otherwise posts
 * a focus task that runs 500 ms later.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;
import com.alipay.mobile.ui.R;

public abstract class APBasePwdInputBox extends APLinearLayout{

    /**
     * This stays false when the view is built with the context-only constructor or when reading
     * the attribute fails.
     */
    protected boolean masked;

    public APBasePwdInputBox(Context context) {
        super(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APBasePwdInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray typedArray = null;
        try{
            typedArray = context
                    .obtainStyledAttributes(attrs, R.styleable.sixCharInputBox);
            // This reads index 1 of the `sixCharInputBox` styleable, which defaults to true when
            // the attribute is absent.
            masked = typedArray.getBoolean(1, true);
        }catch (Exception ignored){}finally {
            if (typedArray != null)
                typedArray.recycle();
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public abstract EditText getEditText();

    public abstract void setPwdInputListener(PwdInputListener listener);

    protected final void focusWhenReady(View mEditText) {
        // Only an `APSafeEditText` with its safe keyboard enabled takes the immediate path; every
        // other view, or a safe field without it, gets the delayed task.
        if (mEditText instanceof APSafeEditText) {
            final APSafeEditText editText = (APSafeEditText) mEditText;
            if (editText.isSafeKeyboardEnabled()) {
                editText.showSafeKeyboard();
                return;
            }
        }
        // The task is posted on the view itself, so it runs on the UI thread after 500 ms.
        mEditText.postDelayed(new FocusEditTextTask(this, mEditText), 500);
    }
}
