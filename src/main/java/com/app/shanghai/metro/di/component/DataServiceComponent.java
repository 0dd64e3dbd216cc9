package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypeFragment;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.outsuccess.OutSuccessActivity;

import dagger.Component;

/**
 * The screens' component: it takes ApiService and AppBaseInfoUtil from BaseComponent and injects
 * the presenters into the screens, one inject method per screen.
 */
@Component(dependencies = BaseComponent.class)
public interface DataServiceComponent {
    void inject(MainActivity activity);

    // issue 7: the ticket tab, the exit page, opening the ride code through a third party
    void inject(TicketFragmentNew fragment);

    void inject(OutSuccessActivity activity);

    void inject(ThirdPayTypeFragment fragment);

    void inject(ThridOpenRidingActivity activity);
}
