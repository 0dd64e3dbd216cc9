/*
 * Moves all its content vertically with scrollTo. One offset holds the position, and every drag,
 * settle and setter changes it through moveTo, which clamps it and notifies the listeners.
 * Vertical drags past a small threshold are taken from the children by interception. Each later
 * move shifts the offset by the finger's travel, and release or cancel snaps the panel open or
 * closed.
 */
package com.app.shanghai.library.scrolllayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A panel that slides up and down over the screen: opened, its top is minOffset from the top; it
 * slides down by up to maxOffset (closed). Dragging moves it; on release it settles on the nearer
 * end. The listeners hear the position (onScrollY, the top's distance from the layout's top), the
 * progress (1 opened, 0 closed) and where it settled.
 */
public class ScrollLayout extends FrameLayout {

    public enum Status {
        OPENED, CLOSED
    }

    public interface OnScrollYListener {
        void onScrollY(int y);
    }

    public interface OnScrollChangedListener {
        void onScrollProgressChanged(float currentProgress);

        void onChildScroll(int currentOffset);

        void onScrollFinished(Status currentStatus);
    }

    /**
     * The offset stays between minOffset and minOffset + maxOffset, which are the opened and
     * closed positions.
     */
    private int minOffset;
    private int maxOffset;
    private int offset;
    private float lastY;
    private OnScrollYListener scrollYListener;
    private OnScrollChangedListener scrollChangedListener;

    public ScrollLayout(Context context) {
        this(context, null);
    }

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMinOffset(int minOffset) {
        this.minOffset = minOffset;
        // Re-applies the position under the new bound and notifies the listeners; the offset
        // starts at 0, so a first call moves the panel to minOffset.
        moveTo(Math.max(offset, minOffset));
    }

    public void setMaxOffset(int maxOffset) {
        this.maxOffset = maxOffset;
    }

    public void setOnScrollYListener(OnScrollYListener listener) {
        scrollYListener = listener;
    }

    public void setOnScrollChangedListener(OnScrollChangedListener listener) {
        scrollChangedListener = listener;
    }

    public void setToOpen() {
        moveTo(minOffset);
        finished(Status.OPENED);
    }

    public void setToClosed() {
        moveTo(minOffset + maxOffset);
        finished(Status.CLOSED);
    }

    private void moveTo(int y) {
        // With minOffset 100 and maxOffset 400, a drag to 650 stops at 500 and one to 40 stops at
        // 100.
        offset = Math.max(minOffset, Math.min(y, minOffset + maxOffset));
        scrollTo(0, -offset);
        if (scrollYListener != null) {
            scrollYListener.onScrollY(offset);
        }
        if (scrollChangedListener != null) {
            // Offset 300 in that example gives 1 - 200 / 400 = 0.5; maxOffset 0 gives 1 instead of
            // dividing by zero.
            scrollChangedListener.onScrollProgressChanged(maxOffset == 0 ? 1f : 1f - (offset - minOffset) / (float) maxOffset);
            scrollChangedListener.onChildScroll(offset);
        }
    }

    private void finished(Status status) {
        if (scrollChangedListener != null) {
            scrollChangedListener.onScrollFinished(status);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            lastY = event.getY();
            return false;
        }
        // lastY is not updated while intercepting, so the first move handled by onTouchEvent
        // applies the whole travel since the touch began.
        return event.getAction() == MotionEvent.ACTION_MOVE && Math.abs(event.getY() - lastY) > 16;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A touch above the panel's top is declined, so the rest of that gesture is not
                // delivered to this layout.
                if (event.getY() < offset) {
                    return false;
                }
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                moveTo(offset + (int) (event.getY() - lastY));
                lastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // maxOffset / 2 is integer division: with maxOffset 400 the panel opens when
                // released less than 200 px below minOffset, and closes at 200 or more.
                if (offset - minOffset < maxOffset / 2) {
                    setToOpen();
                } else {
                    setToClosed();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
