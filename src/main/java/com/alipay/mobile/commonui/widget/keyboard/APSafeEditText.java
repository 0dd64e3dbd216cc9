package com.alipay.mobile.commonui.widget.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.alipay.mobile.commonui.widget.APEditText;

import java.lang.ref.WeakReference;

/**
 * Edit text typed through the secure keyboard (APKeyboard): the keyboard opens when the field gains
 * focus or is tapped and closes when it loses focus. A field whose input type is a number gets the
 * number pad, any other the letter keyboard. The caller's own focus and touch listeners are kept
 * and told after the field's. Outside an activity's window the system input method is used.
 */
public class APSafeEditText extends APEditText {

    boolean showKeyboardOnFocus = true;

    boolean showKeyboardOnTouch = true;

    View.OnFocusChangeListener focusChangeListener;

    WeakReference<View.OnTouchListener> touchListenerRef;

    private View.OnTouchListener touchListener;

    APKeyboard keyboard;

    KeyboardActionListener actionListener;

    String enterText;

    long focusLoseTime;

    private boolean okButtonEnabled = true;

    public APSafeEditText(Context context) {
        super(context);
        init();
    }

    public APSafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public APSafeEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        super.setOnFocusChangeListener(new SafeEditTextFocusListener(this));
        super.setOnTouchListener(new SafeEditTextTouchListener(this));
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener l) {
        focusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(View.OnTouchListener l) {
        touchListener = l;
        touchListenerRef = new WeakReference<View.OnTouchListener>(l);
    }

    /** Told when the keyboard's OK key (or the enter key) is pressed. */
    public void setKeyboardActionListener(KeyboardActionListener listener) {
        actionListener = listener;
    }

    /** The label of the keyboard's OK keys. */
    public void setEnterText(String text) {
        enterText = text;
    }

    /** The text the keyboard types into; the field shows it (masked where its transformation masks). */
    public Editable getSafeText() {
        return getText();
    }

    /** The class of the field's input type: InputType.TYPE_CLASS_NUMBER (2) shows the number pad. */
    public int getSafeKeyboardInputType() {
        return getInputType() & InputType.TYPE_MASK_CLASS;
    }

    public int getKeyboardMode() {
        return getSafeKeyboardInputType();
    }

    /** The field is shown in an activity's window, not in a dialog to be resized. */
    public Dialog getDialog() {
        return null;
    }

    public boolean isOkButtonEnabled() {
        return okButtonEnabled;
    }

    /** No callback: the OK keys follow setOnShowEnableOk. */
    public OkButtonCallback getOkButtonIsShowCallback() {
        return null;
    }

    /** Whether the keyboard's OK keys take touches the next time it shows. */
    public void setOnShowEnableOk(boolean enable) {
        okButtonEnabled = enable;
    }

    /** The secure keyboard anchors to an activity's content view, so it serves fields there. */
    public boolean isSafeKeyboardEnabled() {
        return getContext() instanceof Activity;
    }

    public boolean isSafeKeyboardShowing() {
        return keyboard != null && keyboard.popupShowing.get();
    }

    public void showSafeKeyboard() {
        requestFocus();
        showKeyboard();
    }

    /** Posted, so the keyboard is set up once the current event is handled and only while focused. */
    public void showKeyboard() {
        if (isSafeKeyboardEnabled()) {
            post(new EditRefreshRunnable(this));
        } else {
            InputMethodManager imm = (InputMethodManager) getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(this, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideKeyboard() {
        if (keyboard != null) {
            keyboard.closeKeyboard();
            keyboard = null;
        }
    }

    /** Called when the field gains focus, before the keyboard opens. */
    protected void onFocusGained() {
    }

    /** Called when the field loses focus, before the keyboard closes. */
    protected void onFocusLost() {
    }

    static void refresh(APSafeEditText editText) {
        new KeyboardSetupRunnable(editText).run();
    }

    static void hideKeyboard(APSafeEditText editText) {
        editText.hideKeyboard();
    }

    static void log(String msg) {
        Log.d("APSafeEditText", msg);
    }
}
