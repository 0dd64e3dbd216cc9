/*
 * Table-style list row that places a "new" flag icon just right of its left text. The constructor
 * looks up the icon and the text. If the icon exists, onFinishInflate gives it RelativeLayout
 * rules and a negative left margin, so it overlaps the right edge of the text.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.alipay.mobile.ui.R;

import java.lang.ref.WeakReference;

public class APListItemView extends APAbsTableView {
    public static int FIRST_STYLE = 1;
    public static int SECOND_STYLE = 2;

    private View newFlagView;
    private int anchorId;
    private WeakReference<View> anchorRef;


    public APListItemView(Context context) {
        this(context, null);
    }

    /**
     * The new flag sits right of the left text.
     */
    public APListItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These lookups only find views that already exist when the superclass constructor
        // returns.
        newFlagView = findViewById(R.id.table_iconView);
        anchorId = R.id.table_left_text;
        anchorRef = new WeakReference<View>(findViewById(anchorId));
    }


    public View getNewFlagView() {
        return newFlagView;
    }


    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        if (newFlagView != null) {
            layoutNewFlag();
        }
    }


    /**
     * 设置图标的位置
     */
    private void layoutNewFlag() {
        RelativeLayout.LayoutParams anchorLayoutParams = (RelativeLayout.LayoutParams)findViewById(anchorId).getLayoutParams();
        // Cancels the anchor's right margin and shifts left by half the icon width. A rightMargin
        // of 10 and a 20 px icon give -10 - 10 = -20, so half the icon overlaps the text. The flag
        // must be an APImageView with a drawable.
        int margin = -anchorLayoutParams.rightMargin - (((APImageView) newFlagView).getDrawable().getMinimumWidth()/2);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_VERTICAL);
        params.addRule(RelativeLayout.RIGHT_OF, anchorId);
        params.setMargins(margin, 0, 0, 0);
        newFlagView.setLayoutParams(params);
        // Sets the bottom padding to the anchor's layout height value, which pushes the vertically
        // centered icon upward.
        newFlagView.setPadding(0, 0, 0, anchorRef.get().getLayoutParams().height);
    }

}
