/*
 * Holds a single Android Context given at construction in a private field.
 */
package com.alipay.mobile.core.impl;

import android.content.Context;

public final class ContextHolder {
    private Context context;


    public ContextHolder(Context paramContext) {
        this.context = paramContext;
    }


}
