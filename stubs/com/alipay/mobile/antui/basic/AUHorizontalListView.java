package com.alipay.mobile.antui.basic;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseBooleanArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * Stand-in for AntUI's horizontal list: an AdapterView that lays its items out left to right with
 * a margin between them, shows only the items in view (the others go to a scrap heap and are
 * reused), scrolls by drag or by scrollBy, reports taps as item clicks and keeps item check states.
 * Items are taken to be as wide as the first one.
 */
public class AUHorizontalListView extends android.widget.AdapterView<ListAdapter> {

    public interface OnScrollListener {
        int SCROLL_STATE_IDLE = 0;
        int SCROLL_STATE_TOUCH_SCROLL = 1;

        void onScrollStateChanged(AUHorizontalListView view, int scrollState);

        void onScroll(AUHorizontalListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }

    public interface RecyclerListener {
        void onMovedToScrapHeap(View view);
    }

    private ListAdapter adapter;
    private int itemMargin;
    private boolean itemsCanFocus;
    private boolean drawSelectorOnTop;
    private Drawable selector;
    private OnScrollListener scrollListener;
    private RecyclerListener recyclerListener;
    private final SparseBooleanArray checkStates = new SparseBooleanArray();
    private final ArrayList<View> scrap = new ArrayList<View>();
    private int scrollOffset;
    private int firstPosition;
    private float lastX;
    private float downX;
    private boolean dragging;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            requestLayout();
        }

        @Override
        public void onInvalidated() {
            requestLayout();
        }
    };

    public AUHorizontalListView(Context context) {
        super(context);
    }

    public AUHorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AUHorizontalListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        scrollOffset = 0;
        checkStates.clear();
        scrap.clear();
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
        setSelectionFromOffset(position, 0);
    }

    /** Scrolls so that the item at position starts offset pixels from the left edge. */
    public void setSelectionFromOffset(int position, int offset) {
        scrollOffset = position * step() - offset;
        layoutChildren();
    }

    /** Scrolls the items by dx pixels (positive: towards later items). */
    public void scrollBy(int dx) {
        scrollOffset += dx;
        layoutChildren();
    }

    public void setItemMargin(int itemMargin) {
        this.itemMargin = itemMargin;
        requestLayout();
    }

    public int getItemMargin() {
        return itemMargin;
    }

    public void setItemsCanFocus(boolean itemsCanFocus) {
        this.itemsCanFocus = itemsCanFocus;
        setDescendantFocusability(itemsCanFocus ? FOCUS_AFTER_DESCENDANTS : FOCUS_BLOCK_DESCENDANTS);
    }

    public boolean getItemsCanFocus() {
        return itemsCanFocus;
    }

    public void setOnScrollListener(OnScrollListener listener) {
        this.scrollListener = listener;
    }

    public void setRecyclerListener(RecyclerListener listener) {
        this.recyclerListener = listener;
    }

    public void setDrawSelectorOnTop(boolean onTop) {
        this.drawSelectorOnTop = onTop;
    }

    public void setSelector(int resID) {
        setSelector(getResources().getDrawable(resID));
    }

    public void setSelector(Drawable sel) {
        this.selector = sel;
    }

    public Drawable getSelector() {
        return selector;
    }

    public int getCheckedItemCount() {
        int count = 0;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.valueAt(i)) {
                count++;
            }
        }
        return count;
    }

    public boolean isItemChecked(int position) {
        return checkStates.get(position);
    }

    /** The checked position when exactly one item is checked, else INVALID_POSITION. */
    public int getCheckedItemPosition() {
        if (getCheckedItemCount() != 1) {
            return INVALID_POSITION;
        }
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.valueAt(i)) {
                return checkStates.keyAt(i);
            }
        }
        return INVALID_POSITION;
    }

    public SparseBooleanArray getCheckedItemPositions() {
        return checkStates;
    }

    public long[] getCheckedItemIds() {
        long[] ids = new long[getCheckedItemCount()];
        int n = 0;
        for (int i = 0; i < checkStates.size(); i++) {
            if (checkStates.valueAt(i)) {
                ids[n++] = adapter.getItemId(checkStates.keyAt(i));
            }
        }
        return ids;
    }

    public void setItemChecked(int position, boolean value) {
        checkStates.put(position, value);
    }

    public void clearChoices() {
        checkStates.clear();
    }

    public int pointToPosition(int x, int y) {
        Rect frame = new Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(frame);
            if (frame.contains(x, y)) {
                return firstPosition + i;
            }
        }
        return INVALID_POSITION;
    }

    /** A third of the width, as for an arrow key press. */
    public int getMaxScrollAmount() {
        return getWidth() / 3;
    }

    @Override
    public int getFirstVisiblePosition() {
        return firstPosition;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getSize(heightMeasureSpec);
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && adapter != null && !adapter.isEmpty()) {
            View first = obtainView(0);
            measureItem(first);
            height = first.getMeasuredHeight();
            scrap.add(first);
        }
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        layoutChildren();
    }

    private int itemWidth;

    private int step() {
        return itemWidth + itemMargin;
    }

    private void measureItem(View child) {
        ViewGroup.LayoutParams lp = child.getLayoutParams();
        int widthSpec = lp != null && lp.width > 0 ? MeasureSpec.makeMeasureSpec(lp.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        child.measure(widthSpec, MeasureSpec.makeMeasureSpec(getHeight() > 0 ? getHeight() : 0,
                getHeight() > 0 ? MeasureSpec.EXACTLY : MeasureSpec.UNSPECIFIED));
    }

    private View obtainView(int position) {
        View convertView = scrap.isEmpty() ? null : scrap.remove(scrap.size() - 1);
        return adapter.getView(position, convertView, this);
    }

    private void layoutChildren() {
        for (int i = getChildCount() - 1; i >= 0; i--) {
            View child = getChildAt(i);
            removeViewInLayout(child);
            scrap.add(child);
            if (recyclerListener != null) {
                recyclerListener.onMovedToScrapHeap(child);
            }
        }
        int count = adapter == null ? 0 : adapter.getCount();
        if (count == 0) {
            firstPosition = 0;
            return;
        }
        View child = obtainView(0);
        measureItem(child);
        itemWidth = child.getMeasuredWidth();
        scrap.add(child);
        int maxOffset = Math.max(0, count * step() - itemMargin - getWidth());
        scrollOffset = Math.max(0, Math.min(scrollOffset, maxOffset));
        firstPosition = step() > 0 ? scrollOffset / step() : 0;
        int x = firstPosition * step() - scrollOffset;
        for (int position = firstPosition; position < count && x < getWidth(); position++) {
            child = obtainView(position);
            ViewGroup.LayoutParams lp = child.getLayoutParams();
            addViewInLayout(child, -1, lp != null ? lp : generateDefaultLayoutParams(), true);
            measureItem(child);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            child.setActivated(checkStates.get(position));
            x += step();
        }
        if (scrollListener != null) {
            scrollListener.onScroll(this, firstPosition, getChildCount(), count);
        }
        invalidate();
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                dragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging && Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
                    }
                }
                if (dragging) {
                    scrollBy((int) (lastX - event.getX()));
                    lastX = event.getX();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    if (scrollListener != null) {
                        scrollListener.onScrollStateChanged(this, OnScrollListener.SCROLL_STATE_IDLE);
                    }
                } else {
                    int position = pointToPosition((int) event.getX(), (int) event.getY());
                    if (position != INVALID_POSITION) {
                        performItemClick(getChildAt(position - firstPosition), position, adapter.getItemId(position));
                    }
                }
                dragging = false;
                return true;
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
