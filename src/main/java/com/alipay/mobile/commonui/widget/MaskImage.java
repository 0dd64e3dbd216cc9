/*
 * Draws an image view's drawable cut to the shape of a mask bitmap that subclasses supply through
 * createMask. onDraw renders the drawable through the image matrix into an offscreen layer, draws
 * the mask over it with DST_IN so image pixels remain only where the mask has alpha, and then
 * restores the layer into the view. The mask is cached and rebuilt only when missing, recycled or
 * when the view size changes. With masking off, no drawable, or an exception, the plain image view
 * drawing is used.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

public abstract class MaskImage extends APImageView {
    private Paint maskPaint;
    private Bitmap maskBitmap;
    private static final Matrix identityMatrix = new Matrix();
    private static final Xfermode dstInMode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);
    /**
     * When false, onDraw draws like a plain image view; changing it does not request a redraw.
     */
    private boolean needMask = true;

    public MaskImage(Context paramContext) {
        super(paramContext);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public MaskImage(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public MaskImage(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    public void setNeedMask(boolean needMask){
        this.needMask = needMask;
    }

    /**
     * Called with the view width and height; the result is drawn unscaled at 0,0, so its alpha
     * sets what stays visible.
     */
    public abstract Bitmap createMask(int paramInt1, int paramInt2);

    @Override
    protected void onDraw(Canvas paramCanvas) {
        if(!needMask){
            super.onDraw(paramCanvas);
            return;
        }
        Drawable localDrawable = getDrawable();
        if (localDrawable == null) {
            Log.e("ui-build", "MaskImage onDraw Exception: localDrawable is null");
            super.onDraw(paramCanvas);
            return;
        }

        try{
            // Built once, with filtering off and DST_IN, so the mask only reduces the alpha of
            // what the layer already holds.
            if (this.maskPaint == null) {
                this.maskPaint = new Paint();
                this.maskPaint.setFilterBitmap(false);
                this.maskPaint.setXfermode(dstInMode);
            }
            int width = getWidth();
            int height = getHeight();
            // The layer keeps DST_IN on the image alone; without it the mask would also cut what
            // was drawn beneath the view.
            int restoreCount = paramCanvas.saveLayer(0.0F, 0.0F, width, height, null, 31);
            paramCanvas.setMatrix(getImageMatrix());
            localDrawable.draw(paramCanvas);
            // Back to identity so the mask lies in view coordinates and not through the image
            // matrix.
            paramCanvas.setMatrix(identityMatrix);
            if(maskBitmap == null || (maskBitmap.isRecycled ())|| cachedWidth != width || cachedHeight!= height){
                maskBitmap = createMask(width, height);
                cachedHeight= height;
                cachedWidth = width;
            }
            paramCanvas.drawBitmap(this.maskBitmap, 0.0F, 0.0F, this.maskPaint);
            paramCanvas.restoreToCount(restoreCount);

        }catch (Exception e) {
            super.onDraw(paramCanvas);
            Log.e("ui-build", "MaskImage onDraw Exception: " ,  e);
        }
        
    }
    
    /**
     * Size the cached mask was built for, compared on each draw.
     */
    private int cachedWidth = 0;
    private int cachedHeight = 0;
}
