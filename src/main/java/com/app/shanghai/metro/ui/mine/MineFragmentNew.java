/*
 * Shows the rider's profile header and the account entries on the mine tab, and sends each tap to
 * its screen. Each time the tab becomes visible, onVisible first paints the profile cached in
 * AppUserInfoUitl. If the rider is signed in, it then asks the presenter for the server copy,
 * which comes back through showUserInfo. Taps go through onClick. Sign-out is confirmed in a
 * dialog and then repaints the tab as signed out. Every other id goes to the static open, which
 * sends the entries that need an account to the sign-in screen while nobody is signed in.
 */
package com.app.shanghai.metro.ui.mine;

import android.app.Activity;
import android.text.TextUtils;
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
import com.app.shanghai.metro.widget.MessageDialog;
import com.bumptech.glide.Glide;

/**
 * 我的: the rider's profile (the cached one at once, then the server's) and the entries of the
 * account. Entries of the account open the sign-in screen while nobody is signed in.
 */
public class MineFragmentNew extends BaseFragment implements MineContract.MineView {

    /**
     * Must be set before createPresenter, which attaches this fragment to it. open also uses it to
     * fetch the customer-service url.
     */
    MinePresenterImpl presenter;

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
    TextView layMyRights;
    @BindView(R.id.view_myRights)
    View viewMyRights;
    @BindView(R.id.rl_myRights)
    View viewMyRightsBottom;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_mine_new;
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
        // Read on every visit rather than kept in a field, so a sign-in or sign-out made on
        // another screen shows up when the tab comes back.
        boolean login = AppUserInfoUitl.getInstance().isLogin();
        getView().findViewById(R.id.tv_signout).setVisibility(login ? View.VISIBLE : View.GONE);
        // A rider who is signed in but has no cached profile falls to the else branch. The tab
        // then shows the not-signed-in text and no avatar until loadUserInfo answers.
        if (login && AppUserInfoUitl.getInstance().getUserInfo() != null) {
            showUserInfo(AppUserInfoUitl.getInstance().getUserInfo());
        } else {
            mTvNickName.setText(R.string.mine_not_login);
            mImgUserHead.setImageDrawable(null);
        }
        // The server copy is requested only for a signed-in rider. When it arrives, showUserInfo
        // overwrites the cached values.
        if (login) {
            presenter.loadUserInfo();
        }
    }

    @Override
    public void showUserInfo(GetUserInfoRes data) {
        showUser(this, data, mTvNickName, mImgUserHead);
    }

    @Override
    public void showCustomerServiceUrl(String serviceUrl) {
        Navigator.openWebPage(getActivity(), getString(R.string.mine_customer_service), serviceUrl);
    }

    @OnClick({R.id.ly_tickets_record, R.id.tv_order, R.id.tv_collection, R.id.tv_address, R.id.tv_volunteer,
            R.id.tv_lost_and_found, R.id.tv_feedback, R.id.tv_about_us, R.id.tv_online_customer_service,
            R.id.tv_trip_remind, R.id.tv_my_wallet, R.id.lay_user_info, R.id.ly_myRights, R.id.tv_menu_item, R.id.tv_signout})
    void onClick(View v) {
        if (v.getId() == R.id.tv_signout) {
            // The sign-out happens only in the dialog's confirm callback. onVisible(false) then
            // repaints the tab, which now hides the sign-out row and shows the not-signed-in
            // header.
            new MessageDialog(getActivity(), getString(R.string.tips), getString(R.string.mine_signout_confirm), true, () -> {
                AppUserInfoUitl.getInstance().loginOut();
                onVisible(false);
            }).show();
        } else {
            open(getActivity(), presenter, v.getId());
        }
    }

    /**
     * An empty nickName falls back to userMobile. When headImgUrl is empty, the image view is left
     * untouched, so an avatar loaded earlier stays in place.
     */
    static void showUser(BaseFragment fragment, GetUserInfoRes data, TextView nickName, ImageView head) {
        nickName.setText(!TextUtils.isEmpty(data.nickName) ? data.nickName : data.userMobile);
        if (!TextUtils.isEmpty(data.headImgUrl)) {
            Glide.with(fragment).load(data.headImgUrl).into(head);
        }
    }

    /** The screen of an entry of the mine tab (the account's entries ask for sign-in first). */
    static void open(Activity activity, MinePresenterImpl presenter, int id) {
        // Read before the first switch but used only after it. Every entry in the first switch
        // opens whether or not the rider is signed in.
        boolean login = AppUserInfoUitl.getInstance().isLogin();
        switch (id) {
            case R.id.tv_online_customer_service:
                presenter.loadServiceUrl();
                return;
            case R.id.tv_volunteer:
                Navigator.startNativePage(activity, "volunteer");
                return;
            case R.id.tv_lost_and_found:
                Navigator.startNativePage(activity, "lostAndFound");
                return;
            case R.id.tv_feedback:
                Navigator.startNativePage(activity, "feedback");
                return;
            case R.id.tv_about_us:
                Navigator.startNativePage(activity, "aboutUs");
                return;
            case R.id.tv_trip_remind:
                Navigator.startTravelRemind(activity);
                return;
            case R.id.tv_right_title:
                Navigator.startLanguage(activity);
                return;
        }
        // For example, tapping tv_order while signed out matches nothing in the first switch,
        // reaches this check and opens sign-in instead of the order page. While signed in, an id
        // found in neither switch does nothing.
        if (!login) {
            Navigator.startLogin(activity);
            return;
        }
        switch (id) {
            case R.id.lay_user_info:
                Navigator.startUserInfo(activity);
                break;
            case R.id.ly_tickets_record:
                Navigator.openTravelRecord(activity);
                break;
            case R.id.tv_order:
                Navigator.startNativePage(activity, "order");
                break;
            case R.id.tv_address:
                Navigator.startNativePage(activity, "address");
                break;
            case R.id.tv_collection:
                Navigator.startCollectSetting(activity);
                break;
            case R.id.tv_my_wallet:
                Navigator.startMyWallet(activity);
                break;
            case R.id.ly_myRights:
                Navigator.startMyRights(activity);
                break;
            case R.id.tv_menu_item:
                Navigator.startIntelligentBuilding(activity);
                break;
        }
    }
}
