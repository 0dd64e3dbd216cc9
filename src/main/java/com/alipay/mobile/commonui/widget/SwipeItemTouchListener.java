/*
 * Handles one touch gesture at a time over the list. ACTION_DOWN finds the row under the finger
 * and closes any other open row. ACTION_MOVE shifts that row with setTranslationX once the finger
 * passes the touch slop. ACTION_UP or ACTION_CANCEL snaps the row fully open or shut. swipingRow
 * and openRow carry state from one event to the next.
 */
package com.alipay.mobile.commonui.widget;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Lets a row of an APSwipeListView be swiped left to uncover what lies behind its right end (up to
 * a third of the row's width). A row released past half of that stays open; only one row is open
 * at a time.
 */
final class SwipeItemTouchListener implements View.OnTouchListener {
    final APSwipeListView listView;
    private final int touchSlop;
    /**
     * The row under the current gesture's down point, or null when the touch started outside any
     * row.
     */
    private View swipingRow;
    /**
     * The row left open after the last release; null when every row is shut.
     */
    private View openRow;
    private float downX;
    private boolean swiping;

    SwipeItemTouchListener(APSwipeListView listView) {
        this.listView = listView;
        this.touchSlop = ViewConfiguration.get(listView.getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                swiping = false;
                int position = listView.pointToPosition((int) event.getX(), (int) event.getY());
                // pointToPosition gives an adapter position, and subtracting the first visible
                // position turns it into a child index; position 12 with first visible 10 is child
                // 2.
                swipingRow = position == APSwipeListView.INVALID_POSITION ? null
                        : listView.getChildAt(position - listView.getFirstVisiblePosition());
                if (openRow != null && openRow != swipingRow) {
                    resetItems();
                }
                // Returns false so the down event still reaches the list for taps and scrolling.
                return false;
            case MotionEvent.ACTION_MOVE:
                if (swipingRow == null) {
                    return false;
                }
                // dx is measured from the row's resting place: an already open row starts at minus
                // the full offset, so dragging it right closes it.
                float dx = event.getX() - downX + (swipingRow == openRow ? -maxOffset(swipingRow) : 0);
                if (!swiping && Math.abs(event.getX() - downX) > touchSlop) {
                    swiping = true;
                }
                if (swiping) {
                    // The offset is clamped to the range from -maxOffset to 0. For a 300 px row, a
                    // dx of -150 becomes -100, and any rightward dx becomes 0.
                    swipingRow.setTranslationX(Math.max(-maxOffset(swipingRow), Math.min(0, dx)));
                }
                // Moves are consumed only after the slop is passed, so small moves stay with the
                // list.
                return swiping;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (swipingRow != null && swiping) {
                    // A row released past half the offset opens. On a 300 px row, a release at -60
                    // px opens (60 > 50) and one at -40 px closes.
                    boolean open = -swipingRow.getTranslationX() > maxOffset(swipingRow) / 2;
                    swipingRow.setTranslationX(open ? -maxOffset(swipingRow) : 0);
                    openRow = open ? swipingRow : null;
                    swiping = false;
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    private static float maxOffset(View row) {
        return row.getWidth() / 3f;
    }

    /** Closes every row. */
    void resetItems() {
        for (int i = 0; i < listView.getChildCount(); i++) {
            listView.getChildAt(i).setTranslationX(0);
        }
        openRow = null;
    }

    boolean hasOpenItem() {
        return openRow != null;
    }
}
