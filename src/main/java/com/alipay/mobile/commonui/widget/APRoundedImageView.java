/*
 * Image view that clips its picture to a rounded rectangle whose corner radii come from layout
 * attributes or from density-scaled defaults. createMask paints the rounded-rectangle mask that
 * the MaskImage base class uses when masking is enabled, and setRounded switches that masking on
 * or off. On one device model, onDraw bypasses the normal path and draws the bitmap through a
 * BitmapShader inside the same rounded rectangle. The shader path needs a BitmapDrawable and falls
 * back to the normal drawing otherwise.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

/**
 * 带圆角的ImageView类，支持以轮廓形式提供shader，默认ScaleType为CENTER_CROP, 默认开启圆角功能.
 */
public class APRoundedImageView extends MaskImage {


    /**
     * 用于绘制圆角图片的shader对象.
     */
    private BitmapShader            shader;
    /**
     * shader的缩放矩阵.
     */
    private Matrix                  shaderMatrix = new Matrix();
    /**
     * 绘制画笔.
     */
    private Paint                   paint        = new Paint();
    /**
     * 圆角x半径.
     */
    private int                     radiusX      = 5;
    /**
     * 圆角y半径.
     */
    private int                     radiusY      = 5;

    /**
     * 图片的缩放模式，使用FILL
     */
    private static final Matrix.ScaleToFit scaleMode    = Matrix.ScaleToFit.FILL;

    /**
     * Gates the shader drawing in onDraw; setRounded keeps it in step with the base class's mask
     * flag.
     */
    private boolean                 rounded      = true;

    /**
     * Applied to the canvas before the shader draw, so the rounded edges are anti-aliased and the
     * scaled bitmap is filtered.
     */
    private static final DrawFilter antiAliasFilter = new PaintFlagsDrawFilter(0,
            Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);


    /**
     * Constructor
     *
     * @param context
     */
    public APRoundedImageView(Context context) {
        super(context);
        initAttributes(context, null);
        if (Boolean.FALSE){
        	Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     */
    public APRoundedImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Constructor
     *
     * @param context
     * @param attrs
     * @param defStyle
     */
    public APRoundedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs);
    }

    /**
     * Radii from XML are read as dimensions already in pixels, and the raw default of 5 is used if
     * an attribute is absent. Without attrs, the default is multiplied by screen density and
     * truncated, e.g. 5 × 2.75 = 13.75 becomes 13 px.
     */
    private void initAttributes(Context context, AttributeSet attrs) {
        final TypedArray typedArray;
        if (attrs != null) {
            typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundAngleImageView);
            radiusX = typedArray.getDimensionPixelSize(3, radiusX);
            radiusY = typedArray.getDimensionPixelSize(2, radiusY);
            typedArray.recycle();
        } else {
            final float density = context.getResources().getDisplayMetrics().density;
            radiusX = (int) (radiusX * density);
            radiusY = (int) (radiusY * density);
        }

        // Runs on both paths, so every constructor ends with CENTER_CROP.
        setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * 设置圆角的x、y半径，非正值时保持原值
     *
     * @param x 圆角x半径，单位像素
     * @param y 圆角y半径，单位像素
     */
    public final void setCornerRadius(final int x, final int y) {
        // Zero or negative arguments leave the old radius, so one axis can be changed alone. New
        // values apply the next time a mask is built or the view draws.
        if (x > 0) {
            this.radiusX = x;
        }
        if (y > 0) {
            this.radiusY = y;
        }
    }

    /**
     * 设置开启圆角功能
     *
     * @param hasRound 是否开启圆角功能
     */
    public void setRounded(boolean hasRound){
        this.rounded = hasRound;
        this.setNeedMask(hasRound);
    }


    @Override
    public final Bitmap createMask(int width, int height) {
        // Everything outside the rounded rect stays fully transparent in this ARGB_8888 bitmap.
        // Bitmap.createBitmap throws if width or height is not positive.
        Bitmap mask = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        paint.setColor(Color.GRAY);
        RectF rectF = new RectF(0, 0, width, height);
        canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
        return mask;
    }

    /**
     * 在Redmi Note机型上开启圆角时直接用shader绘制圆角图片，否则使用默认绘制．
     *
     * @param canvas 要绘制的画布
     * @see ImageView#onDraw(android.graphics.Canvas)
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // The check matches against Build.MODEL with contains, so any model name holding that text
        // takes the shader path.
        if (android.os.Build.MODEL.contains("Redmi Note") && rounded) {
            try {
                drawBitmapShader(canvas);
            } catch (ClassCastException e) {
                Log.e("ui-build", "APRoundedImageView onDraw Exception: Redmi Note ,", e);
                super.onDraw(canvas);
            }
        } else {
            super.onDraw(canvas);
        }
    }

    /**
     * A new shader is built on every draw from the drawable's current bitmap. FILL stretches the
     * bitmap to the view without keeping its aspect ratio, ignoring CENTER_CROP. For example, a
     * 200×100 bitmap in a 100×100 view scales by 0.5 in x and 1 in y.
     */
    private void drawBitmapShader(Canvas canvas) {
        BitmapDrawable bitmapDrawable = (BitmapDrawable)getDrawable();
        if (bitmapDrawable != null) {
            Bitmap bitmap = bitmapDrawable.getBitmap();
            shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);

            RectF rect = new RectF(0, 0, getWidth(), getHeight());
            int bbw = bitmap.getWidth();
            int bbh = bitmap.getHeight();
            RectF localRect = new RectF(0, 0, bbw, bbh);

            shaderMatrix.setRectToRect(localRect, rect, scaleMode);
            shader.setLocalMatrix(shaderMatrix);
            paint.setAntiAlias(true);
            paint.setShader(shader);
            canvas.setDrawFilter(antiAliasFilter);
            canvas.drawRoundRect(rect, radiusX, radiusY, paint);
        } else {
            // With no drawable, nothing is drawn on this path.
            Log.e("ui-build", "APRoundedImageView drawOnNote2 Exception: bitmapDrawable is null");
        }
    }
}
