/*
 * Inflates a horizontal layout that holds a search field, a clear button and a search button, and
 * wires them. A click on the clear button goes to ClearTextClickListener and a tap on the field
 * goes to SearchButtonClickListener, each given this bar. A text watcher drives the clear button's
 * visibility. Callers get the field and the search button through the getters.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.alipay.mobile.ui.R;

/**
 * Search bar: a search field with a clear button that shows while it holds text, and a search
 * button that shows once the field is tapped.
 */
public class APSearchBar extends APLinearLayout {

    EditText searchEdit;
    private View clearButton;
    private APButton searchButton;

    public APSearchBar(Context context) {
        this(context, null);
    }

    public APSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ap_search_bar, this, true);
        searchEdit = (EditText) findViewById(R.id.search_bar_inputbox);
        clearButton = findViewById(R.id.btn_search_bar_clear);
        searchButton = (APButton) findViewById(R.id.search_bar_button);
        clearButton.setOnClickListener(new ClearTextClickListener(this));
        searchEdit.setOnClickListener(new SearchButtonClickListener(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including setText from code, so any change that leaves
                // length 0 hides the button again.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void showSearchButton() {
        searchButton.setVisibility(View.VISIBLE);
    }

    /** Shows the soft keyboard for the search field, or hides it if it shows. */
    public void toggleSoftInput() {
        // Focus comes first, so the keyboard that the toggle shows serves the search field.
        searchEdit.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the current state, so two calls in a row show the keyboard and
        // then hide it.
        imm.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    public EditText getmSearchBarInputBox() {
        return searchEdit;
    }

    public APButton getSearchButton() {
        return searchButton;
    }
}
