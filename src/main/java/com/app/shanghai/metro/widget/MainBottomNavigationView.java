/*
 * Builds a horizontal row of equal-width text tabs, one per title in R.array.main_tabs, and keeps
 * one of them highlighted. A tap and a call to setSelectTab take the same path. Every tab's
 * selected state and text color is reset, then the listener, if set, gets the position.
 */
package com.app.shanghai.metro.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.app.shanghai.metro.R;

/**
 * The main screen's bottom bar: one tab per title of R.array.main_tabs (home, trip, ticket,
 * discover, mine). A tap or setSelectTab marks the tab and tells the listener.
 */
public class MainBottomNavigationView extends LinearLayout {
    private final TextView[] tabs;
    private OnTabSelectListener listener;

    public interface OnTabSelectListener {
        void onTabSelect(int position);
    }

    public MainBottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        String[] titles = getResources().getStringArray(R.array.main_tabs);
        tabs = new TextView[titles.length];
        for (int i = 0; i < titles.length; i++) {
            final int position = i;
            TextView tab = new TextView(context);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(14);
            // The loop index is copied into a final local so each tab reports its own position.
            tab.setOnClickListener(v -> setSelectTab(position));
            // Zero width with weight 1 splits the row evenly, whatever the number of titles.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabs[i] = tab;
        }
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        this.listener = listener;
    }

    /**
     * A position outside 0 to tabs.length-1 highlights no tab, but the listener still gets it.
     * Selecting the current tab again notifies the listener again.
     */
    public void setSelectTab(int position) {
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == position);
            tabs[i].setTextColor(getResources().getColor(i == position ? R.color.font_theme : R.color.font_gray_6));
        }
        if (listener != null) {
            listener.onTabSelect(position);
        }
    }
}
