/*
 * Defines the view and presenter contract for this package: the View2 view exposes setters for
 * loading, content, messages, title, enabled state, errors and visibility, and the presenter loads
 * data and reacts to a loaded order number.
 */
package com.app.shanghai.metro.ui.ticket.open;

import com.app.shanghai.metro.base.BasePresenter;
import com.app.shanghai.metro.base.BaseView;

public interface OpenContract {

    interface View2 extends BaseView {
        void setLoading(boolean pullToRefresh);
        void showContent();
        void showMessage(String msg);
        void showTitle(String txt);
        void setEnabled(boolean pullToRefresh);
        void showError(String text);

        void setVisible(boolean pullToRefresh);
    }
    abstract class Presenter extends BasePresenter<View2> {
        abstract void onOrderLoaded(String orderNo);
        abstract void loadData();
    }
}
