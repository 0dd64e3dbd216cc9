/*
 * Turns a range of integers into zero-padded labels for the wheel: item i is minValue + i, so
 * 1..12 gives "01".."12". An inverted range has no items, and an index out of range gives null.
 */
package com.app.shanghai.library.widget.wheel;

/**
 * The numbers from minValue to maxValue, two digits at least ("05").
 */
public class NumericWheelAdapter {
    private final int minValue;
    private int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    public void setMaxValue(int maxValue) {
        // A wheel clamps its current item to the new count only when this adapter is set on it
        // again.
        this.maxValue = maxValue;
    }

    public int getItemsCount() {
        return Math.max(maxValue - minValue + 1, 0);
    }

    public String getItem(int index) {
        if (index < 0 || index >= getItemsCount()) {
            return null;
        }
        return String.format(java.util.Locale.CHINA, "%02d", minValue + index);
    }
}
