package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Stand-in for AntUI's search bar: a horizontal bar with a back button, one search field and a
 * search button.
 */
public class AUSearchBar extends LinearLayout {

    private final Button backButton;
    private final AUEditText searchEditView;
    private final Button searchButton;

    public AUSearchBar(Context context) {
        this(context, null);
    }

    public AUSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        backButton = new Button(context);
        backButton.setText("返回");
        addView(backButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        searchEditView = new AUEditText(context);
        searchEditView.setSingleLine();
        addView(searchEditView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        searchButton = new Button(context);
        searchButton.setText("搜索");
        addView(searchButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public Button getBackButton() {
        return backButton;
    }

    public AUEditText getSearchEditView() {
        return searchEditView;
    }

    public Button getSearchButton() {
        return searchButton;
    }
}
