/*
 * Dagger factory for the presenter: get() builds a TrainDetailsPresenter around an ApiService
 * taken from the provider, then runs the members injector on it. The static create() builds the
 * factory. The constructor asserts that both dependencies are non-null, and those checks run only
 * when Java assertions are enabled.
 */
package com.app.shanghai.metro.ui.arrivalreminding.traindetails;

import com.app.shanghai.metro.api.ApiService;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import javax.inject.Provider;

public final class TrainDetailsPresenter_Factory implements Factory<TrainDetailsPresenter> {
    private final MembersInjector<TrainDetailsPresenter> membersInjector;
    private final Provider<ApiService> apiServiceProvider;


    @Override
    public TrainDetailsPresenter get() {
        return createPresenter();
    }

    public TrainDetailsPresenter_Factory(MembersInjector<TrainDetailsPresenter> membersInjector, Provider<ApiService> apiServiceProvider) {
        assert membersInjector != null;
        this.membersInjector = membersInjector;
        assert apiServiceProvider != null;
        this.apiServiceProvider = apiServiceProvider;
    }

    public TrainDetailsPresenter createPresenter() {
        // Each call constructs a new presenter, so every injection site gets its own instance with
        // its own isLoading state.
        return MembersInjectors.injectMembers(membersInjector,new TrainDetailsPresenter(apiServiceProvider.get()));
    }

    public static Factory<TrainDetailsPresenter> create(
            MembersInjector<TrainDetailsPresenter> membersInjector, Provider<ApiService> apiServiceProvider)  {
        return new TrainDetailsPresenter_Factory(membersInjector, apiServiceProvider);
    }


}
