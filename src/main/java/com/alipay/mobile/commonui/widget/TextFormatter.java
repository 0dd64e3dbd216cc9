package com.alipay.mobile.commonui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.SpannedString;
import android.widget.EditText;

/**
 * Groups an input box's text into blocks separated by spaces, for example 3-4-4 for a phone
 * number or 4-4-4-4 for a card number (the last block size repeats). Before format() runs, the
 * input box hands over the edit text's length limit in inputFilters and lifts it from the text, so
 * the limit applies to the grouped text, spaces included.
 */
public class TextFormatter {

    private InputFilter[] inputFilters;
    private final EditText editText;
    private final int[] blocks;

    public TextFormatter(EditText editText, int... blocks) {
        this.editText = editText;
        this.blocks = blocks;
    }

    public void format() {
        Editable text = editText.getText();
        String plain = text.toString().replace(" ", "");
        StringBuilder grouped = new StringBuilder();
        int block = 0;
        int inBlock = 0;
        for (int i = 0; i < plain.length(); i++) {
            if (inBlock == blocks[Math.min(block, blocks.length - 1)]) {
                grouped.append(' ');
                block++;
                inBlock = 0;
            }
            grouped.append(plain.charAt(i));
            inBlock++;
        }
        CharSequence formatted = grouped;
        if (inputFilters != null) {
            for (InputFilter filter : inputFilters) {
                CharSequence kept = filter.filter(formatted, 0, formatted.length(), new SpannedString(""), 0, 0);
                if (kept != null) {
                    formatted = kept;
                }
            }
        }
        if (!formatted.toString().equals(text.toString())) {
            text.replace(0, text.length(), formatted);
            editText.setSelection(text.length());
        }
    }
}
