/*
 * Each message moves a BannerView's pager forward one page. When the pager reaches the
 * second-to-last page, it jumps back to the middle instead.
 */
package com.alipay.mobile.beehive.compositeui.banner.widget;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.alipay.android.hackbyte.ClassVerifier;

final class AutoScrollHandler extends Handler {
    
    final BannerView bannerView;
    AutoScrollHandler(BannerView value) {
        this.bannerView = value;
        if (Boolean.FALSE) {
            Log.v("hackbyte ", ClassVerifier.class.toString());
        }
    }

    @Override
    public final void handleMessage(Message paramMessage) {
        super.handleMessage(paramMessage);
        Log.d("BannerView", "handleMessage, " + bannerView.mPager.getCurrentItem());
        // With an adapter count of 10, page 8 jumps to page 5 (10 / 2). Any other page, for
        // example 3, scrolls to 4 with smooth scrolling requested.
        if (bannerView.mPager.getCurrentItem() == (-2 + bannerView.mPager.getAdapter().getCount()))
            this.bannerView.mPager.setCurrentItem(bannerView.mPager.getAdapter().getCount() / 2);
        else
            this.bannerView.mPager.setCurrentItem(1 + bannerView.mPager.getCurrentItem(), true);
    }
}
