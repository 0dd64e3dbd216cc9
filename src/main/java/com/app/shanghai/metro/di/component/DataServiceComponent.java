package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.SJBusTestActvity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment;
import com.app.shanghai.metro.ui.payset.PaySetActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOpenListActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityActivity;
import com.app.shanghai.metro.ui.ridingrecord.SjRidingRecordFragment;
import com.app.shanghai.metro.ui.ridingrecord.XiaMenRecordFragment;

import dagger.Component;

/**
 * The screens' component: it takes ApiService and AppBaseInfoUtil from BaseComponent and injects
 * the presenters into the screens, one inject method per screen.
 */
@Component(dependencies = BaseComponent.class)
public interface DataServiceComponent {
    void inject(MainActivity activity);

    // third-city ride codes (issue 8)
    void inject(SJBusTicketFragment fragment);

    void inject(NingBoTicketFragment fragment);

    void inject(CityTicketFragment fragment);

    void inject(SuZhouOpenFragment fragment);

    void inject(ThirdCityCommonOpenActivity activity);

    void inject(SJBusOpenActivity activity);

    void inject(SJBusTestActvity activity);

    // issue 10: pay settings and riding records
    void inject(PaySetActivity activity);

    void inject(PaySetOpenListActivity activity);

    void inject(PaySetOtherCityActivity activity);

    void inject(SjRidingRecordFragment fragment);

    void inject(XiaMenRecordFragment fragment);
}
