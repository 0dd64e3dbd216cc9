package com.bumptech.glide.request.b;

import android.widget.ImageView;

/**
 * Target that displays the drawables it receives in an {@link ImageView}.
 */
public class d extends e {

    private com.bumptech.glide.load.resource.b.b c;
    private int b;

    @Override
    protected void a(Object resource) {
        a((com.bumptech.glide.load.resource.b.b) resource);
    }

    @Override
    public void onResourceReady(Object resource, com.bumptech.glide.request.a.c glideAnimation) {
        a((com.bumptech.glide.load.resource.b.b) resource, glideAnimation);
    }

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

    public void a(com.bumptech.glide.load.resource.b.b drawable,
            com.bumptech.glide.request.a.c<? super com.bumptech.glide.load.resource.b.b> glideAnimation) {
        if (!drawable.a()) {
            float targetScale = (float) ((ImageView) a_4).getWidth() / ((ImageView) a_4).getHeight();
            float drawableScale = (float) drawable.getIntrinsicWidth()
                    / drawable.getIntrinsicHeight();
            // Nearly square drawables shown in a nearly square view are wrapped to the view's width.
            if (Math.abs(targetScale - 1f) <= 0.05f && Math.abs(drawableScale - 1f) <= 0.05f) {
                drawable = new i(drawable, ((ImageView) a_4).getWidth());
            }
        }
        super.onResourceReady(drawable, glideAnimation);
        c = drawable;
        drawable.a(b);
        drawable.start();
    }

    protected void a(com.bumptech.glide.load.resource.b.b resource) {
        ((ImageView) a_4).setImageDrawable(resource);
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
