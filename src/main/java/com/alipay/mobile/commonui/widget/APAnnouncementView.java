/*
 * Shows a one-line announcement banner with a right-side icon button. `show` resets the colors and
 * hides the view, records the start time, and then calls `showNow` either at once or through
 * `showTask` after a delay. `showNow` reads the bit flags in `showType` to set up the icon, the
 * click listeners, the auto-hide timer and the countdown text. The three task Runnables are built
 * with this view. `cancelTasks` removes all three, and it runs on every show and on detach, so no
 * pending callback fires against later settings or a detached view.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.TouchDelegate;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

public class APAnnouncementView extends APRelativeLayout {

    /**
     * Flags are distinct bits that callers combine with OR; for example, `FLAG_AUTO_HIDE |
     * FLAG_COUNTDOWN` is 36, and `showNow` tests each bit on its own.
     */
    public static int FLAG_PLAIN = 1;
    public static int FLAG_CLICK_CLOSE = 2;
    public static int FLAG_AUTO_HIDE = 4;
    public static int FLAG_BUTTON_SHOW = 8;
    public static int FLAG_ICON_SHOW = 16;
    public static int FLAG_COUNTDOWN = 32; // show hover time

    /**
     * Because this defaults to `FLAG_CLICK_CLOSE`, `onLayout` enlarges the icon's touch area even
     * before `show` is ever called.
     */
    int showType = FLAG_CLICK_CLOSE;
    int hoverTime = 0;
    String announcement;
    APTextView contentView;
    AnnouncementCallback callBack;

    private APSelfDrawIconButton iconButton;
    /**
     * The countdown in `showNow` measures elapsed seconds from this time.
     */
    long showStartTime;
    private int textColor;
    private int btnColor;

    public APAnnouncementView(Context context) {
        super(context);
        initView(context);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    public APAnnouncementView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public void setTextColor(int color) {
        this.textColor = color;
        contentView.setTextColor(color);
    }

    public void setBtnColor(int color) {
        this.btnColor = color;
        iconButton.setColor(color);
    }

    public void setCallBack(AnnouncementCallback callBack) {
        this.callBack = callBack;
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.ap_announcement_view, this, true);
        contentView = (APTextView)findViewById(R.id.content);
        iconButton = (APSelfDrawIconButton)findViewById(R.id.right_icon);
        setBackgroundResource(R.drawable.announcement_bg);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTasks();
    }

    private void cancelTasks() {
        removeCallbacks(hideTask);
        removeCallbacks(countdownTask);
        removeCallbacks(showTask);
    }

    public void setContentEllipsize(TextUtils.TruncateAt value) {
        contentView.setEllipsize(value);
    }

    public void setAnnouncement(String newAnnouncement) {
        contentView.setText(newAnnouncement);
        this.announcement = newAnnouncement;
    }

    /**
     * @param showType can be plain, auto-hide or auto-hide with countdown
     * @param hoverTime seconds the announcement stays shown
     * @param delay if delay > 0, show the announcement after this millisecond
     */
    public final void show(int showType, int hoverTime, int delay) {
        // This clears tasks pending from an earlier call, so an old delayed show or hide cannot
        // act on the new settings.
        cancelTasks();
        setBackgroundResource(R.drawable.announcement_bg);
        contentView.setTextColor(-501760);
        iconButton.setColor(-501760);
        iconButton.postInvalidate();
        // The view stays GONE through any delay until `showNow` makes it visible.
        setVisibility(View.GONE);
        this.hoverTime = hoverTime;
        this.showType = showType;
        // The start time is taken before the delay, so the delay counts as elapsed. With a delay
        // of 2000 and a `hoverTime` of 10, the first countdown value shown is 8.
        this.showStartTime = System.currentTimeMillis();
        if (delay > 0) {
            postDelayed(showTask, delay);
        } else {
            showNow(showType, hoverTime);
        }
    }

    final void showNow(int showType, int hoverTime) {
        cancelTasks();
        setVisibility(VISIBLE);
        this.hoverTime = hoverTime;
        this.showType = showType;
        iconButton.setVisibility(GONE);
        // The whole banner gets a dismiss listener on every `showNow`, whichever flags are set.
        setOnClickListener(new DismissClickListener2(this));

        // The checks run in order, and later ones overwrite the icon type. With both `CLICK_CLOSE`
        // and `BUTTON_SHOW` set, the type ends as 1, but the button still keeps the listener set
        // for `CLICK_CLOSE`.
        if ((FLAG_ICON_SHOW & showType) == FLAG_ICON_SHOW) {
            iconButton.setVisibility(VISIBLE);
            iconButton.setType(1);
        }
        if ((FLAG_CLICK_CLOSE & showType) == FLAG_CLICK_CLOSE) {
            iconButton.setVisibility(VISIBLE);
            iconButton.setType(0);
            iconButton.setOnClickListener(new ButtonClickListener(this));
        }
        if ((FLAG_BUTTON_SHOW & showType) == FLAG_BUTTON_SHOW) {
            iconButton.setVisibility(VISIBLE);
            iconButton.setType(1);
        }
        if ((FLAG_AUTO_HIDE & showType) == FLAG_AUTO_HIDE) {
            // A negative hover time is clamped to 0, so `hideTask` is posted with no delay.
            if (hoverTime < 0) hoverTime = 0;
            postDelayed(hideTask, hoverTime * 1000);
        }
        // A marquee only scrolls while the `TextView` is selected; a repeat limit of -1 makes it
        // repeat forever.
        contentView.setSelected(true);
        contentView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        contentView.setMarqueeRepeatLimit(-1);
        if ((FLAG_COUNTDOWN & showType) == FLAG_COUNTDOWN) {
            // Literal `%` signs are doubled so that `String.format` prints them as text. The field
            // is overwritten with the format string, so a later call finds no placeholder and does
            // not escape them again.
            if (announcement.contains("#cdtime#")) {
                announcement = announcement.replace("%", "%%");
            }
            // The padding width follows the digit count of `hoverTime`, which keeps the text width
            // steady: 120 gives `%03d`, so 9 shows as 009; 45 gives `%02d`; 7 gives `%d`. Only the
            // first placeholder is replaced.
            if (hoverTime / 100 > 0) {
                announcement = announcement.replaceFirst("#cdtime#", "%03d");
            } else if (hoverTime / 10 > 0) {
                announcement = announcement.replaceFirst("#cdtime#", "%02d");
            } else {
                announcement = announcement.replaceFirst("#cdtime#", "%d");
            }
            if (hoverTime > 0) {
                if (showStartTime <= 0) showStartTime = System.currentTimeMillis();
                if (showStartTime > 0) {
                    // Elapsed time is counted in whole seconds, and the remaining value is clamped
                    // at 0, so the display never goes negative.
                    int elipsedS = (int)(System.currentTimeMillis() - showStartTime) / 1000;
                    int showIdx = hoverTime - elipsedS;
                    if (showIdx < 0) showIdx = 0;
                    contentView.setText(String.format(announcement, showIdx));
                    // This schedules `countdownTask` one second later.
                    postDelayed(countdownTask, 1000);
                }
            }
        }
    }

    /**
     * Grows the view's hit rectangle evenly on both sides up to the minimum size and installs it
     * as the parent's `TouchDelegate`. For example, a height of 24 with a minimum of 48 gives 12,
     * so the top moves up 12 and the bottom moves down 12. The delegate is set only if the parent
     * is a View, and it replaces any delegate the parent already had.
     */
    private static void expandTouchArea(View view, float minHeight, float minWidth) {
        Rect bounds = new Rect();
        view.getHitRect(bounds);
        if(bounds.height() < minHeight) {
            int temp = (int) ((minHeight - bounds.height()) / 2);
            bounds.top -= temp;
            bounds.bottom += temp;
        }
        if(bounds.width() < minWidth) {
            int temp = (int) ((minWidth - bounds.width()) / 2);
            bounds.left -= temp;
            bounds.right += temp;
        }
        TouchDelegate touchDelegate = new TouchDelegate(bounds, view);
        if (View.class.isInstance(view.getParent())) {
            ((View) view.getParent()).setTouchDelegate(touchDelegate);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if((showType & FLAG_CLICK_CLOSE) == FLAG_CLICK_CLOSE) {
            // The minimum is this banner's height, so the close button becomes tappable over at
            // least a square as tall as the banner.
            expandTouchArea(iconButton, b - t, b - t);
        }
    }

    /**
     * `show` and `showNow` overwrite this field with their own `hoverTime` argument.
     */
    public void setHoverTime(int second) {
        hoverTime = second;
    }

    /**
     * These field initializers run before the constructor body, so the tasks exist before
     * `initView` runs and before any call to `cancelTasks`.
     */
    private final Runnable hideTask = new HideAnnouncementTask(this);

    private final Runnable countdownTask = new CountdownTask(this);

    private final Runnable showTask = new ShowDelayedTask(this);
}
