package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsActivity;
import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsActivity_MembersInjector;
import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsPresenter;
import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsPresenter_Factory;
import com.app.shanghai.metro.ui.goout.TripFragmentNew;
import com.app.shanghai.metro.ui.goout.TripFragmentNew_MembersInjector;
import com.app.shanghai.metro.ui.goout.TripPresenter;
import com.app.shanghai.metro.ui.goout.TripPresenter_Factory;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.home.HomeFragmentNew_MembersInjector;
import com.app.shanghai.metro.ui.home.HomePresenter;
import com.app.shanghai.metro.ui.home.HomePresenterFactory;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.main.MainActivity_MembersInjector;
import com.app.shanghai.metro.ui.main.MainPresenter;
import com.app.shanghai.metro.ui.main.MainPresenter_Factory;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDataServiceComponent implements DataServiceComponent {
  private Provider<ApiService> getApiServiceProvider;

  private Provider<AppBaseInfoUtil> getAppBaseInfoUtilProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

  // issue 6: home tab, trip tab, train details
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragmentNew> homeFragmentNewMembersInjector;

  private Provider<TripPresenter> tripPresenterProvider;

  private MembersInjector<TripFragmentNew> tripFragmentNewMembersInjector;

  private Provider<TrainDetailsPresenter> trainDetailsPresenterProvider;

  private MembersInjector<TrainDetailsActivity> trainDetailsActivityMembersInjector;

  private DaggerDataServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    this.getApiServiceProvider =
        new Factory<ApiService>() {
          private final BaseComponent baseComponent = builder.baseComponent;

          @Override
          public ApiService get() {
            return Preconditions.checkNotNull(
                baseComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.getAppBaseInfoUtilProvider =
        new Factory<AppBaseInfoUtil>() {
          private final BaseComponent baseComponent = builder.baseComponent;

          @Override
          public AppBaseInfoUtil get() {
            return Preconditions.checkNotNull(
                baseComponent.getAppBaseInfoUtil(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    this.mainPresenterProvider = MainPresenter_Factory.create(getApiServiceProvider);

    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainPresenterProvider, getAppBaseInfoUtilProvider);

    // issue 6: home tab, trip tab, train details
    this.homePresenterProvider =
        HomePresenterFactory.create(
            MembersInjectors.<HomePresenter>noOp(), getApiServiceProvider, getAppBaseInfoUtilProvider);

    this.homeFragmentNewMembersInjector = HomeFragmentNew_MembersInjector.create(homePresenterProvider);

    this.tripPresenterProvider = TripPresenter_Factory.create(getApiServiceProvider);

    this.tripFragmentNewMembersInjector = TripFragmentNew_MembersInjector.create(tripPresenterProvider);

    this.trainDetailsPresenterProvider =
        TrainDetailsPresenter_Factory.create(
            MembersInjectors.<TrainDetailsPresenter>noOp(), getApiServiceProvider);

    this.trainDetailsActivityMembersInjector =
        TrainDetailsActivity_MembersInjector.create(trainDetailsPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  // issue 6: home tab, trip tab, train details
  @Override
  public void inject(HomeFragmentNew fragment) {
    homeFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripFragmentNew fragment) {
    tripFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TrainDetailsActivity activity) {
    trainDetailsActivityMembersInjector.injectMembers(activity);
  }

  public static final class Builder {
    private BaseComponent baseComponent;

    private Builder() {}

    public DataServiceComponent build() {
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataServiceComponent(this);
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
