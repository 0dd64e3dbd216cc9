/*
 * Receives the result of the floating GIF download started in handlerFloatEgg and hands a finished
 * file to AbsEggsEffectDisplayer.addFloatEggToWin, together with the context, layout and group
 * captured when the download was requested. Start and error are only logged and progress is
 * ignored, so a failed download shows nothing.
 */
package com.alipay.mobile.egg.displayer;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.mobilecommon.multimedia.api.data.APMultimediaTaskModel;
import com.alipay.android.phone.mobilecommon.multimedia.file.APFileDownCallback;
import com.alipay.android.phone.mobilecommon.multimedia.file.data.APFileDownloadRsp;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.egg.EggEffectGroup;

final class FloatEggDownloadCallback implements APFileDownCallback {
    final AbsEggsEffectDisplayer displayer;
final Context context;
final FrameLayout layout;
final EggEffectGroup group;

FloatEggDownloadCallback(AbsEggsEffectDisplayer displayer, Context context, FrameLayout layout, EggEffectGroup group) {
        this.displayer = displayer;
        this.context = context;
        this.layout = layout;
        this.group = group;
        if (Boolean.FALSE) {
        Log.v("hackbyte ", ClassVerifier.class.toString());
        }
        }

@Override
public final void onDownloadStart(APMultimediaTaskModel apMultimediaTaskModel) {
        LoggerFactory.getTraceLogger().warn("EggMgr", "onDownloadStart");
        }

@Override
public final void onDownloadProgress(APMultimediaTaskModel apMultimediaTaskModel, int i, long l, long l1) {

        }

@Override
public final void onDownloadBatchProgress(APMultimediaTaskModel apMultimediaTaskModel, int i, int i1, long l, long l1) {

        }

@Override
public final void onDownloadFinished(APMultimediaTaskModel apMultimediaTaskModel, APFileDownloadRsp apFileDownloadRsp) {
        LoggerFactory.getTraceLogger().warn("EggMgr", "floatEgg download."+apFileDownloadRsp);
        // The response is passed on without checks; FloatEggShowRunnable decides whether it holds
        // a usable save path.
        displayer.addFloatEggToWin(apFileDownloadRsp, context, layout, group);
        }

@Override
public final void onDownloadError(APMultimediaTaskModel apMultimediaTaskModel, APFileDownloadRsp apFileDownloadRsp) {
        // Nothing is retried and the displayer is not told, so the floating egg is simply not
        // shown.
        LoggerFactory.getTraceLogger().warn("EggMgr", "onDownloadError:"+apFileDownloadRsp);
        }
        }
