/*
 * Adds the floating GIF view to the content layout and starts playback; addFloatEggToWin posts it
 * to the main-thread handler.
 */
package com.alipay.mobile.egg.displayer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.mobile.common.utils.DensityUtil;
import com.alipay.multimedia.widget.APMGifView;

final class FloatEggShowRunnable implements Runnable {
    final AbsEggsEffectDisplayer displayer;
final Context context;
final FrameLayout layout;
final APMGifView gifView;
final APFileDownloadRsp rsp;

FloatEggShowRunnable(AbsEggsEffectDisplayer displayer, Context context, FrameLayout layout, APMGifView gifView, APFileDownloadRsp rsp) {
        this.displayer = displayer;
        this.context = context;
        this.layout = layout;
        this.gifView = gifView;
        this.rsp = rsp;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void run() {
        // A 114dp square converted to pixels, with a 78dp top margin.
        FrameLayout.LayoutParams l = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 114.0F), DensityUtil.dip2px(context, 114.0F));
        l.gravity = 49;
        l.topMargin = DensityUtil.dip2px(context, 78.0F);
        this.layout.addView(this.gifView, l);
        // Without a response or file request the view is still added but never loaded; the delayed
        // RemoveViewRunnable or a click removes it.
        if ((rsp != null) && (rsp.getFileReq() != null)) {
        gifView.init(rsp.getFileReq().getSavePath());
        gifView.startAnimation();
        }
        }
        }
