/*
 * Draws the adapter's numbers as rows centred on the view and tracks one current index. Dragging
 * adds up the finger's vertical travel and turns each whole row height into a setCurrentItem call.
 * That call wraps or clamps the index and notifies the listeners only on a real change, and onDraw
 * then paints the rows around it. Setting a shorter adapter pulls the index back into range.
 */
package com.app.shanghai.library.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical wheel of items: the middle row is the current item, dragging turns the wheel one row
 * per row height (round and round when cyclic), and each change goes to the changing listeners.
 */
public class MyWheelView extends View {

    public interface OnWheelChangedListener {
        void onChanged(MyWheelView wheel, int oldValue, int newValue);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    /**
     * May be null or empty; then setCurrentItem does nothing and onDraw paints nothing.
     */
    private NumericWheelAdapter adapter;
    private int visibleItems = 5;
    private boolean cyclic;
    private int currentItem;
    private float lastY;
    /**
     * Travel not yet turned into a row change; a positive value means the finger moved up.
     */
    private float dragged;

    public MyWheelView(Context context) {
        this(context, null);
    }

    public MyWheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(16 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public void setViewAdapter(NumericWheelAdapter adapter) {
        // The adapter is assigned before the check, so setCurrentItem counts the items of the new
        // adapter.
        this.adapter = adapter;
        // a shorter adapter (fewer days in the month, a capped minute) moves the current item onto its last
        if (adapter != null && adapter.getItemsCount() > 0 && currentItem >= adapter.getItemsCount()) {
            setCurrentItem(adapter.getItemsCount() - 1);
        }
        invalidate();
    }

    public NumericWheelAdapter getViewAdapter() {
        return adapter;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        int count = adapter == null ? 0 : adapter.getItemsCount();
        if (count == 0) {
            return;
        }
        if (cyclic) {
            // Wraps both ways: with 12 items, -1 becomes 11 and 12 becomes 0.
            index = ((index % count) + count) % count;
        } else {
            index = Math.max(0, Math.min(index, count - 1));
        }
        // Listeners hear only real changes, with the old and new index.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            for (OnWheelChangedListener listener : listeners) {
                listener.onChanged(this, old, index);
            }
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    private float rowHeight() {
        // Rows are twice the text size: at scaledDensity 3 the text is 48 px and rows are 96 px,
        // so five visible rows ask for 480 px.
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = resolveSize((int) (rowHeight() * visibleItems), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                dragged = 0;
                // Keeps scrolling parents from taking the drag away from the wheel.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                dragged += lastY - event.getY();
                lastY = event.getY();
                // Truncates toward zero and keeps the rest: with 96 px rows, 200 px of upward
                // travel moves two rows and leaves 8 px for the next move; downward travel gives
                // negative rows.
                int rows = (int) (dragged / rowHeight());
                if (rows != 0) {
                    dragged -= rows * rowHeight();
                    setCurrentItem(currentItem + rows);
                }
                return true;
            default:
                // Up and cancel get the default handling; dragged is reset on the next down.
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (adapter == null || adapter.getItemsCount() == 0) {
            return;
        }
        int count = adapter.getItemsCount();
        float centerY = getHeight() / 2f;
        // Draws visibleItems / 2 rows on each side of the centre, so an even count such as 4 still
        // draws five rows.
        for (int offset = -visibleItems / 2; offset <= visibleItems / 2; offset++) {
            int index = currentItem + offset;
            if (cyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            paint.setColor(offset == 0 ? Color.parseColor("#333333") : Color.parseColor("#B1B1B1"));
            // Subtracting the mean of ascent and descent puts the text's vertical middle on the
            // row's centre line.
            float y = centerY + offset * rowHeight() - (paint.descent() + paint.ascent()) / 2;
            canvas.drawText(adapter.getItem(index), getWidth() / 2f, y, paint);
        }
    }
}
