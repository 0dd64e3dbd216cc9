/*
 * Builds a custom toast view from a layout and lets callers set its text, image, background and
 * duration. On show() it fills fresh window layout parameters and hands itself to ToastManager.
 * The manager then uses the getters for the window manager, view, layout parameters, duration and
 * dismiss callback to add the view as its own window, remove it and report the dismissal. Gravity,
 * offsets and animation are copied into the parameters only inside show(), so they must be set
 * before that call.
 */
package com.alipay.mobile.commonui.widget.toast;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.commonui.widget.APImageView;
import com.alipay.mobile.ui.R;

public final class APSuperToast {
    
    private final WindowManager windowManager;
    private final LinearLayout rootLayout;
    private final Context context;
    private final View view;
    private final TextView messageView;
    private APImageView imageView;
    
    private int gravity;
    private WindowManager.LayoutParams layoutParams;
    private int offsetX;
    private int offsetY;
    private int duration;
    private int backgroundResId;
    private OnDismissListener callback;
    private Animations animation = Animations.FADE;
    
    /**
     * Throws IllegalArgumentException on a null context. The default offsetY of 0 is replaced by
     * the toast_hover dimension, so a new toast sits that many pixels above the bottom edge,
     * centered horizontally.
     */
    public APSuperToast(final Context context) {
        this.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.duration = 2000;
        this.offsetX = 0;
        this.offsetY = 0;
        
        if (context == null) {
            throw new IllegalArgumentException("SuperToast - You cannot use a null context.");
        }
        this.context = context;
        
        offsetY = context.getResources().getDimensionPixelSize(R.dimen.toast_hover);
        
        final LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflated with no parent; the view gets its parent only when ToastManager adds it through
        // the window manager.
        this.view = layoutInflater.inflate(R.layout.supertoast_new_layout, null);
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.rootLayout = (LinearLayout) view.findViewById(R.id.root_layout);
        this.messageView = (TextView) view.findViewById(R.id.message_textview);
        this.imageView = (APImageView) view.findViewById(R.id.toast_image_bg);
        // never runs; keeps a reference to ClassVerifier
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }
    
    /**
     * Creates new layout parameters on each call, so getLayoutParams returns null until the first
     * show(). The toast is queued rather than displayed at once.
     */
    public final void show() {
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        
        // The toast is neither touchable nor focusable, so touches and key input go to the windows
        // beneath it, and the screen stays on while it is shown.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE | 
                             WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | 
                             WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.windowAnimations = getAnimationStyle();
        
        // API 24 and up use an application window of the given context (apps may no longer add
        // TYPE_PHONE or TYPE_TOAST windows there); API 23 and below use TYPE_TOAST.
        if(Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
        }
        
        // With the default bottom gravity, offsetY lifts the toast above the bottom edge. After
        // resetPosition the toast is centered with no offset.
        layoutParams.gravity = gravity;
        layoutParams.x = offsetX;
        layoutParams.y = offsetY;

        ToastManager.getInstance().enqueue(this);
    }

    public final void setMessage(final CharSequence message) {
        messageView.setText(message);
    }
    
    /**
     * Makes the image visible behind the text and pads the message by fixed pixel values. Uses
     * setBackground on JELLY_BEAN (API 16) and up, and the older call below that.
     */
    public final void setImage(Drawable drawable) {
        imageView.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            imageView.setBackground(drawable);
        } else {
            imageView.setBackgroundDrawable(drawable);
        }
        
        messageView.setPadding(39, 21, 39, 45);
    }
    
    public final void setTextWhite() {
        messageView.setTextColor(Color.WHITE);
    }

    /**
     * Sets 1500 ms instead of the default 2000. ToastManager hides a toast its duration plus 500
     * ms after adding it, so 2000 ms here.
     */
    public final void setShortDuration() {
        duration = 1500;
    }

    public final int getDuration() {
        return duration;
    }

    public final void setBackground(final int backgroundResId) {
        this.backgroundResId = backgroundResId;
        rootLayout.setBackgroundResource(backgroundResId);
    }

    /**
     * Affects only a later show(), because show() copies gravity and offsets into new parameters.
     */
    public final void resetPosition() {
        gravity = Gravity.CENTER;
        offsetX = 0;
        offsetY = 0;
    }
    
    public final OnDismissListener getCallback() {
        return callback;
    }

    /**
     * Told once the toast has been removed from the window.
     */
    public final void setOnDismissListener(OnDismissListener callback) {
        this.callback = callback;
    }
    
    public final View getView() {
        return view;
    }
    
    /**
     * True only while the view is attached to a window and it and its ancestors are visible.
     * ToastManager relies on this to avoid adding the same view twice.
     */
    public final boolean isShowing() {
        return view != null && view.isShown();
    }

    public final WindowManager getWindowManager() {
        return windowManager;
    }

    public final WindowManager.LayoutParams getLayoutParams() {
        return layoutParams;
    }
    
    /**
     * FLYIN, SCALE and POPUP map to platform animation styles; FADE, the default, gets the
     * platform toast animation.
     */
    private int getAnimationStyle() {
        if (animation == Animations.FLYIN) {
            return android.R.style.Animation_Translucent;
        } else if (animation == Animations.SCALE) {
            return android.R.style.Animation_Dialog;
        } else if (animation == Animations.POPUP) {
            return android.R.style.Animation_InputMethod;
        } else {
            return android.R.style.Animation_Toast;
        }
    }

    /**
     * Window animations the SuperToast can use.
     */
    public enum Animations {
             FADE, 
             FLYIN, 
             SCALE, 
             POPUP;

        Animations() {
            // never runs; keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }

    /**
     * This is where you can specify where the icon is located in the SuperToast.
     *
     */
    public enum IconPosition {
             LEFT, 
             RIGHT, 
             TOP, 
             BOTTOM;

        IconPosition() {
            // never runs; keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }

    /**
     * This is where you can specify how the SuperToast will be displayed.
     *
     */
    public enum Type {
             STANDARD, 
             PROGRESS, 
             PROGRESS_HORIZONTAL, 
             BUTTON;

        Type() {
            // never runs; keeps a reference to ClassVerifier
            if (Boolean.FALSE) {
                Log.v("hackbyte ", ClassVerifier.class.toString());
            }
        }
    }
}
