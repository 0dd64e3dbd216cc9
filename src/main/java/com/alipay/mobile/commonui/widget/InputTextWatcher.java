/*
 * Reacts to each finished edit of an APInputBox's text by refreshing the box's input state from
 * emptiness and focus. When the box has a text formatter, each LengthFilter on the editable is
 * copied by reflection into the formatter's first field whose type name starts with InputFilter.
 * The formatter then runs with the editable's filters removed, and the same filter array is put
 * back afterward.
 */
package com.alipay.mobile.commonui.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

import java.lang.reflect.Field;

final class InputTextWatcher implements TextWatcher {
    final APInputBox inputBox;

    InputTextWatcher(APInputBox apinputbox) {
        inputBox = apinputbox;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        String inputedStr = editable.toString();
        // Passes whether the text is now empty and whether the edit text has focus. This runs
        // before formatting, so it sees the text as typed.
        inputBox.refreshInputState(inputedStr.length() == 0, ((APInputBox) (inputBox)).editText.hasFocus());
        if(inputBox.textFormatter != null) {
            InputFilter filters[] = editable.getFilters();
            InputFilter savedFilters[] = filters;
            if(savedFilters != null && savedFilters.length > 0) {
                InputFilter filterList[] = savedFilters;
                int i = filterList.length;
                for(int j = 0; j < i; j++) {
                    InputFilter filter = filterList[j];
                    if(!(filter instanceof android.text.InputFilter.LengthFilter))
                        continue;
                    // Hand the length limit to the formatter's InputFilter field
                    try {
                        // Only fields declared on the formatter's own class are searched, not its
                        // superclasses. Any reflection failure is swallowed, and the loop moves
                        // on.
                        for(Field declaredField : inputBox.textFormatter.getClass().getDeclaredFields()) {
                            java.lang.reflect.Field field = declaredField;
                            if(field.getType().getSimpleName().startsWith("InputFilter")) {
                                field.setAccessible(true);
                                // Stores the filter as a one-element array and stops at the first
                                // matching field. If several LengthFilters exist, each later one
                                // overwrites the earlier one in that same field.
                                field.set(inputBox.textFormatter, new InputFilter[] {
                                    filter
                                });
                                break;
                            }
                        }
                    }
                    catch(Exception ignored) { }
                }
            }

            // Format without the filters, then restore them
            editable.setFilters(new InputFilter[0]);
            // The filters are emptied around format so that text changes made during formatting do
            // not pass through them. savedFilters is the original array, so the exact previous set
            // is restored.
            inputBox.textFormatter.format();
            editable.setFilters(savedFilters);
        }
    }
}
