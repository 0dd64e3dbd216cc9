/*
 * A fragment that lets the user enable UnionPay for Suzhou. It lists one UnionPay row, which
 * starts unopened. Tapping that row while it is unopened asks the presenter for a bind page URL
 * and sets needRefresh. When the fragment becomes visible with needRefresh set, it rechecks the
 * bind status, and the presenter answers through onNeedOpenCard, markPayOpened or showOpenSuccess.
 * An activity result of RESULT_OK activates the city card; any other result clears needRefresh and
 * finishes the host activity.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.app.shanghai.library.utils.DensityUtils;
import com.app.shanghai.library.guide.ScreenUtils;
import com.app.shanghai.library.widget.HorizontalDivider;
import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.ChannelPayDetail;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityPayCode;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity;
import com.app.shanghai.metro.utils.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class SuZhouOpenFragment extends BaseFragment implements SuZhouOpenContract.View2 {
    @BindView(R.id.recy_open_list)
    RecyclerView recyOpenList;
    @BindView(R.id.success_layout)
    LinearLayout successLayout;
    @BindView(R.id.tv_city_tips)
    TextView tvCityTips;
    private BaseQuickAdapter<ChannelPayDetail, BaseViewHolder> adapter;
    /**
     * Set when the user leaves for the bind page. It is cleared before opening the ticket page or
     * on a non-OK result, so those returns do not trigger another status check.
     */
    private boolean needRefresh;
    /**
     * Filled by the members injector during initInjector; createPresenter needs it to be non-null.
     */
    SuZhouOpenPresenter presenter;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_suzhou;
    }

    @Override
    public void initInjector() {
        ((DataServiceComponent) getComponent(DataServiceComponent.class)).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        // The view is attached here so the presenter's callbacks can reach the fragment before any
        // request is made.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initData(Bundle savedInstanceState) {

    }

    @Override
    public void onVisibilityChanged(boolean visible) {
        super.onVisibilityChanged(visible);
        if(needRefresh){
            presenter.checkBindStatus();
        }
    }

    @Override
    public void initViews(View rootView) {
        tvCityTips.setText(getString(R.string.open_city_tip));
        List<ChannelPayDetail> list = new ArrayList<>();
        ChannelPayDetail unionPay = new ChannelPayDetail();
        unionPay.ChannelPay = CityPayCode.CityPayCodeUnion.getCityPayCode();
        list.add(unionPay);
        adapter = new BaseQuickAdapter<ChannelPayDetail, BaseViewHolder>(R.layout.item_android_pay,list) {
            @Override
            protected void convert(BaseViewHolder helper, ChannelPayDetail item) {
                RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) helper.getView(R.id.item_android_pay).getLayoutParams();
                // The row is the screen width minus 30dp of margin, with height at width/3.89. For
                // example, a 1080 px screen at 3x density gives 1080 - 90 = 990 px wide and 254 px
                // high.
                int width = ScreenUtils.getScreenWidth(mContext) - DensityUtils.dp2px(mContext, 30);
                layoutParams.width = width;
                layoutParams.height = (int) (width/3.89);
                helper.getView(R.id.item_android_pay).setLayoutParams(layoutParams);
                // Only the UnionPay entry gets the bank-card background; other channels keep the
                // layout's default.
                if(StringUtils.equals(item.ChannelPay,CityPayCode.CityPayCodeUnion.getCityPayCode())){
                    helper.setBackgroundRes(R.id.item_android_pay,R.drawable.union_bank_card);
                }
                // An opened row shows the opened label and hides the add icon. An unopened row
                // shows the add icon and the unopened label.
                if(item.Status) {
                    helper.setText(R.id.tv_status,getString(R.string.opened)).setTextColor(R.id.tv_status,getResources().getColor(R.color.theme_black));
                    helper.getView(R.id.iv_status).setVisibility(View.INVISIBLE);
                }else {
                    helper.setText(R.id.tv_status,getString(R.string.unopenned)).setTextColor(R.id.tv_status,getResources().getColor(R.color.theme_black));
                    helper.setImageResource(R.id.iv_status,R.drawable.icon_add_ticket);
                    helper.getView(R.id.iv_status).setVisibility(View.VISIBLE);

                }
            }
        };
        recyOpenList.setAdapter(adapter);
        recyOpenList.setLayoutManager(new LinearLayoutManager(activity));
        recyOpenList.addItemDecoration(new HorizontalDivider(getResources().getDrawable(R.drawable.custom_recyclerview_divider)));
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rows already opened ignore taps. needRefresh is set so that returning from the
                // bind web page rechecks the status.
                if(!((ChannelPayDetail)adapter.getData().get(position)).Status) {
                    presenter.requestUnionPayUrl();
                    needRefresh=true;
                }
            }
        });

    }

    @Override
    public void onRetryBind() {
        presenter.checkBindStatus();
    }

    @Override
    public void showBindTip(String url) {
        if(!TextUtils.isEmpty(url)) {
            Navigator.openWebView(activity, "", url);
        }
    }

    @Override
    public void onNeedOpenCard() {
        // Cleared before navigating so that returning from the ticket page does not start a status
        // check through onVisibilityChanged; onActivityResult decides what follows.
        needRefresh=false;
        Navigator.openTicketPage(activity,""+ CityCode.CityCodeSz.getCityCode());

    }

    @Override
    public void showOpenSuccess() {
        recyOpenList.setVisibility(View.GONE);
        successLayout.setVisibility(View.VISIBLE);

        // The cast requires the host to be ThirdCityCommonOpenActivity; any other host throws
        // here.
        if(activity!=null) {
            ((ThirdCityCommonOpenActivity) activity).showPaySuccess();
        }

    }

    @Override
    public void markPayOpened() {
        try{
            ((ChannelPayDetail)adapter.getData().get(0)).Status=true;
            adapter.notifyDataSetChanged();
        }catch (Exception e){

        }

    }

    @Override
    public void showToast(String msg) {
        showMsg(msg);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On RESULT_OK the presenter activates the city card, and its success rechecks the bind
        // status to continue the flow.
        if (resultCode == activity.RESULT_OK) {
            presenter.activateCityCard();
        }else {
            needRefresh = false;
            activity.finish();
        }
    }
}
