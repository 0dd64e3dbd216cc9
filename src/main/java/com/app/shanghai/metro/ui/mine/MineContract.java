/*
 * Pairs a view that shows user info and a customer service URL with a presenter, bound to that
 * view type, that must load the URL.
 */
package com.app.shanghai.metro.ui.mine;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.GetUserInfoRes;

public interface MineContract {
    interface MineView extends BaseView {

        void showUserInfo(GetUserInfoRes data);

        void showCustomerServiceUrl(String serviceUrl);
    }

    abstract class MinePresenter extends BasePresenter<MineView> {
        abstract void loadServiceUrl();
    }
}
