package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.commonui.widget.keyboard.APSafeEditText;
import com.alipay.mobile.ui.R;

/**
 * Password box (layout ap_pwd_input) over a safe edit text: a tap on the box opens the safe
 * keyboard, the text is masked unless the attribute masked is false, and at six characters the
 * input is complete and the keyboard closes. The listener is told 100 ms after each change.
 */
public class APPwdInputBox extends APBasePwdInputBox {

    APSafeEditText pwdEdit;

    String inputText = "";

    PwdInputListener inputListener;

    public APPwdInputBox(Context context) {
        super(context);
        init(context);
    }

    public APPwdInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ap_pwd_input, this, true);
        pwdEdit = (APSafeEditText) findViewById(R.id.mini_spwd_input);
        if (masked) {
            pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        pwdEdit.addTextChangedListener(new PwdTextWatcher(this));
        setOnClickListener(new PwdBoxClickListener(this));
    }

    final void prepareInput(View editText) {
        focusWhenReady(editText);
    }

    /** The input is complete: the keyboard closes. */
    protected void onInputComplete() {
        pwdEdit.hideKeyboard();
    }

    @Override
    public EditText getEditText() {
        return pwdEdit;
    }

    @Override
    public void setPwdInputListener(PwdInputListener listener) {
        inputListener = listener;
    }
}
