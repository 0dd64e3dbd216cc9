package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsActivity;
import com.app.shanghai.metro.ui.goout.TripFragmentNew;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.main.MainActivity;

import dagger.Component;

/**
 * The screens' component: it takes ApiService and AppBaseInfoUtil from BaseComponent and injects
 * the presenters into the screens, one inject method per screen.
 */
@Component(dependencies = BaseComponent.class)
public interface DataServiceComponent {
    void inject(MainActivity activity);

    // issue 6: home tab, trip tab, train details
    void inject(HomeFragmentNew fragment);

    void inject(TripFragmentNew fragment);

    void inject(TrainDetailsActivity activity);
}
