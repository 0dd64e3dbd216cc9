/*
 * The view side receives the loaded methods with their limit text, a URL to open, or a failure
 * message. The presenter side loads the methods, reacts to clicks, and handles the two extras that
 * come back from the union flow.
 */
package com.app.shanghai.metro.ui.payset;

import android.content.Context;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;
import com.app.shanghai.metro.output.MetropayType;

import java.util.List;

/**
 * Contract between the Shanghai pay-method screen (PaySetActivity) and PaySetPresenter.
 */
public interface PaySetContract {
    interface View extends BaseView {
        void openUnionPage(String url);

        void showFailure(String msg);

        void showPayTypes(List<MetropayType> payTypes, String limitMessage);
    }

    /**
     * Its abstract methods are package-private, so only a presenter in this package can implement
     * them.
     */
    abstract class Presenter extends BasePresenter<View> {
        abstract void loadPayTypes();

        abstract void requestUnionAccess(String cardNo);

        abstract void onPayTypeClick(MetropayType payType, Context context);

        abstract void checkAndReload(String code);
    }
}
