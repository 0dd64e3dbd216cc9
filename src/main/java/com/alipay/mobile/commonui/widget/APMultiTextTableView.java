/*
 * A table row that inflates a fixed layout into itself and keeps its two text views and its image
 * view, which its setters and getter then act on.
 */
package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alipay.mobile.ui.R;

/**
 * Table row with a text, a second text under it, and an image at its right end.
 */
public class APMultiTextTableView extends APRelativeLayout {

    private final APTextView leftText;
    private final APTextView leftText2;
    private final APImageView rightImage;

    public APMultiTextTableView(Context context) {
        this(context, null);
    }

    public APMultiTextTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.ap_line_table_layout, this, true);
        leftText = (APTextView) findViewById(R.id.table_left_text);
        leftText2 = (APTextView) findViewById(R.id.table_left_text_2);
        rightImage = (APImageView) findViewById(R.id.table_right_image);
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    /** An empty second text hides its line. */
    public void setLeftText2(String text) {
        leftText2.setText(text);
        // Null or empty gives GONE, so the row shrinks to its first line; any non-empty text, even
        // a single space, shows the line.
        leftText2.setVisibility(text == null || text.length() == 0 ? View.GONE : View.VISIBLE);
    }

    public ImageView getRightImageView() {
        return rightImage;
    }
}
