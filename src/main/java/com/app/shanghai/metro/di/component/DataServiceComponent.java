package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.SJBusTestActvity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment;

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
}
