/*
 * A row of up to two text buttons that pop menu items use to lay out their option buttons in
 * pairs. The constructor inflates the row layout into this view and fills a holder with both
 * buttons. Callers then set the texts through setButtonTexts and attach click listeners and tags
 * through the holder returned by getButtons.
 */
package com.alipay.mobile.beehive.template.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.beehive.R;
import com.alipay.mobile.commonui.widget.APTextView;

final class CombinedButtonView extends LinearLayout {
    private CombinedButtonHolder buttons;
    final MessagePopMenu menu;

    public CombinedButtonView(MessagePopMenu messagePopMenu, Context context) {
        super(context);
        this.menu = messagePopMenu;
        initViews(context);
        // Never runs; only references ClassVerifier.
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    private void initViews(Context context) {
        // With attachToRoot true, the inflated children become children of this view, so inflate
        // returns this view and findViewById searches the new children.
        View inflate = LayoutInflater.from(context).inflate(R.layout.view_btn_combined, this, true);
        this.buttons = new CombinedButtonHolder(this.menu, (byte) 0);
        this.buttons.leftButton = (APTextView) inflate.findViewById(R.id.left_btn);
        this.buttons.rightButton = (APTextView) inflate.findViewById(R.id.right_btn);
    }

    /**
     * A null or empty text hides its button with INVISIBLE rather than GONE, so the button still
     * takes its space in the row; a text that is present is set and made visible, which undoes an
     * earlier hide.
     */
    public final void setButtonTexts(String leftBtnTxt, String rightBtnTxt) {
        if (!TextUtils.isEmpty(leftBtnTxt)) {
            this.buttons.leftButton.setText(leftBtnTxt);
            this.buttons.leftButton.setVisibility(View.VISIBLE);
        } else {
            this.buttons.leftButton.setVisibility(View.INVISIBLE);
        }
        if (!TextUtils.isEmpty(rightBtnTxt)) {
            this.buttons.rightButton.setText(rightBtnTxt);
            this.buttons.rightButton.setVisibility(View.VISIBLE);
            return;
        }
        this.buttons.rightButton.setVisibility(View.INVISIBLE);
    }

    public final CombinedButtonHolder getButtons() {
        return this.buttons;
    }
}
