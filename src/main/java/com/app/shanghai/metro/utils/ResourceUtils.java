package com.app.shanghai.metro.utils;

import com.app.shanghai.metro.R;

/**
 * Line badges (text and colour of a line number) and the carriage pictures of the train view.
 */
public class ResourceUtils {
    private static final int[] LINE_COLORS = {
            R.color.line_1, R.color.line_2, R.color.line_3, R.color.line_4, R.color.line_5,
            R.color.line_6, R.color.line_7, R.color.line_8, R.color.line_9, R.color.line_10,
            R.color.line_11, R.color.line_12, R.color.line_13, R.color.line_14, R.color.line_15,
            R.color.line_16, R.color.line_17, R.color.line_18};

    private static boolean isMaglev(String line) {
        return "CF".equals(line) || "9001".equals(line) || "9002".equals(line);
    }

    /** "1".."18" as they are, "41" the Pujiang line, the maglev "磁浮". */
    public static CharSequence getLineNo(String line) {
        if ("41".equals(line)) {
            return "浦江";
        }
        if (isMaglev(line)) {
            return "磁浮";
        }
        return line;
    }

    /** The colour resource of a line. */
    public static int getLineColor(String line) {
        if ("41".equals(line)) {
            return R.color.line_41;
        }
        if (isMaglev(line)) {
            return R.color.line_maglev;
        }
        try {
            int number = Integer.parseInt(line);
            if (number >= 1 && number <= LINE_COLORS.length) {
                return LINE_COLORS[number - 1];
            }
        } catch (NumberFormatException e) {
            LogUtil.e("ResourceUtils", "line " + line);
        }
        return R.color.line_other;
    }

    public static int getTrainHead(String trainType) {
        return R.drawable.train_head;
    }

    public static int getTrainBody(String trainType) {
        return R.drawable.train_body;
    }

    public static int getTrainFoot(String trainType) {
        return R.drawable.train_foot;
    }
}
