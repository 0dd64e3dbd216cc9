/*
 * Runs the sign-up screen for a bus ride code. It reads the chosen merchant from the intent, picks
 * one of three opening paths, and lets the open button work only while the contract box is ticked.
 * A tap hands the chosen path to the presenter, which answers through openUnionPage with a page to
 * open or through showUnionState with the result. The result is saved for its path and the screen
 * closes.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.QrMarchant;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.jakewharton.rxbinding2.widget.RxCompoundButton;

public class SJBusOpenActivity extends BaseActivity implements ThirdCityUnionContract.UnionView{

    ThirdCityUnionPresenter presenter;
    @BindView(604962936)
    CheckBox cbContract;
    @BindView(604963357)
    TextView tvOpen;
    @BindView(604963260)
    WebView webOpenSure;

    /**
     * Set in initView: merchant "100005" forces 3, otherwise the union-pay check picks 2 or 1.
     */
    private int openType;//1、支付宝方式 2、银联二维码 3、 宁波地铁
    private QrMarchant merchant;

    @Override
    public int getContentLayout() {
        return 604242044;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(604569686));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the union path the state is reloaded on each resume, so coming back from the web page
        // opened by openUnionPage picks up a finished sign-up.
        if (openType == 2){
            presenter.loadBusUnionInfo(merchant.merchantId);
        }
    }

    @Override
    public BasePresenter setPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        merchant = (QrMarchant) Navigator.getIntentData(this);
        openType = AppUserInfoUitl.getInstance().checkIsUnionPay() ? 2 : 1;


        // The merchant id test comes before the union-pay check, so merchant "100005" always takes
        // path 3.
        if (merchant.merchantId.equals("100005")){
            openType = 3;
        }else if (AppUserInfoUitl.getInstance().checkIsUnionPay()){
            openType = 2;
        }else if (!AppUserInfoUitl.getInstance().checkIsUnionPay()){
            openType = 1;
        }

        // The open button follows the contract box: enabled while it is checked, disabled while it
        // is not.
        RxCompoundButton.checkedChanges(cbContract).subscribe(aBoolean -> {
            tvOpen.setEnabled(aBoolean);
        });

    }

    @Override
    public void initData() {
        webOpenSure.loadUrl("http://www.metro-h5.example/p/q/kaitong/pages/home/index.html");
    }

    @Override
    public void showMessage(String msg) {
        showMsg(msg);
    }

    @OnClick({604963357})
    void onClick(View v){
        switch (v.getId()){
            case 604963357:{
                //点击开通
                if (openType == 1){
                    //调支付宝开通
                    presenter.checkSignStatus();
                }else if (openType == 2){
                    //调银联开通
                    presenter.loadUnionPageUrl();
                }else if (openType == 3){
                    presenter.bindUnion(merchant.merchantId);
                }
            }break;
        }
    }

    @Override
    public void openUnionPage(String url) {
        Navigator.startWebActivity(this,"",url);
    }

    @Override
    public void showUnionState(int state) {
        showMsg(getString(604570233));
        // Any state shows the success message and closes the screen; only states 1 to 3 also
        // record which path was opened.
        if (state == 1){
            AppUserInfoUitl.getInstance().saveBusOpenAlipayStatus();
        }else if (state == 2){
            AppUserInfoUitl.getInstance().saveBusOpenUnionStatus();
        }else if (state == 3){
            AppUserInfoUitl.getInstance().saveNingBoOpenStatus();
        }
        finish();
    }
}
