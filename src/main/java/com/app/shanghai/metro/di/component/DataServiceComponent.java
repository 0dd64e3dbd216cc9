package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.main.MainActivity;

import dagger.Component;

/**
 * The screens' component: it takes ApiService and AppBaseInfoUtil from BaseComponent and injects
 * the presenters into the screens, one inject method per screen.
 */
@Component(dependencies = BaseComponent.class)
public interface DataServiceComponent {
    void inject(MainActivity activity);
}
