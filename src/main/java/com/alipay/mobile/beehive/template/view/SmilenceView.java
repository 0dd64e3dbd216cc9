/*
 * Draws a smiley face: in silence mode, two eye dots and the lower half of a circle; in refresh
 * mode, a looping six-step animation in which a dot runs round the circle, the eyes appear, an arc
 * grows, rotates and shrinks away, then a short blank pause follows. Each refresh-mode onDraw
 * draws the current step, advances the angles and, unless paused, schedules the next frame 10 ms
 * later, so redraws drive the animation. setMode resets the cycle and pause stops scheduling;
 * onSizeChanged supplies the bounds and eye positions, which stay zero until it runs.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.common.logging.api.LoggerFactory;

public class SmilenceView extends View {
    /**
     * 静止笑脸状态
     */
    public final static int MODE_SILENCE = 0;

    /**
     * 加载中
     */
    public final static int MODE_REFRESH = 1;

    /**
     * 起始角度
     */
    private static final int START_ANGLE = 135;

    /**
     * loading效果的各个步骤
     */
    private static final int STEP_1 = 1;
    private static final int STEP_2 = 2;
    private static final int STEP_3 = 3;
    private static final int STEP_4 = 4;
    private static final int STEP_5 = 5;
    private static final int STEP_6 = 6;

    /**
     * 眼睛偏离竖直方向的角度
     */
    private static final int EYE_OFFSET_DEGREE = 35;


    /**
     * 眼睛出现阶段的初始速度
     */
    private static final int EYE_PROGRESS_INITIAL_SPEED = 5;

    /**
     * 进度条向上运动时起始位置
     */
    private static final int CLOCK_UPWARDS_DEGREE = 270;
    /**
     * 描边画笔
     */
    private Paint pathPaint = new Paint();

    /**
     * 眼睛画笔
     */
    private Paint eyePaint = new Paint();

    /**
     * 内圆边界
     */
    private RectF innerCircleBounds = new RectF();

    /**
     * 眼睛瞪起进度
     */
    private float eyeProgressSpeed;

    /**
     * 头顶移动进度
     */
    private float progressSpeed = 14.0F;

    /**
     * 移动线扇形角度的变化速度
     */
    private float sweepSpeed;

    /**
     * 移动线当前位置起点角度
     */
    private float startAngle = START_ANGLE;

    /**
     * 移动线当前角度扇形角度
     */
    private float sweepAngle;

    /**
     * 描边宽度
     */
    private int strokeWidth = 3;

    /**
     * 黑点宽度
     */
    private float dotWidth = 0.6F;

    /**
     * loading效果所处步骤
     */
    private int step = STEP_1;
    /**
     * 第一次加载
     */
    private boolean firstLoading = false;

    /**
     * 当前显示模式
     */
    private int mode;

    /**
     * 是否暂停loading效果
     */
    private boolean paused = false;

    /**
     * 笑半圈循环计数
     */
    private int step6count = 0;

    /**
     * 眼睛坐标
     */
    private int leftEyeX;
    private int leftEyeY;
    private int rightEyeX;
    private int rightEyeY;

    /**
     * 圆心坐标
     */
    private int centerX;
    private int centerY;

    /**
     * before is set only in setMode, so after each cycle the logged cost is the time since refresh
     * mode was entered, not one cycle's length.
     */
    long before, after;
    private SmilenceListener listener;

    public SmilenceView(Context context) {
        super(context);
        init();
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public SmilenceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SmilenceView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void setSmilenceListener(SmilenceListener listener) {
        this.listener = listener;
    }

    /**
     * Any mode restarts at step 1 and clears pause; refresh mode also rewinds the dot to 135
     * degrees, empties the arc, and arms the timer and the one-time onSmileAppeared callback.
     */
    public void setMode(int mode) {
        this.mode = mode;
        step = STEP_1;
        if (mode == MODE_REFRESH) {
            startAngle = START_ANGLE;
            sweepAngle = 0;
            firstLoading = true;
            eyeProgressSpeed = EYE_PROGRESS_INITIAL_SPEED;
            before = System.currentTimeMillis();
        }
        paused = false;
        this.invalidate();
    }

    /**
     * Only stops scheduling: the current frame still draws, and any later redraw still advances
     * the animation by one frame.
     */
    public void pause() {
        this.paused = true;
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * The eye paint is one pixel wider than the outline, so drawPoint makes heavier eyes; round
     * caps turn the 0.6-degree arcs into dots.
     */
    private void init() {
        strokeWidth = getResources().getDimensionPixelSize(R.dimen.smilence_stroke_width);
        pathPaint.setColor(getResources().getColor(R.color.smilence_stroke_color));
        pathPaint.setStrokeWidth(strokeWidth);
        pathPaint.setAntiAlias(true);
        pathPaint.setStyle(Paint.Style.STROKE);
        pathPaint.setStrokeJoin(Paint.Join.ROUND);
        pathPaint.setStrokeCap(Paint.Cap.ROUND);

        eyePaint.setColor(getResources().getColor(R.color.smilence_stroke_color));
        eyePaint.setStrokeWidth(strokeWidth + 1);
        eyePaint.setAntiAlias(true);
        eyePaint.setStyle(Paint.Style.FILL);
        eyePaint.setStrokeCap(Paint.Cap.ROUND);
    }


    /**
     * Arc bounds are inset by the stroke width; the eye radius is half the smaller inset side,
     * with the eyes 35 degrees either side of straight up. Worked: a 100 by 100 view with stroke 3
     * gives radius 47, center (50, 50), and eyes at (23, 11) and (76, 11) after the int casts.
     */
    private void setupBounds() {
        innerCircleBounds = new RectF(strokeWidth, strokeWidth, getWidth() - strokeWidth, getHeight() - strokeWidth);
        int min = Math.min(getWidth() - strokeWidth * 2, getHeight() - strokeWidth * 2);
        int radius = min / 2;
        centerX = getWidth() / 2;
        centerY = getHeight() / 2;
        leftEyeX = (int) (centerX - radius * Math.sin(Math.toRadians(EYE_OFFSET_DEGREE)));
        leftEyeY = (int) (centerY - radius * Math.cos(Math.toRadians(EYE_OFFSET_DEGREE)));
        rightEyeX = (int) (centerX + radius * Math.sin(Math.toRadians(EYE_OFFSET_DEGREE)));
        rightEyeY = leftEyeY;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Arc angles run clockwise from 3 o'clock, so 0 to 180 is the lower half; no next frame is
        // scheduled in silence mode.
        if (mode == MODE_SILENCE) {
            pathPaint.setAlpha(0xFF);
            canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
            canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
            canvas.drawArc(innerCircleBounds, 0, 180, false, pathPaint);
        } else if (mode == MODE_REFRESH) {
            // Step 1: the dot speeds up by 0.1 per frame from 5, capped at 14. START_ANGLE + 100 =
            // 235 = 270 - 35 is the left eye's angle, so that eye appears as the dot reaches it;
            // 305, the right eye's angle, ends the step.
            if (step == STEP_1) {
                pathPaint.setAlpha(0xFF);
                if (startAngle >= START_ANGLE + 100) {
                    canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
                }
                canvas.drawArc(innerCircleBounds, startAngle, dotWidth, false, pathPaint);
                // 加速
                startAngle += eyeProgressSpeed;
                eyeProgressSpeed += 0.1;
                if (eyeProgressSpeed >= progressSpeed)
                    eyeProgressSpeed = progressSpeed;

                if (startAngle >= START_ANGLE + 170) {
                    step = STEP_2;
                }
            } else if (step == STEP_2) {
                // Step 2: both eyes show and the dot moves 14 per frame; the 360 test comes before
                // the wrap at the end of onDraw, so step 3 starts just past 0.
                canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
                canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
                canvas.drawArc(innerCircleBounds, startAngle, dotWidth, false, pathPaint);
                startAngle += progressSpeed;
                if (startAngle >= 360) {
                    step = STEP_3;
                }
            } else if (step == STEP_3) {
                // Step 3: the start stays fixed while the arc grows 14 per frame, taking 13 frames
                // to go from 0 to 182 degrees.
                canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
                canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
                canvas.drawArc(innerCircleBounds, startAngle, sweepAngle, false, pathPaint);
                sweepAngle += progressSpeed;
                if (sweepAngle >= 180) {
                    step = STEP_4;
                }
            } else if (step == STEP_4) {
                // Step 4: the roughly 182-degree arc rotates 14 per frame, and each eye shows only
                // while the arc's wrapped leading end is below that eye's angle (235 left, 305
                // right). Passing 180 seeds sweepSpeed for step 5.
                if ((startAngle + sweepAngle) % 360 < START_ANGLE + 100) {
                    canvas.drawPoint(leftEyeX, leftEyeY, eyePaint);
                }
                if ((startAngle + sweepAngle) % 360 < START_ANGLE + 170) {
                    canvas.drawPoint(rightEyeX, rightEyeY, eyePaint);
                }
                canvas.drawArc(innerCircleBounds, startAngle, sweepAngle, false, pathPaint);
                startAngle += progressSpeed;
                if (startAngle >= 180) {
                    step = STEP_5;
                    sweepSpeed = progressSpeed;
                }
            } else if (step == STEP_5) {
                // Step 5, no eyes: the start moves by sweepSpeed, the arc loses 65% of it, and
                // sweepSpeed falls 0.2 per frame to a floor of 11; the first frame moves 14 and
                // removes 9.1. The step ends once the arc is no longer than one step.
                canvas.drawArc(innerCircleBounds, startAngle, sweepAngle, false, pathPaint);
                startAngle += sweepSpeed;
                sweepAngle -= sweepSpeed * 65 / 100;
                sweepSpeed -= 0.2F;
                if (sweepSpeed <= progressSpeed - 3) {
                    sweepSpeed = progressSpeed - 3;
                }
                if (sweepAngle <= sweepSpeed) {
                    sweepAngle = 0;
                    step = STEP_6;
                    step6count = 0;
                }
            } else if (step == STEP_6) {
                // Step 6 draws nothing for four frames, then returns to step 1 with startAngle
                // kept rather than reset to 135. firstLoading clears only when a listener exists,
                // so the callback stays armed until one is set.
                step6count++;
                startAngle += progressSpeed;
                if (step6count >= 4) {
                    step = STEP_1;
                    eyeProgressSpeed = EYE_PROGRESS_INITIAL_SPEED;
                    after = System.currentTimeMillis();
                    LoggerFactory.getTraceLogger().debug("smilence", "smile cost:" + (after - before) + "ms");
                    if (firstLoading && listener != null) {
                        listener.onSmileAppeared();
                        firstLoading = false;
                        //onSmileAppeared被调用后，继续循环
                    }
                }
            } else {
                canvas.drawArc(innerCircleBounds, startAngle, sweepAngle, false, pathPaint);
                startAngle += progressSpeed;
            }

            if (startAngle >= 360) {
                startAngle = startAngle % 360;
            }
            // The 10 ms repost keeps refresh mode looping until pause() is called or the mode
            // switches to silence, whose branch posts nothing.
            if (!paused) {
                // 无限循环流程
                this.postInvalidateDelayed(10);
            }
        }
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldw, int oldh) {
        super.onSizeChanged(width, height, oldw, oldh);
        setupBounds();
    }
}
