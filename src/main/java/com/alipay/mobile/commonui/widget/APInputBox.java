/*
 * Builds a text input from an inflated layout that holds an edit text and a clear button, and
 * hands this box to the listeners it wires: InputTextWatcher for text changes, InputTouchListener
 * for touches and InputClearClickListener for clear clicks. Focus changes come back to this box
 * and go through refreshInputState, which sets the clear button's visibility and the background.
 * The background depends only on inputBoxStyle, which setItemPositionStyle changes. A focus
 * request on the box goes to its edit text.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.ui.R;

/**
 * Text input with a clear button that shows while the box has focus and text, an optional text
 * formatter (setTextFormatter), and a background for its place in a group (16 single, 17 first, 18 last, 19 middle).
 * android:hint and android:text of the box go to its edit text.
 */
public class APInputBox extends APRelativeLayout implements View.OnFocusChangeListener, ItemPositionStyleSetter {

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    EditText editText;
    View clearButton;
    View.OnClickListener clearButtonClickListener;
    TextFormatter textFormatter;
    /**
     * Position style that picks the background; 17, 18 and 19 have their own drawables, and 16 or
     * any other value gets the single-item one.
     */
    protected int inputBoxStyle = 16;

    public APInputBox(Context context) {
        this(context, null);
    }

    public APInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView must run before the lookups below because they search the views it inflates; an
        // override that inflates no views with these ids leaves nulls and the wiring below fails.
        initView(context);
        editText = (EditText) findViewById(R.id.input_edittext);
        clearButton = findViewById(R.id.clearButton);
        if (attrs != null) {
            editText.setHint(getAttributeText(attrs, "hint"));
            editText.setText(getAttributeText(attrs, "text"));
        }
        editText.addTextChangedListener(new InputTextWatcher(this));
        editText.setOnFocusChangeListener(this);
        editText.setOnTouchListener(new InputTouchListener(this));
        clearButton.setOnClickListener(new InputClearClickListener(this));
        // Posted, so TouchDelegateExpander runs later on the UI thread and not during
        // construction, before any child has been measured.
        post(new TouchDelegateExpander(this, this));
    }

    private CharSequence getAttributeText(AttributeSet attrs, String name) {
        // A value given as a resource reference has a non-zero id and is resolved through the
        // context; a literal value has id 0 and is returned as raw text, which is null when the
        // attribute is absent.
        int resId = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return resId != 0 ? getContext().getText(resId) : attrs.getAttributeValue(ANDROID, name);
    }

    protected void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ap_inputbox, this, true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Sets the background once the XML children are inflated, so the default style 16 applies
        // even if setItemPositionStyle is never called.
        updateBackground(editText.getText().length() == 0, editText.hasFocus());
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        refreshInputState(editText.getText().length() == 0, hasFocus);
    }

    /**
     * The clear button shows only while there is text and the box has focus.
     */
    public void refreshInputState(boolean isEmpty, boolean hasFocus) {
        clearButton.setVisibility(!isEmpty && hasFocus ? View.VISIBLE : View.GONE);
        updateBackground(isEmpty, hasFocus);
    }

    protected void updateBackground(boolean isEmpty, boolean hasFocus) {
        switch (inputBoxStyle) {
            case 17:
                setBackgroundResource(R.drawable.table_square_top_selector);
                break;
            case 18:
                setBackgroundResource(R.drawable.table_square_bottom_selector);
                break;
            case 19:
                setBackgroundResource(R.drawable.table_square_middle_selector);
                break;
            default:
                setBackgroundResource(R.drawable.table_square_normal_selector);
                break;
        }
    }

    @Override
    public void setItemPositionStyle(int positionStyle) {
        inputBoxStyle = positionStyle;
        // Redraws at once, so a new position style shows without waiting for a focus or text
        // change.
        updateBackground(editText.getText().length() == 0, editText.hasFocus());
    }

    @Override
    public boolean requestFocus(int direction, android.graphics.Rect previouslyFocusedRect) {
        return editText.requestFocus(direction, previouslyFocusedRect);
    }

    public EditText getEtContent() {
        return editText;
    }

    public String getInputedText() {
        return editText.getText().toString();
    }

    public void setClearButtonClickListener(View.OnClickListener listener) {
        clearButtonClickListener = listener;
    }

    public void setTextFormatter(TextFormatter formatter) {
        textFormatter = formatter;
    }
}
