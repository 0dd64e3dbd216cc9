/*
 * Keeps one floating ImageView in a process-wide singleton and places it in the content view of
 * the activity passed to attach. Moving to another activity removes the old view and builds a new
 * one. The hidden flag is shared across screens, so hide and refresh hold until one of them is
 * called again. When the view leaves its window, a listener clears the reference, so the next
 * attach builds it afresh.
 */
package com.app.shanghai.library.floatview;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

/**
 * One floating button kept above the screens: attach puts it on a screen (bottom right, draggable
 * up and down), hide takes it away until refresh shows it again.
 */
public class FloatViewManager {
    /**
     * Built when the class loads; every caller shares the same view and hidden flag.
     */
    private static final FloatViewManager instance = new FloatViewManager();
    private ImageView floatView;
    private boolean hidden;

    public static FloatViewManager getInstance() {
        return instance;
    }

    public void attach(Activity activity) {
        attach((Context) activity);
    }

    public void attach(Context context) {
        // A context that is not an Activity is ignored, and nothing is attached.
        if (!(context instanceof Activity)) {
            return;
        }
        ViewGroup content = ((Activity) context).findViewById(android.R.id.content);
        // A view is tied to the context it was made with, so a new view is built when none exists
        // or the current one belongs to another activity.
        if (floatView == null || floatView.getContext() != context) {
            detach();
            floatView = createView(context);
        }
        // A view that already has a parent cannot be added again, so repeated attach calls on the
        // same activity only update visibility.
        if (floatView.getParent() == null) {
            // 48 dp in pixels; at density 3 this is 144 px, with a 48 px end margin and a 288 px
            // bottom margin.
            int size = (int) (48 * context.getResources().getDisplayMetrics().density);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, Gravity.BOTTOM | Gravity.END);
            params.setMargins(0, 0, size / 3, size * 2);
            content.addView(floatView, params);
        }
        // Applies the shared flag, so a hide made on an earlier screen carries over.
        floatView.setVisibility(hidden ? View.GONE : View.VISIBLE);
    }

    public void hide() {
        hidden = true;
        if (floatView != null) {
            floatView.setVisibility(View.GONE);
        }
    }

    public void refresh() {
        hidden = false;
        if (floatView != null) {
            floatView.setVisibility(View.VISIBLE);
        }
    }

    private void detach() {
        if (floatView != null && floatView.getParent() != null) {
            ((ViewGroup) floatView.getParent()).removeView(floatView);
        }
    }

    private ImageView createView(Context context) {
        ImageView view = new ImageView(context);
        view.setImageResource(android.R.drawable.ic_dialog_info);
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the reference only if it still points at this view, so a newer view is
                // not lost when an old one detaches.
                if (floatView == v) {
                    floatView = null;
                }
            }
        });
        view.setOnTouchListener(new View.OnTouchListener() {
            private float lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    lastY = event.getRawY();
                } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                    // Moves the view by the finger's vertical travel since the last event; for
                    // example, a move from 500 to 530 shifts it 30 px down. Raw screen coordinates
                    // do not change as the view moves, and the horizontal position is never
                    // changed.
                    v.setTranslationY(v.getTranslationY() + event.getRawY() - lastY);
                    lastY = event.getRawY();
                }
                // Consuming every event keeps the whole gesture on this view.
                return true;
            }
        });
        return view;
    }
}
