/*
 * Pairs the city-picker view, which shows a list of QrMarchant, with an abstract presenter whose
 * loadMerchants starts loading that list.
 */
package com.app.shanghai.metro.ui.payset.other;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.QrMarchant;

import java.util.List;

public interface PaySetOtherCityContract {
    interface View2 extends BaseView {
        void showMerchants(List<QrMarchant> merchants);
    }


    abstract class Presenter extends BasePresenter<View2> {
        abstract void loadMerchants();
    }
}
