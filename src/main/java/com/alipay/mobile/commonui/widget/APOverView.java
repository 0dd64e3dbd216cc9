/*
 * A header that inflates a normal part (with a prompt text) and a loading part, and switches
 * between them by state. STATE_PULL and STATE_RELEASE both show the normal part, each with its own
 * prompt; STATE_LOADING shows only the loading part.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

/**
 * The header that APPullRefreshView pulls into view: a prompt while pulling, a spinner while
 * refreshing.
 */
public class APOverView extends LinearLayout {

    static final int STATE_PULL = 0;
    static final int STATE_RELEASE = 1;
    static final int STATE_LOADING = 2;

    private final View normalView;
    private final View loadingView;
    private final TextView indicatorText;
    /**
     * Starts at -1, which matches no state, so the constructor's call to setState(STATE_PULL)
     * passes the equality check and sets up the views.
     */
    private int state = -1;

    public APOverView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        LayoutInflater.from(context).inflate(R.layout.ap_framework_pullrefresh_overview, this, true);
        normalView = findViewById(R.id.framework_pullrefresh_normal);
        loadingView = findViewById(R.id.framework_pullrefresh_loading);
        indicatorText = (TextView) findViewById(R.id.pullrefresh_indicator_text);
        setState(STATE_PULL);
    }

    public int getOverViewHeight() {
        // Before the first layout pass the measured height is 0, so the view measures itself with
        // no size limit to get the height its content wants; later calls reuse the measured value.
        if (getMeasuredHeight() == 0) {
            measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        }
        return getMeasuredHeight();
    }

    void setState(int state) {
        // A call with the current state returns early, so views and text change only on a real
        // change of state.
        if (this.state == state) {
            return;
        }
        this.state = state;
        normalView.setVisibility(state == STATE_LOADING ? View.GONE : View.VISIBLE);
        loadingView.setVisibility(state == STATE_LOADING ? View.VISIBLE : View.GONE);
        indicatorText.setText(state == STATE_RELEASE ? "松开刷新" : "下拉刷新");
    }

    int getState() {
        return state;
    }
}
