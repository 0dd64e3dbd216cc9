package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;
import com.alipay.mobile.ui.R;

/**
 * Six-digit password box (layout ap_six_number_pwd_input): six cells over a hidden safe edit text
 * that takes the number pad. Each digit shows as a dot in its cell; at six digits the input is
 * complete and the keyboard closes. The input listener is told 100 ms after each change, the change
 * listener 100 ms after a change that leaves a different value.
 */
public class APSixNumberPwdInputBox extends APBasePwdInputBox {

    EditText editText;

    String currentText = "";

    String lastText;

    String inputText = "";

    PwdInputListener inputListener;

    OnInputChangeListener changeListener;

    private View[] pointViews;

    public APSixNumberPwdInputBox(Context context) {
        super(context);
        init(context);
    }

    public APSixNumberPwdInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ap_six_number_pwd_input, this, true);
        editText = (EditText) findViewById(R.id.mini_spwd_input);
        pointViews = new View[] {findViewById(R.id.mini_spwd_iv_1), findViewById(R.id.mini_spwd_iv_2),
                findViewById(R.id.mini_spwd_iv_3), findViewById(R.id.mini_spwd_iv_4),
                findViewById(R.id.mini_spwd_iv_5), findViewById(R.id.mini_spwd_iv_6)};
        editText.addTextChangedListener(new SixNumberPwdTextWatcher(this));
        setOnClickListener(new SixNumberPwdClickListener(this));
    }

    /** Shows a dot in each of the first count cells. */
    final void setPointView(int count) {
        for (int i = 0; i < pointViews.length; i++) {
            pointViews[i].setVisibility(i < count ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** The input is complete: the keyboard closes. */
    protected void onInputComplete() {
        ((APSafeEditText) editText).hideKeyboard();
    }

    @Override
    public EditText getEditText() {
        return editText;
    }

    @Override
    public void setPwdInputListener(PwdInputListener listener) {
        inputListener = listener;
    }

    public void setOnInputChangeListener(OnInputChangeListener listener) {
        changeListener = listener;
    }
}
