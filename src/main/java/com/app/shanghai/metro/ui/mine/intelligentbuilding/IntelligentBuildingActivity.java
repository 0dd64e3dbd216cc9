/*
 * Shows an access QR code that refreshes on a timer while the screen is resumed. onResume calls
 * loadQrCode, which starts a TimeCountUtil interval. Each tick requests an access code from
 * dataService, encodes it into a 300dp square image and loads that into ivScan with Glide. onPause
 * cancels the interval. There is no presenter, and dataService must be injected by initInjector
 * before the first tick.
 */
package com.app.shanghai.metro.ui.mine.intelligentbuilding;

import android.widget.ImageView;

import butterknife.BindView;

import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.utils.DialogHelper;
import com.app.shanghai.library.floatview.FloatViewManager;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.output.AccessCodeRsp;
import com.app.shanghai.metro.utils.EncodingUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.app.shanghai.metro.utils.TimeCountUtil;
import com.bumptech.glide.Glide;

import javax.inject.Inject;

public class IntelligentBuildingActivity extends BaseActivity {

    /**
     * Filled by initInjector through the data service component; loadQrCode uses it on every tick.
     */
    @Inject
    ApiService dataService;

    @BindView(R.id.iv_scan)
    ImageView ivScan;

    @Override
    public int getContentLayout() {
        return R.layout.act_intelligent_building;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.intelligent_building));
    }

    @Override
    public BasePresenter setPresenter() {
        return null;
    }

    @Override
    public void initView() {
        DialogHelper.setStatusBar(this, R.color.white);
    }

    @Override
    public void initData() {

    }

    public void loadQrCode() {
        // Loading is shown once per resume, but hideLoading runs after every response, error
        // included, so only the first reply clears it.
        showLoading();
        // Periodically fetches the access code and renders it as a QR image
        TimeCountUtil.interval(60, new TimeCountUtil.IRxNext() {
            @Override
            public void doNext(long number) {
                dataService.getAccessCode(new GenericSubscriber<AccessCodeRsp>() {
                    @Override
                    protected void onSuccess(AccessCodeRsp response) {
                        // isPause comes from the base activity. A reply that lands after onPause
                        // is not rendered, but hideLoading still runs.
                        if (!isPause) {
                            if (StringUtils.equals(response.errCode, "9999")) {
                                // Width and height are both 300dp converted to pixels for the
                                // screen density, about 900 px square at a density of 3.0.
                                byte[] data = EncodingUtils.createQRImageNingBo(response.data.qCode, DensityUtils.dip2px(IntelligentBuildingActivity.this, 300.0F), DensityUtils.dip2px(IntelligentBuildingActivity.this, 300.0F), null);
                                Glide.with(IntelligentBuildingActivity.this).load(data).placeholder(R.mipmap.error_station).into(ivScan);
                            } else {
                                showMsg(response.errMsg);
                            }
                        }
                        hideLoading();
                    }

                    @Override
                    protected void onError(String code, String msg) {
                        hideLoading();
                    }
                });
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The app-wide floating view is hidden each time this screen starts.
        FloatViewManager.getInstance().hide();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Stops the interval started by loadQrCode, so each resume begins a fresh one and no
        // requests keep running while paused.
        TimeCountUtil.cancel();
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadQrCode();
    }
}
