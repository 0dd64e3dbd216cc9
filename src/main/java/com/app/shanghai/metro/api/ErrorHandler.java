package com.app.shanghai.metro.api;

import android.content.Context;
import android.widget.Toast;

import com.app.shanghai.metro.R;

/**
 * Tells the rider that the server refused a request (any code but "9999"), with its code.
 */
public class ErrorHandler {

    public static void handleError(Context context, String errCode) {
        Toast.makeText(context, context.getString(R.string.core_error_code, errCode), Toast.LENGTH_SHORT).show();
    }

    public static void handleErrorCode(Context context, String errCode) {
        if (!"9999".equals(errCode)) {
            handleError(context, errCode);
        }
    }
}
