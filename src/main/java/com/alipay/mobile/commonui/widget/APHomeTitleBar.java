/*
 * A title bar built from the home_title_bar layout, which the constructor inflates into this
 * relative layout. onFinishInflate then stores the child views in fields and binds the back
 * button's click handler. Every getter and setter reads those fields, so none of them can be used
 * before inflation finishes. The left and right slots each hold a text button and an image button
 * inside a container. Setting text shows the text button and hides the image one, and setting a
 * background or resource does the reverse; both make the container visible. The back-button
 * styling setters also force that button visible.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.mobile.ui.R;

public class APHomeTitleBar extends APRelativeLayout {

    /**
     * The container for all context.
     */
    private APRelativeLayout  container;
    /**
     * The container for left button.
     */
    private APRelativeLayout leftButtonContainer;
    /**
     * The container for right button.
     */
    private APRelativeLayout rightButtonContainer;
    /**
     * The container for search button.
     */
    private APRelativeLayout searchButtonContainer;
    /**
     * The back button.
     */
    private APImageButton    backButton;
    /**
     * The left text button.
     */
    private APButton         leftButton;
    /**
     * The left image button
     */
    private APImageButton    leftImgButton;
    /**
     * The right text button.
     */
    private APButton         rightButton;
    /**
     * The right image button
     */
    private APImageButton    rightImgButton;
    /**
     * The search button.
     */
    private APButton         searchButton;
    /**
     * The title.
     */
    private APTextView        title;

    /**
     * Divider view that only setLeftLineVisibility changes.
     */
    private View leftLine ;
    /**
     * The constructor.
     */
    public APHomeTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // attachToRoot is true, so the inflated children become children of this bar, and
        // findViewById in onFinishInflate can reach them.
        LayoutInflater.from(context).inflate(R.layout.home_title_bar, this, true);
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        // Lookups search this bar's own tree. A missing id leaves its field null, and the setters
        // that use that field then throw NullPointerException; a view of another type throws
        // ClassCastException here.
        container = (APRelativeLayout) findViewById(R.id.titlebar_kenel);
        leftButtonContainer = (APRelativeLayout) findViewById(R.id.home_title_bar_left_generic_button_parent);
        rightButtonContainer = (APRelativeLayout) findViewById(R.id.home_title_bar_right_generic_button_parent);
        searchButtonContainer = (APRelativeLayout) findViewById(R.id.home_title_bar_search_button_parent);
        backButton = (APImageButton) findViewById(R.id.home_title_bar_back_button);
        leftImgButton = (APImageButton) findViewById(R.id.home_title_bar_left_generic_imgbutton);
        rightImgButton = (APImageButton) findViewById(R.id.home_title_bar_right_generic_imgbutton);
        searchButton = (APButton) findViewById(R.id.global_search_button);
        leftButton = (APButton) findViewById(R.id.home_title_bar_left_generic_button);
        rightButton = (APButton) findViewById(R.id.home_title_bar_right_generic_button);
        leftLine = findViewById(R.id.home_title_bar_left_line);
        title = (APTextView) findViewById(R.id.home_title_bar_title);


        // Runs last, after backButton has been found, because binding dereferences it.
        bindBackButtonClick();
    }

    private void bindBackButtonClick() {
        // The listener receives this bar; View.setOnClickListener replaces any click listener set
        // before.
        this.backButton.setOnClickListener(new BackButtonClickListener(this));
    }

    public APRelativeLayout getContainer() {
        return container;
    }

    public APRelativeLayout getLeftButtonContainer() {
        return leftButtonContainer;
    }

    public APRelativeLayout getRightButtonContainer() {
        return rightButtonContainer;
    }

    public APRelativeLayout getSearchButtonContainer() {
        return searchButtonContainer;
    }

    public APImageButton getmBackButton() {
        return backButton;
    }

    public APButton getSearchButton() {
        return searchButton;
    }

    public APButton getLeftButton() {
        return leftButton;
    }

    public APImageButton getLeftImgButton() {
        return leftImgButton;
    }

    public APButton getRightButton() {
        return rightButton;
    }

    public APImageButton getRightImgButton() {
        return rightImgButton;
    }

    public void setBackButtonVisibility(int visibility){
        backButton.setVisibility(visibility);
    }

    public void setBackButtonImageDrawable(Drawable drawable){
        // Showing an image also makes the back button visible, even if setBackButtonVisibility hid
        // it earlier.
        backButton.setImageDrawable(drawable);
        backButton.setVisibility(View.VISIBLE);
    }

    public void setBackButtonBackground(Drawable drawable){
        // View.setBackground exists only from API 16 (JELLY_BEAN), so older releases use the
        // deprecated setBackgroundDrawable with the same drawable.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            backButton.setBackground(drawable);
        }else{
            backButton.setBackgroundDrawable(drawable);
        }
        backButton.setVisibility(View.VISIBLE);
    }

    public void setBackButtonResource(int resId){
        // Sets the button's background; setBackButtonImageResource sets its image instead.
        backButton.setBackgroundResource(resId);
        backButton.setVisibility(View.VISIBLE);
    }

    public void setBackButtonImageResource(int resId){
        backButton.setImageResource(resId);
        backButton.setVisibility(View.VISIBLE);
    }

    public void setSearchButtonText(String text){
        searchButton.setText(text);
    }

    public void setSearchButtonVisibility(int visibility){
        searchButton.setVisibility(visibility);
    }

    public void setLeftButtonVisibility(int visibility){
        // Gives the container and the text button the same visibility and leaves the image button
        // in that container as it was. GONE hides the whole slot; VISIBLE shows the container and
        // the text button.
        leftButtonContainer.setVisibility(visibility);
        leftButton.setVisibility(visibility);
    }

    public void setLeftImgButtonVisibility(int visibility){
        leftButtonContainer.setVisibility(visibility);
        leftImgButton.setVisibility(visibility);
    }

    public void setRightButtonVisibility(int visibility){
        rightButtonContainer.setVisibility(visibility);
        rightButton.setVisibility(visibility);
    }

    public void setRightImgButtonVisibility(int visibility){
        rightButtonContainer.setVisibility(visibility);
        rightImgButton.setVisibility(visibility);
    }

    public void setLeftButtonBackground(Drawable drawable){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            // Despite the method name, the drawable goes on the left image button, which is then
            // shown while the text button is set GONE. The other left and right background and
            // resource setters follow the same pattern.
            leftImgButton.setBackground(drawable);
        }else{
            leftImgButton.setBackgroundDrawable(drawable);
        }
        leftButtonContainer.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        leftImgButton.setVisibility(View.VISIBLE);
    }

    public void setLeftButtonResource(int resId){
        leftImgButton.setBackgroundResource(resId);
        leftButtonContainer.setVisibility(View.VISIBLE);
        leftButton.setVisibility(View.GONE);
        leftImgButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonBackground(Drawable drawable){
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.JELLY_BEAN){
            rightImgButton.setBackground(drawable);
        }else{
            rightImgButton.setBackgroundDrawable(drawable);
        }
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightImgButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonResource(int resId){
        rightImgButton.setBackgroundResource(resId);
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightButton.setVisibility(View.GONE);
        rightImgButton.setVisibility(View.VISIBLE);
    }

    public void setLeftButtonText(String text){
        // Example: after setLeftButtonResource, setLeftButtonText("Done") leaves the container
        // VISIBLE, the image button GONE and the text button VISIBLE showing Done.
        leftButton.setText(text);
        leftButtonContainer.setVisibility(View.VISIBLE);
        leftImgButton.setVisibility(View.GONE);
        leftButton.setVisibility(View.VISIBLE);
    }

    public void setRightButtonText(String text){
        rightButton.setText(text);
        rightButtonContainer.setVisibility(View.VISIBLE);
        rightImgButton.setVisibility(View.GONE);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void setLeftLineVisibility(int visibility) {
        leftLine.setVisibility(visibility);
    }

    public void searchButtonWithIcon(boolean showIcon) {
        // true puts the ap_search_icon drawable on the left at its intrinsic size; false clears
        // all four compound drawables.
        if (showIcon) {
            searchButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ap_search_icon, 0, 0, 0);
        } else {
            searchButton.setCompoundDrawables(null, null, null, null);
        }
    }

    public APTextView getTitle() {
        return title;
    }

    public void setTitleVisibility(int visibility){
        // Changes only the title; unlike setTitle, it leaves the search button alone.
        title.setVisibility(visibility);
    }

    public void setTitle(String titleStr){
        // Hides the search button before showing the text, so the bar shows the title in its
        // place; setSearchButtonVisibility(View.VISIBLE) shows the search button again.
        searchButton.setVisibility(View.GONE);
        title.setText(titleStr);
        title.setVisibility(View.VISIBLE);
    }
}
