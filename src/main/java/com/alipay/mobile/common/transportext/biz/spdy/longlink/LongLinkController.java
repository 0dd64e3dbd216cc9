/*
 * Declares how a long link is started with an Android context, reconnected and stopped.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import android.content.Context;

public interface LongLinkController {

    void start(Context context);
    void reconnect();
    void stop();
}
