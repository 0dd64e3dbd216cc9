/*
 * Inflates a horizontal layout with a back button, a search field and a clear button. A click on
 * the clear button goes to SocialSearchClearListener, which is given this bar. A text watcher
 * shows the clear button only while the field is not empty. The back button and the field are
 * returned by getters so callers can add their own handling.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.alipay.mobile.ui.R;

/**
 * Search bar of the social pages: a back button, a search field and a clear button that shows
 * while the field holds text.
 */
public class APSocialSearchBar extends APLinearLayout {

    EditText searchEdit;
    private View clearButton;
    private APImageButton backButton;

    public APSocialSearchBar(Context context) {
        this(context, null);
    }

    public APSocialSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.ap_social_search_bar, this, true);
        // These casts rely on the view types in the layout; any other type under these ids throws
        // ClassCastException during construction.
        backButton = (APImageButton) findViewById(R.id.social_search_back_button);
        searchEdit = (EditText) findViewById(R.id.social_search_normal_input);
        clearButton = findViewById(R.id.social_btn_normal_clear);
        clearButton.setOnClickListener(new SocialSearchClearListener(this));
        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Length 0 gives GONE, so the button takes no space; a single character is enough
                // to make it VISIBLE.
                clearButton.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
            }
        });
    }

    public APImageButton getBackButton() {
        return backButton;
    }

    public EditText getSearchInputEdit() {
        return searchEdit;
    }
}
