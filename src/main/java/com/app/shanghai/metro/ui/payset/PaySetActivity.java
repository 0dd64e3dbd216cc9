/*
 * Lists the pay methods that PaySetPresenter loads, and hands both clicks and returns from the
 * union flow to it. initData requests the methods and then reads the launching intent's extras,
 * and onNewIntent reads a later intent's extras the same way. The presenter answers through
 * showPayTypes, openUnionPage and showFailure.
 */
package com.app.shanghai.metro.ui.payset;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseActivity;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.output.MetropayType;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The Shanghai pay methods (Navigator.openPayment): each method with its state; a method not open
 * yet goes to its signing. The union signing comes back here with the card to register ("cardNo"),
 * the union page with its result ("code"). The title bar leads on to the other cities.
 */
public class PaySetActivity extends BaseActivity implements PaySetContract.View {
    /**
     * Package-private so PaySetActivity_MembersInjector can set it; it stays null until
     * initInjector's inject call, and setPresenter dereferences it.
     */
    PaySetPresenter presenter;
    private TextView tvLimitMessage;
    private BaseQuickAdapter<MetropayType, BaseViewHolder> adapter;

    @Override
    public int getContentLayout() {
        return R.layout.activity_pay_set;
    }

    @Override
    public void initInjector() {
        getDataServiceComponent().inject(this);
    }

    @Override
    public void setActionBar() {
        setActivityTitle(getString(R.string.pay_set_title));
        // The title bar's right text opens the other-city pay settings as a separate activity.
        setActivityRight(getString(R.string.pay_set_other_city), v -> startActivity(new Intent(this, PaySetOtherCityActivity.class)));
    }

    @Override
    public BasePresenter setPresenter() {
        // The view is attached before the presenter is handed back, so its callbacks have a
        // target.
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void initView() {
        tvLimitMessage = (TextView) findViewById(R.id.tvLimitMessage);
        RecyclerView recyPayType = (RecyclerView) findViewById(R.id.recyPayType);
        // Starts with an empty list; rows arrive only through showPayTypes.
        adapter = new BaseQuickAdapter<MetropayType, BaseViewHolder>(R.layout.item_pay_type, new ArrayList<>()) {
            @Override
            protected void convert(BaseViewHolder helper, MetropayType item) {
                // Each row shows the method's name and, from isOpen, either the open text or the
                // closed text.
                helper.setText(R.id.tvPayTypeName, item.name)
                        .setText(R.id.tvPayTypeStatus, getString(item.isOpen ? R.string.channel_open : R.string.channel_closed));
            }
        };
        recyPayType.setLayoutManager(new LinearLayoutManager(this));
        recyPayType.setAdapter(adapter);
        // The clicked item and this activity, as the Context, go to the presenter, which decides
        // what the click does.
        adapter.setOnItemClickListener((adapter, view, position) -> presenter.onPayTypeClick((MetropayType) adapter.getItem(position), this));
    }

    @Override
    public void initData() {
        presenter.loadPayTypes();
        // Runs after loadPayTypes has been requested, so a return from the union flow is also
        // handled on the first start.
        onUnionReturn(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        onUnionReturn(intent);
    }

    private void onUnionReturn(Intent intent) {
        String cardNo = intent.getStringExtra("cardNo");
        String code = intent.getStringExtra("code");
        // A card number takes precedence: when both extras are present only requestUnionAccess
        // runs, and with neither extra nothing happens.
        if (!TextUtils.isEmpty(cardNo)) {
            presenter.requestUnionAccess(cardNo);
        } else if (!TextUtils.isEmpty(code)) {
            presenter.checkAndReload(code);
        }
    }

    @Override
    public void showPayTypes(List<MetropayType> payTypes, String limitMessage) {
        // Replaces the whole list rather than appending to it.
        adapter.setNewData(payTypes);
        tvLimitMessage.setText(limitMessage);
    }

    @Override
    public void openUnionPage(String url) {
        // Opens the presenter's URL in the app's web view with an empty title.
        Navigator.openWebView(this, "", url);
    }

    @Override
    public void showFailure(String msg) {
        showMsg(msg);
    }
}
