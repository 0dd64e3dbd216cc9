/*
 * Builds a list-style row by inflating ap_table_rows_layout into itself and caching its sub-views
 * in fields during construction: a left icon, two text lines that each hold a main text and an
 * assist text, and a right icon. Each setter makes both the view it fills and that view's
 * enclosing container visible, then sets the drawable or text, and no method here hides anything
 * again. The getters return the same cached views for any styling these setters do not cover.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.mobile.ui.R;

public class APTableRowsView extends APRelativeLayout {

    /**
     * 最外层，RelativeLayout
     */
    private APRelativeLayout tableView;

    /**
     * 右侧箭头，包括里面的箭头图像，RelativeLayout
     */
    private APRelativeLayout rightIconContainer;
    /**
     * 左侧图像，包括里面的APImageView，RelativeLayout
     */
    private APRelativeLayout leftIconContainer;

    /**
     * 中间区域，两个Linearlayout，一个line1Container，一个line2Container
     */
    /**
     * 中间区域，上面line，linearlayout
     */
    private APLinearLayout line1Container;

    /**
     * 中间区域，下面line，linearlayout
     */
    private APLinearLayout line2Container;

    /**
     * 右侧箭头，里面的箭头图像，imageview
     */
    private APImageView rightIconImage;

    /**
     * 左侧图像，里面的imageview
     */
    private APImageView leftIconImage;

    /**
     * 中间区域，上面title，textview
     */
    private APTextView titleTextView;

    /**
     * 中间区域，title后面的修饰文字，textview
     */
    private APTextView titleAssistTextView;

    /**
     * 中间区域，下面content，textview
     */
    private APTextView contentTextView;

    /**
     * 中间区域，content后面的修饰文字，textview
     */
    private APTextView contentAssistTextView;

    /**
     * Returns the inflated layout's R.id.container child, not this view itself; setBackgroundType
     * puts the row background on this view instead.
     */
    public APRelativeLayout getTableView() {
        return tableView;
    }

    public APRelativeLayout getRightIconContainer() {
        return rightIconContainer;
    }

    public APRelativeLayout getLeftIconContainer() {
        return leftIconContainer;
    }

    public APLinearLayout getLine1Container() {
        return line1Container;
    }

    public APLinearLayout getLine2Container() {
        return line2Container;
    }

    public APImageView getRightIconImage() {
        return rightIconImage;
    }

    /**
     * Shows the container as well as the image so the icon is not left inside a hidden parent; a
     * null drawable still makes both visible while clearing the image.
     */
    public void setRightIconImage(Drawable drawable) {
        rightIconContainer.setVisibility(View.VISIBLE);
        rightIconImage.setVisibility(View.VISIBLE);
        rightIconImage.setImageDrawable(drawable);
    }

    public APImageView getLeftIconImage() {
        return leftIconImage;
    }

    public void setLeftIconImage(Drawable drawable) {
        leftIconContainer.setVisibility(View.VISIBLE);
        leftIconImage.setVisibility(View.VISIBLE);
        leftIconImage.setImageDrawable(drawable);
    }

    public APTextView getTitleTextView() {
        return titleTextView;
    }

    /**
     * Only the title and its line are shown; the assist text in line1Container keeps whatever
     * visibility it had, so a title can appear alone.
     */
    public void setTitleText(String titleText) {
        line1Container.setVisibility(View.VISIBLE);
        titleTextView.setVisibility(View.VISIBLE);
        titleTextView.setText(titleText);
    }

    public APTextView getTitleAssistTextView() {
        return titleAssistTextView;
    }

    public void setTitleAssistText(String titleAssistText) {
        line1Container.setVisibility(View.VISIBLE);
        titleAssistTextView.setVisibility(View.VISIBLE);
        titleAssistTextView.setText(titleAssistText);
    }

    public APTextView getContentTextView() {
        return contentTextView;
    }

    /**
     * Works like setTitleText for the second line: line2Container and the content view become
     * visible, and the content assist text is left as it is.
     */
    public void setContentText(String contenText) {
        line2Container.setVisibility(View.VISIBLE);
        contentTextView.setVisibility(View.VISIBLE);
        contentTextView.setText(contenText);
    }

    public APTextView getContentAssistTextView() {
        return contentAssistTextView;
    }

    public void setContentAssistText(String contenAssistText) {
        line2Container.setVisibility(View.VISIBLE);
        contentAssistTextView.setVisibility(View.VISIBLE);
        contentAssistTextView.setText(contenAssistText);
    }

    /**
     * Codes 16 to 20 pick the normal, top, bottom, middle and line selectors; for example, 18 sets
     * table_square_bottom_selector, while 21 matches no case and keeps the current background.
     */
    public void setBackgroundType(int backgroundReversion) {
        switch (backgroundReversion) {
            case 16:
                setBackgroundResource(R.drawable.table_square_normal_selector);
                break;
            case 17:
                setBackgroundResource(R.drawable.table_square_top_selector);
                break;
            case 18:
                setBackgroundResource(R.drawable.table_square_bottom_selector);
                break;
            case 19:
                setBackgroundResource(R.drawable.table_square_middle_selector);
                break;
            case 20:
                setBackgroundResource(R.drawable.table_line_selector);
                break;
        }
    }

    public APTableRowsView(Context context) {
        // Passes null attributes, so a row built in code goes through the same inflation as one
        // built from XML.
        this(context, null);
    }

    public APTableRowsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With attachToRoot true, the inflated layout becomes a child of this view, which lets
        // findViewById reach every sub-view; each cast throws ClassCastException if the layout's
        // view with that id has a different type.
        LayoutInflater.from(context).inflate(R.layout.ap_table_rows_layout, this, true);
        tableView = (APRelativeLayout) findViewById(R.id.container);
        rightIconContainer = (APRelativeLayout) findViewById(R.id.right_icon_container);
        leftIconContainer = (APRelativeLayout) findViewById(R.id.left_icon_container);
        line1Container = (APLinearLayout) findViewById(R.id.line1_container);
        line2Container = (APLinearLayout) findViewById(R.id.line2_container);
        rightIconImage = (APImageView) findViewById(R.id.right_icon_view);
        leftIconImage = (APImageView) findViewById(R.id.left_icon_view);
        titleTextView = (APTextView) findViewById(R.id.table_title);
        titleAssistTextView = (APTextView) findViewById(R.id.table_title_assist);
        contentTextView = (APTextView) findViewById(R.id.table_content);
        contentAssistTextView = (APTextView) findViewById(R.id.table_content_assist);
    }

}
