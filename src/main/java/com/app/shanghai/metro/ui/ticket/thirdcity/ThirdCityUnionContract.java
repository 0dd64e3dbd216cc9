/*
 * MVP contract for the union pay screen: the presenter loads a page URL, checks signing, loads bus
 * union info and binds a union id; the view receives an integer state or a URL.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

public interface ThirdCityUnionContract {
    interface UnionView extends BaseView {
        void showUnionState(int state);

        void openUnionPage(String url);
    }

    abstract class UnionPresenterBase extends BasePresenter<UnionView> {
        abstract void loadUnionPageUrl();

        abstract void checkSignStatus();

        abstract void loadBusUnionInfo(String unionId);

        abstract void bindUnion(String unionId);
    }
}
