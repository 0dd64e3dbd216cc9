/*
 * Inflates the title bar layout into this view and wires up its parts. The constructor looks up
 * the back button, title text, generic button and progress view by id, and gives the back button a
 * listener that finishes the hosting Activity. Setting the title updates the text view and passes
 * the same string on to a TitleCallback. Setting an icon also makes the generic button visible.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.ui.R;

/**
 * Title bar: a back button that leaves the screen, the title (also given to the host Activity), a
 * generic button on the right and a loading indicator beside the title.
 */
public class APTitleBar extends APRelativeLayout {

    View loadingView;
    private final APImageButton backButton;
    private final APTextView titleText;
    private final APImageButton genericButton;
    private final TitleCallback titleCallback = new TitleBarTitleSetter(this);

    public APTitleBar(Context context) {
        this(context, null);
    }

    public APTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ap_title_bar, this, true);
        // A background given through XML attributes or a style is kept; the fixed colour is used
        // only when none was set.
        if (getBackground() == null) {
            setBackgroundColor(0xFF108EE9);
        }
        // The casts assume the ap_title_bar layout holds these view types under these ids; a
        // different type throws ClassCastException.
        backButton = (APImageButton) findViewById(R.id.title_bar_back_button);
        titleText = (APTextView) findViewById(R.id.title_bar_title);
        genericButton = (APImageButton) findViewById(R.id.title_bar_generic_button);
        loadingView = findViewById(R.id.title_bar_progress);
        backButton.setOnClickListener(new BackButtonClickListener(this));
    }

    public void setTitleText(String title) {
        titleText.setText(title);
        titleCallback.setTitle2(title);
    }

    public APTextView getTitleTextView() {
        return titleText;
    }

    public APImageButton getBackButton() {
        return backButton;
    }

    public View getGenericButton() {
        return genericButton;
    }

    public void setGenericButtonIconResource(int resId) {
        genericButton.setImageResource(resId);
        genericButton.setVisibility(View.VISIBLE);
    }

    public void setGenericButtonListener(View.OnClickListener listener) {
        genericButton.setOnClickListener(listener);
    }

    public void startProgressBar() {
        // post() runs the runnable later on the UI thread, so progress can be started or stopped
        // from any thread.
        post(new TitleBarShowRunnable(this));
    }

    public void stopProgressBar() {
        post(new TitleBarHideRunnable(this));
    }
}
