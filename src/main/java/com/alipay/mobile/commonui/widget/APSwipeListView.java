package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;

/**
 * List whose rows can be swiped open (SwipeItemTouchListener); a change of the adapter's data
 * closes every row (SwipeListDataObserver).
 */
public class APSwipeListView extends APListView {

    final SwipeItemTouchListener touchListener;
    private final SwipeListDataObserver dataObserver = new SwipeListDataObserver(this);
    private ListAdapter observedAdapter;

    public APSwipeListView(Context context) {
        this(context, null);
    }

    public APSwipeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchListener = new SwipeItemTouchListener(this);
        setOnTouchListener(touchListener);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (observedAdapter != null) {
            observedAdapter.unregisterDataSetObserver(dataObserver);
        }
        super.setAdapter(adapter);
        observedAdapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(dataObserver);
        }
    }

    /** Called when the adapter's data changed, before the rows are closed; for subclasses. */
    protected void onListChanged() {
    }

    public boolean hasOpenItem() {
        return touchListener.hasOpenItem();
    }
}
