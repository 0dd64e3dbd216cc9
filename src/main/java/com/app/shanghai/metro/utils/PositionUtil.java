package com.app.shanghai.metro.utils;

public class PositionUtil {

    /** The event label suffix of a banner slot: "_1" for the first. */
    public static String getPosition(int position) {
        return "_" + (position + 1);
    }
}
