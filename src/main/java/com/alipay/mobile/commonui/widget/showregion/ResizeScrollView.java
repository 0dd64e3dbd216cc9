/*
 * Scroll view that tells a single registered listener whenever its size changes.
 */
package com.alipay.mobile.commonui.widget.showregion;

import android.content.Context;
import android.util.AttributeSet;
import com.alipay.mobile.commonui.widget.APScrollView;

public class ResizeScrollView extends APScrollView {
    private OnSizeChangedListener sizeListener;

    /**
     * register size change listener
     * 
     * @param listener
     */
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        // Replaces any earlier listener; passing null stops the notifications.
        sizeListener = listener;
    }

    /**
     * Notifies the listener before passing the size change on.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // The listener runs before the superclass handles the change and receives no sizes, so it
        // must query the view itself.
        if (null != sizeListener) {
            sizeListener.onResize();
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public ResizeScrollView(Context context) {
        super(context);
    }

    public ResizeScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
