/*
 * Draws a floating section header over a list. setPinnedHeaderView stores the header and triggers
 * a new layout. onMeasure sizes the header, and onLayout pins it at the top, then asks the adapter
 * for a state in configureHeaderView. That state decides whether the header is hidden, pinned, or
 * pushed up by the first row. dispatchDraw paints the header after the list's own children, so it
 * sits on top. The adapter passed to setAdapter must implement Counter, because it is cast
 * unconditionally.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListAdapter;

public class APPinnedHeaderListView extends APListView {

    private View pinnedHeaderView;
    /**
     * Set only by configureHeaderView and read by dispatchDraw. It stays false until a state of 1
     * or 2 is seen.
     */
    private boolean headerVisible;
    /**
     * Header size from the last onMeasure, reused when onLayout and configureHeaderView position
     * the header.
     */
    private int headerWidth, headerHeight;
    /**
     * The adapter from setAdapter, viewed as a Counter. A non-Counter adapter makes the cast
     * throw, while a null adapter leaves this null and header configuration is skipped.
     */
    private Counter sectionAdapter;

    public APPinnedHeaderListView(Context context) {
        super(context);
    }

    public APPinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPinnedHeaderView(View view) {
        pinnedHeaderView = view;
        if (pinnedHeaderView != null) {
            // Turns off fading edges so they do not fade the header drawn over the list's top.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        sectionAdapter = (Counter) adapter;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (pinnedHeaderView != null) {
            // The header is not a child added to the list, so it is measured here with the list's
            // own specs.
            measureChild(pinnedHeaderView, widthMeasureSpec, heightMeasureSpec);
            headerWidth = pinnedHeaderView.getMeasuredWidth();
            headerHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
            getFirstVisiblePosition();
            // Runs after every layout pass so the header position follows scrolling.
            configureHeaderView();
        }
    }

    /**
     * State 0 hides the header. State 1 pins it at the top. State 2 slides it up so its bottom
     * meets the first visible row's bottom. Any other state leaves the previous visibility
     * unchanged.
     */
    private void configureHeaderView() {
        if (pinnedHeaderView == null || sectionAdapter == null) {
            return;
        }

        int state = sectionAdapter.getState();

        switch (state) {
            case 0:
                headerVisible = false;
                break;

            case 1:
                sectionAdapter.reset();
                if (pinnedHeaderView.getTop() != 0) {
                    pinnedHeaderView.layout(0, 0, headerWidth, headerHeight);
                }

                headerVisible = true;
                break;

            case 2:
                // Needs at least one child on screen. The local headerHeight shadows the field,
                // which the layout call below reaches as this.headerHeight.
                int firstViewBottom = getChildAt(0).getBottom();
                int headerHeight = pinnedHeaderView.getHeight();
                int headerTop;
                // Example: the first row's bottom is 30 and the header height is 50, so headerTop
                // is -20. The header then spans -20 to 30 and looks pushed off by the next
                // section.
                if (firstViewBottom < headerHeight) {
                    headerTop = firstViewBottom - headerHeight;
                } else {
                    headerTop = 0;
                }

                sectionAdapter.reset();
                // Re-lays out only when the top changes, avoiding a layout call on every pass.
                if (pinnedHeaderView.getTop() != headerTop) {
                    pinnedHeaderView.layout(0, headerTop, headerWidth, this.headerHeight + headerTop);
                }
                headerVisible = true;
                break;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The list rows are drawn first, so the header is painted over them.
        super.dispatchDraw(canvas);
        try {
            if (headerVisible && pinnedHeaderView != null) {
                drawChild(canvas, pinnedHeaderView, getDrawingTime());
            }
        } catch (Throwable e) {

        }
    }

}
