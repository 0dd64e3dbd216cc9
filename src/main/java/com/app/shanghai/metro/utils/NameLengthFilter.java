package com.app.shanghai.metro.utils;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Limits a name to a length in which a Chinese character counts 2 and any other character 1.
 */
public class NameLengthFilter implements InputFilter {
    private final int max;

    public NameLengthFilter(int max) {
        this.max = max;
    }

    private static int weight(char c) {
        return Character.UnicodeScript.of(c) == Character.UnicodeScript.HAN ? 2 : 1;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        int used = 0;
        for (int i = 0; i < dest.length(); i++) {
            if (i < dstart || i >= dend) {
                used += weight(dest.charAt(i));
            }
        }
        for (int i = start; i < end; i++) {
            used += weight(source.charAt(i));
            if (used > max) {
                return source.subSequence(start, i);
            }
        }
        return null;
    }
}
