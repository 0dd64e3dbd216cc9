/*
 * Builds a search bar whose layout, inflated in the constructor, holds a back button, a container
 * of tag chips followed by the text input, a clear button and a bottom line. The constructor reads
 * android:maxLength, android:hint and android:text, and onFinishInflate finds the child views,
 * applies those values and binds the listeners. Tag codes are kept in tags, and each chip view
 * carries its code as its view tag so removeTag can find it. The clear button is shown while the
 * input has text or any tag exists, with clearVisible tracking what was last set.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.mobile.ui.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search bar with removable tags. android:maxLength, android:hint and android:text of the bar go
 * to its input.
 */
public class APSocialTagSearchBar extends APRelativeLayout {
    private APImageButton backButton;
    private View clearButton;
    APEditText searchInput;
    private RelativeLayout tagContainer;
    private int maxLength;
    private View bottomLine;
    private int themeColor;
    private boolean clearVisible;
    private String hintText;
    private String initialText;
    List<String> tags;
    ViewActionCallback contentChangeListener;

    private static final String ANDROID = "http://schemas.android.com/apk/res/android";

    public APSocialTagSearchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ap_social_tag_search_bar, this, true);
        tags = new ArrayList<String>();
        // attrs must be non-null, so the bar is built from XML; -1 when maxLength is absent means
        // no limit.
        maxLength = attrs.getAttributeIntValue(ANDROID, "maxLength", -1);
        hintText = getAttributeText(attrs, "hint");
        initialText = getAttributeText(attrs, "text");
    }

    /**
     * A resource reference is resolved to its string; otherwise the literal value is returned, or
     * null when the attribute is absent.
     */
    private String getAttributeText(AttributeSet attrs, String name) {
        int resId = attrs.getAttributeResourceValue(ANDROID, name, 0);
        return resId != 0 ? getContext().getString(resId) : attrs.getAttributeValue(ANDROID, name);
    }

    @Override
    protected void onFinishInflate() {
        // The children already exist because the constructor inflated the layout into this view.
        this.backButton = (APImageButton) findViewById(R.id.social_tag_search_back_button);
        this.clearButton = findViewById(R.id.social_tag_btn_clear);
        this.tagContainer = (RelativeLayout) findViewById(R.id.social_tag_search_tag_container);
        this.searchInput = (APEditText) findViewById(R.id.social_tag_search_input_edit);
        this.bottomLine = findViewById(R.id.social_tag_input_bottom_line);
        applyTheme();
        bindBackButton();
        applyMaxLength();
        bindTextWatcher();
        bindClearButton();
        bindListeners();
    }

    private void applyTheme() {
        // 16 colors the bottom line blue and 17 green; any other value leaves the layout's color.
        if (this.themeColor == 16) {
            this.bottomLine.setBackgroundColor(this.getResources().getColor(R.color.social_search_Blue));
        } else if (this.themeColor == 17) {
            this.bottomLine.setBackgroundColor(this.getResources().getColor(R.color.social_search_Green));
        }
    }

    private void bindListeners() {
        // Runs after bindTextWatcher, so setting the initial text also reaches TagTextWatcher.
        this.searchInput.setText(this.initialText);
        this.searchInput.setHint(this.hintText);
        this.searchInput.setOnClickListener(new SocialTagSearchClickListener(this));
        this.searchInput.setOnFocusChangeListener(new SocialTagFocusListener(this));
        this.tagContainer.setOnClickListener(new TagSearchBarFocusListener(this));
    }

    private void bindBackButton() {
        backButton.setOnClickListener(new TagBackClickListener(this));
    }

    private void applyMaxLength() {
        // Replaces any filters the input already had; a negative length installs none, leaving the
        // input unlimited.
        if (maxLength >= 0) {
            searchInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        } else {
            searchInput.setFilters(new InputFilter[]{});
        }
    }

    private void bindClearButton() {
        clearButton.setOnClickListener(new TagSearchBarClearListener(this));
    }


    private void bindTextWatcher() {
        searchInput.addTextChangedListener(new TagTextWatcher(this));
    }

    final void updateClearVisibility() {
        // Shown while the input has text or at least one tag; for example an empty input with one
        // tag keeps it visible.
        if (TextUtils.isEmpty(searchInput.getText()) && tags.isEmpty()) {
            hideClearButton();
        } else {
            showClearButton();
        }
    }

    final void hideClearButton() {
        // clearVisible starts false, so until showClearButton runs this leaves the layout's own
        // visibility untouched.
        if (clearVisible) {
            clearButton.setVisibility(View.GONE);
            clearVisible = false;
        }

    }

    final void showClearButton() {
        if (!clearVisible) {
            clearButton.setVisibility(View.VISIBLE);
            clearVisible = true;
        }
    }

    /**
     * Empty codes are ignored; onEnd is still called when the code was not present.
     */
    public final void removeTag(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) {
            return;
        }
        if (hasTag(tagCode)) {
            tagContainer.removeView(tagContainer.findViewWithTag(tagCode));
            tags.remove(tagCode);
        }
        if (contentChangeListener != null) {
            contentChangeListener.onEnd();
        }
        updateClearVisibility();
    }

    /**
     * Adds a tag showing name before the input, found again by its code.
     */
    public final void addTag(String tagCode, String name) {
        if (TextUtils.isEmpty(tagCode) || hasTag(tagCode)) {
            return;
        }
        TextView tagView = (TextView) LayoutInflater.from(getContext())
                .inflate(R.layout.ap_social_tag_search_bar_tag, tagContainer, false);
        tagView.setText(name);
        tagView.setTag(tagCode);
        // Inserting at the input's index keeps chips in the order added, all before the input:
        // [input] becomes [A, input], then [A, B, input].
        tagContainer.addView(tagView, tagContainer.indexOfChild(searchInput));
        tags.add(tagCode);
        updateClearVisibility();
    }

    private boolean hasTag(String tagCode) {
        if (TextUtils.isEmpty(tagCode)) {
            return false;
        }
        return tags.contains(tagCode);
    }

    /**
     * Returns the live list; changing it does not add or remove chip views.
     */
    public List<String> getTags() {
        return tags;
    }

    public void setOnSearchContentChangeListener(ViewActionCallback callback) {
        this.contentChangeListener = callback;
    }

    public APImageButton getBackButton() {
        return backButton;
    }

    public View getClearButton() {
        return clearButton;
    }

    public APEditText getSearchInputEdit() {
        return searchInput;
    }
}
