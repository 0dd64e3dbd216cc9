/*
 * Shows the mine tab and hands every tap to MineFragmentNew.open, together with the presenter and
 * the tapped view's id. It reuses MineFragmentNew.showUser to draw the profile. Views are bound
 * through Butter Knife, and the presenter is attached to this view in createPresenter. On each
 * show, a signed-in rider with a cached profile sees that profile at once while the presenter
 * loads it again. Otherwise only the not-signed-in label is set.
 */
package com.app.shanghai.metro.ui.mine;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.app.shanghai.metro.Navigator;
import com.app.shanghai.metro.R;
import com.app.shanghai.metro.base.BaseFragment;
import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.di.component.DataServiceComponent;
import com.app.shanghai.metro.output.GetUserInfoRes;
import com.app.shanghai.metro.utils.AppUserInfoUitl;

/**
 * The older mine tab: a title bar whose right title opens the language choice, the same entries
 * as MineFragmentNew without sign-out.
 */
public class MineFragment extends BaseFragment implements MineContract.MineView {

    /**
     * Used by createPresenter and by every tap, so it must be set before createPresenter runs.
     */
    MinePresenterImpl presenter;

    /**
     * Filled by Butter Knife from the ids in their annotations when the view is bound.
     */
    @BindView(R.id.tv_left_title)
    TextView mTvLeftTitle;
    @BindView(R.id.tv_right_title)
    TextView mTvRightTitle;
    @BindView(R.id.img_user_head)
    ImageView mImgUserHead;
    @BindView(R.id.tv_nickname)
    TextView mTvNickName;
    @BindView(R.id.ly_tickets_record)
    TextView tvTicketsRecord;
    @BindView(R.id.tv_order)
    TextView tvOrder;
    @BindView(R.id.tv_collection)
    TextView tvCollection;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_volunteer)
    TextView tvVolunteer;
    @BindView(R.id.tv_lost_and_found)
    TextView tvLostAndFound;
    @BindView(R.id.tv_feedback)
    TextView tvFeedBack;
    @BindView(R.id.tv_about_us)
    TextView tvAboutInfo;
    @BindView(R.id.tv_online_customer_service)
    TextView tvMenber;
    @BindView(R.id.tv_trip_remind)
    TextView tvTripRemind;
    @BindView(R.id.tv_my_wallet)
    TextView mTvMyWallet;
    @BindView(R.id.lay_user_info)
    LinearLayout layUserInfo;
    @BindView(R.id.ly_miles)
    FrameLayout layMiles;
    @BindView(R.id.ly_myRights)
    LinearLayout layMyRights;
    @BindView(R.id.view_myRights)
    View viewMyRights;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    public void injectDependencies() {
        getComponent(DataServiceComponent.class).inject(this);
    }

    @Override
    public BasePresenter createPresenter() {
        presenter.attachView(this);
        return presenter;
    }

    @Override
    public void onVisible(boolean first) {
        // Both checks must pass, since isLogin alone does not guarantee a cached profile. The
        // cached profile is drawn first, and then loadUserInfo asks for a fresh one.
        if (AppUserInfoUitl.getInstance().isLogin() && AppUserInfoUitl.getInstance().getUserInfo() != null) {
            showUserInfo(AppUserInfoUitl.getInstance().getUserInfo());
            presenter.loadUserInfo();
        } else {
            // The signed-out branch changes only the name; the head image keeps whatever was last
            // drawn.
            mTvNickName.setText(R.string.mine_not_login);
        }
    }

    @Override
    public void showUserInfo(GetUserInfoRes data) {
        MineFragmentNew.showUser(this, data, mTvNickName, mImgUserHead);
    }

    @Override
    public void showCustomerServiceUrl(String serviceUrl) {
        // Opens the address the presenter passes in, titled with mine_customer_service.
        Navigator.openWebPage(getActivity(), getString(R.string.mine_customer_service), serviceUrl);
    }

    /**
     * One handler serves all fourteen listed ids, and MineFragmentNew.open decides from the id
     * what to open. A new entry needs its id added both here and there.
     */
    @OnClick({R.id.tv_right_title, R.id.ly_tickets_record, R.id.tv_order, R.id.tv_collection, R.id.tv_address, R.id.tv_volunteer,
            R.id.tv_lost_and_found, R.id.tv_feedback, R.id.tv_about_us, R.id.tv_online_customer_service,
            R.id.tv_trip_remind, R.id.tv_my_wallet, R.id.lay_user_info, R.id.ly_myRights})
    void onClick(View v) {
        MineFragmentNew.open(getActivity(), presenter, v.getId());
    }
}
