package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

/**
 * A row of tabs; a tap on a tab reports its position to the TabSwitchListener, which selects it
 * with setCurrentSelTab.
 */
public class APSwitchTab extends APLinearLayout {

    public interface TabSwitchListener {
        void onTabClick(int position, View view);
    }

    TabSwitchListener tabClickListener;
    private final LinearLayout tabs;
    private int currentSelTab = -1;

    public APSwitchTab(Context context) {
        this(context, null);
    }

    public APSwitchTab(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ap_switch_tab_layout, this, true);
        tabs = (LinearLayout) findViewById(R.id.tabs);
    }

    /** Replaces the tabs by one tab per text; the first one is selected. */
    public void resetTabView(String[] tabTexts) {
        tabs.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < tabTexts.length; i++) {
            View tab = inflater.inflate(R.layout.ap_default_tab_view, tabs, false);
            ((TextView) tab.findViewById(R.id.tab_tv)).setText(tabTexts[i]);
            tab.setOnClickListener(new SwitchTabClickListener(this).withPosition(i));
            tabs.addView(tab);
        }
        currentSelTab = -1;
        setCurrentSelTab(0);
    }

    public void setTabSwitchListener(TabSwitchListener listener) {
        tabClickListener = listener;
    }

    /** Marks the tab at position as selected and the others as not. */
    public void setCurrentSelTab(int position) {
        currentSelTab = position;
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            tab.setSelected(i == position);
            tab.findViewById(R.id.tabLine).setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    public int getCurrentSelTab() {
        return currentSelTab;
    }
}
