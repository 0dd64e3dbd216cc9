/*
 * Defines the pair for opening Suzhou payment. The presenter checks the bind status and activates
 * the city card or UnionPay. The view reacts by opening a card page, showing a bind URL, marking
 * payment opened or showing success.
 */
package com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

public interface SuZhouOpenContract {
    interface View2 extends BaseView {
        void onNeedOpenCard();

        void showOpenSuccess();

        void showBindTip(String url);

        void markPayOpened();
    }

    abstract class Presenter extends BasePresenter<View2> {
        abstract void checkBindStatus();

        abstract void activateCityCard();

        abstract void activateUnionPay();
    }
}
