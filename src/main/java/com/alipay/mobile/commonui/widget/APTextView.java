package com.alipay.mobile.commonui.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Proxy of TextView for user. With emoji support on, emoji in the text are drawn at the emoji
 * size, and after the next layout a single-line text that does not fit is cut to fit with an
 * ellipsis (AutoTextLayoutListener).
 */
public class APTextView extends TextView {

    private boolean supportEmoji;
    private int emojiSize;

    public APTextView(Context context) {
        super(context);
    }

    public APTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setSupportEmoji(boolean supportEmoji) {
        this.supportEmoji = supportEmoji;
        if (supportEmoji) {
            getViewTreeObserver().addOnGlobalLayoutListener(new AutoTextLayoutListener(this));
        }
        setText(getText());
    }

    public void setEmojiSize(int emojiSize) {
        this.emojiSize = emojiSize;
        setText(getText());
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        if (supportEmoji && emojiSize > 0 && !TextUtils.isEmpty(text)) {
            SpannableStringBuilder sized = new SpannableStringBuilder(text);
            for (int i = 0; i < text.length(); i = text.toString().offsetByCodePoints(i, 1)) {
                int codePoint = Character.codePointAt(text, i);
                if (isEmoji(codePoint)) {
                    sized.setSpan(new AbsoluteSizeSpan(emojiSize), i, i + Character.charCount(codePoint),
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            text = sized;
        }
        super.setText(text, type);
    }

    private static boolean isEmoji(int codePoint) {
        return (codePoint >= 0x1F000 && codePoint <= 0x1FAFF) || (codePoint >= 0x2600 && codePoint <= 0x27BF);
    }

    /**
     * The text as it fits this single-line view: cut with an ellipsis when wider than the room
     * between the paddings. Null when the view has no width yet.
     */
    public String computeDisplayText() {
        int room = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        if (room <= 0 || getLineCount() > 1) {
            return null;
        }
        return TextUtils.ellipsize(getText(), getPaint(), room, TextUtils.TruncateAt.END).toString();
    }
}
