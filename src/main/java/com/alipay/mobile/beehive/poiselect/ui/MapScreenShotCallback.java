/*
 * Receives the map screenshot requested by DoneClickListener. It closes the progress dialog and
 * re-enables the confirm button. It then encodes the bitmap to PNG and crops it through
 * FalconImageProxy to a fixed size. Finally it returns the selected place with the resulting
 * image, falling back to the raw screenshot if encoding or cropping throws.
 */
package com.alipay.mobile.beehive.poiselect.ui;

import android.graphics.Bitmap;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;
import com.alipay.android.phone.mobilecommon.multimedia.utils.FalconImageProxy;
import com.alipay.mobile.antui.utils.DensityUtil;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.amap.api.maps.AMap;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 当前地图截图回调
 */
final class MapScreenShotCallback implements AMap.OnMapScreenShotListener {
    final DoneClickListener clickListener;

    MapScreenShotCallback(DoneClickListener clickListener) {
        this.clickListener = clickListener;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void onMapScreenShot(Bitmap mapBM) {
        // 普通截屏
        clickListener.fragment.mProgressDialog.dismiss();
        // Re-enabling happens before the crop, so the button is usable again even when the crop
        // fails.
        clickListener.fragment.titleBar.getRightButton().setEnabled(true);
        Bitmap resizeBmp = null;
        LoggerFactory.getTraceLogger().info("poiselect_PoiListFragment", "onMapScreenShot");
        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality value of 100 has no effect on the encoded bytes.
            mapBM.compress(Bitmap.CompressFormat.PNG, 100, baos);
            InputStream isBm = new ByteArrayInputStream(baos.toByteArray());//bitmap转换成字节数组
            // The target size is 223 by 125, passed through DensityUtil.dip2px with the
            // application context to get the width and height handed to the cropper.
            int w = DensityUtil.dip2px(LauncherApplicationAgent.getInstance().getApplicationContext(), 223f);
            int h = DensityUtil.dip2px(LauncherApplicationAgent.getInstance().getApplicationContext(), 125f);
            resizeBmp = FalconImageProxy.cutImage_backgroud(isBm, w, h);
        } catch (Throwable e) {
            LoggerFactory.getTraceLogger().error("poiselect_PoiListFragment", e.getMessage());
            resizeBmp = mapBM;
        }
        clickListener.fragment.returnPoiAndFinish(clickListener.fragment.selectedItem, clickListener.fragment.selectedPosition, resizeBmp);
    }

    @Override
    public void onMapScreenShot(Bitmap bitmap, int i) {

    }


}
