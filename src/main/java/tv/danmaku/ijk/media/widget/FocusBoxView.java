/*
 * Draws a square focus marker that starts enlarged, shrinks to normal size over its first 200 ms,
 * holds, then fades out between 1100 and 1300 ms and hides itself. startAnimation shows the view
 * and restarts the clock. adjustLayout sets the size, stroke and color; until it runs the half
 * sizes are 0 and every line collapses to a point. Each draw call invalidates the view again, so
 * frames keep coming until more than 1300 ms have passed.
 */
package tv.danmaku.ijk.media.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;

final class FocusBoxView extends View {
    protected int width;
    protected int height;
    private int halfWidth;
    private int halfHeight;
    private int strokeWidth;
    private ViewGroup.LayoutParams layoutParams;
    private Paint paint = new Paint();
    private boolean animating = false;
    private boolean fading = false;
    private long startTime = 0;

    public FocusBoxView(Context context) {
        super(context);
    }

    public final void startAnimation() {
        setVisibility(View.VISIBLE);
        animating = true;
        fading = false;
        startTime = System.currentTimeMillis();
        invalidate();
    }

    public final void adjustLayout() {
        // The view is 120 dp square; at density 2 that is 240 px, giving halfWidth 120, which is
        // the side of the drawn box.
        width = dpToPx(120);
        height = dpToPx(120);
        layoutParams = getLayoutParams();
        if (null != layoutParams) {
            layoutParams.width = width;
            layoutParams.height = height;
        }
        setLayoutParams(layoutParams);
        halfWidth = width / 2;
        halfHeight = height / 2;
        strokeWidth = dpToPx(1);
        paint.setColor(0xFF7FEB37);
        paint.setStrokeWidth(strokeWidth);
    }

    @Override
    public final void draw(Canvas canvas) {
        // The box spans 0 to halfWidth, so shifting by a quarter of the width centers it: for 240
        // px it covers 60 to 180.
        canvas.translate(halfWidth / 2, halfHeight / 2);
        long timeElapse = System.currentTimeMillis() - startTime;
        // Zoom in during the first 200 ms, fade out between 1100 ms and 1300 ms
        if (timeElapse > 200) {
            animating = false;
        }
        if (timeElapse > 1100) {
            fading = true;
        }
        if (timeElapse > 1300) {
            setVisibility(View.GONE);
        } else {
            if (animating) {
                // At 0 ms the factor is 2, at 100 ms 1.5 and at 200 ms 1; the pivot is the box
                // center in the shifted coordinates.
                float scaleFactor = 1 + (200 - timeElapse) / 200.0F;
                canvas.scale(scaleFactor, scaleFactor, halfWidth / 2, halfHeight / 2);
                // The factor is reused as opacity: at 100 ms, 2 - 1.5 = 0.5 gives alpha 127,
                // rising from 0 at the start to 255 at 200 ms.
                scaleFactor = 2 - scaleFactor;
                paint.setAlpha((int) (255 * scaleFactor));
            }
            if (fading) {
                // At 1200 ms the factor is 0.5 and alpha is 127; it reaches 0 at 1300 ms.
                float alphaFactor = (1300 - timeElapse) / 200.0F;
                paint.setAlpha((int) (255 * alphaFactor));
            }
            // Four edges, then four ticks, each a tenth of the side long, pointing inward from the
            // middle of each edge.
            canvas.drawLine(0, 0, halfWidth, 0, paint);
            canvas.drawLine(0, 0, 0, halfHeight, paint);
            canvas.drawLine(halfWidth, 0, halfWidth, halfHeight, paint);
            canvas.drawLine(0, halfHeight, halfWidth, halfHeight, paint);
            canvas.drawLine(0, halfHeight / 2, halfWidth / 10, halfHeight / 2, paint);
            canvas.drawLine(halfWidth, halfHeight / 2, halfWidth * 9 / 10, halfHeight / 2, paint);
            canvas.drawLine(halfWidth / 2, 0, halfWidth / 2, halfHeight / 10, paint);
            canvas.drawLine(halfWidth / 2, halfHeight, halfWidth / 2, halfHeight * 9 / 10, paint);
            // Requests the next frame; the loop ends only when the GONE branch skips this call.
            invalidate();
        }
    }

    private int dpToPx(float dp) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 1 dp at density 1.5 is 1.5 + 0.5 = 2 px.
        return (int) (dp * scale + 0.5f);
    }
}
