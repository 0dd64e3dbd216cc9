package com.app.shanghai.metro.utils;

import java.math.BigDecimal;

public class AmountUtils {

    /** Fen to yuan, two decimals: 1250 gives "12.50". */
    public static String changeF2Y(long fen) {
        return BigDecimal.valueOf(fen).movePointLeft(2).setScale(2).toPlainString();
    }
}
