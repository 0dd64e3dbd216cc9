/*
 * Button that draws its own icon as two straight lines in one paint colour, with no bitmap.
 * onLayout stores the current width and height, and onDraw uses them to draw either a cross or a
 * right-pointing chevron, chosen by setType. When pressed, the lines are drawn at half alpha.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

public class APSelfDrawIconButton extends APView {
    private int   color  = 0xFFF85800;
    private int   width;
    private int   height;
    private Paint paint;
    /**
     * Only 0 (cross) and 1 (chevron) draw anything; any other value leaves the button blank.
     */
    private int   type   = 0;           //缺省是叉子样式

    public APSelfDrawIconButton(Context context) {
        super(context);
        initPaint();
        if (Boolean.FALSE){
        	Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APSelfDrawIconButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public APSelfDrawIconButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initPaint();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Caches the size used by onDraw; until the first layout both are 0 and the lines collapse
        // to a point.
        if ((right - left) != width || (bottom - top) != height) {
            this.width = right - left;
            this.height = bottom - top;
        }
    }

    /**
     * Stroke width comes from a dimension resource, so this runs only after the super constructor
     * has set up the context.
     */
    private void initPaint() {
        paint = new Paint();
        paint.setStrokeWidth((float) getResources().getDimensionPixelSize(R.dimen.selfdraw_line_width));
        paint.setAntiAlias(true);
        paint.setColor(color);
    }

    public void setColor(int color) {
        this.color = color;
        paint.setColor(color);
    }

    public void setType(int t) {
        this.type = t;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isPressed()) {
            // The alpha is reset on every draw, overriding the alpha carried by the colour passed
            // to setColor.
            paint.setAlpha(127);
        } else {
            paint.setAlpha(255);
        }
        if (this.getVisibility() == View.VISIBLE) {
            if (type == 0) {
                canvas.drawLine(0, 0, width, height, paint);
                canvas.drawLine(width, 0, 0, height, paint);
            } else if (1 == type) {
                // Chevron inset 4 px on each side: for 40×30 it runs (4,0) → (36,15) → (4,30).
                canvas.drawLine(4, 0, width - 4, height / 2, paint);
                canvas.drawLine(width - 4, height / 2, 4, height, paint);
            }
        }
    }
}
