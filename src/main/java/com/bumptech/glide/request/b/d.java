package com.bumptech.glide.request.b;

import android.widget.ImageView;

import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.ImageViewTarget;
import com.bumptech.glide.request.target.SquaringDrawable;

/**
 * Target that displays the drawables it receives in an {@link ImageView}.
 */
public class d extends ImageViewTarget<GlideDrawable> {

    private GlideDrawable c;
    private int b;

    /**
     * Constructor that loops animated drawables without limit.
     *
     * @param view The view to target.
     */
    public d(ImageView view) {
        this(view, -1);
    }

    public d(ImageView view, int loopCount) {
        super(view);
        b = loopCount;
    }

    @Override
    public void onResourceReady(GlideDrawable drawable,
            GlideAnimation<? super GlideDrawable> glideAnimation) {
        if (!drawable.isAnimated()) {
            float targetScale = (float) ((ImageView) view).getWidth() / ((ImageView) view).getHeight();
            float drawableScale = (float) drawable.getIntrinsicWidth()
                    / drawable.getIntrinsicHeight();
            // Nearly square drawables shown in a nearly square view are wrapped to the view's width.
            if (Math.abs(targetScale - 1f) <= 0.05f && Math.abs(drawableScale - 1f) <= 0.05f) {
                drawable = new SquaringDrawable(drawable, ((ImageView) view).getWidth());
            }
        }
        super.onResourceReady(drawable, glideAnimation);
        c = drawable;
        drawable.setLoopCount(b);
        drawable.start();
    }

    @Override
    protected void setResource(GlideDrawable resource) {
        ((ImageView) view).setImageDrawable(resource);
    }

    @Override
    public void onStart() {
        if (c != null) {
            c.start();
        }
    }

    @Override
    public void onStop() {
        if (c != null) {
            c.stop();
        }
    }
}
