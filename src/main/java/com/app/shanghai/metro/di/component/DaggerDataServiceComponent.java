package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.main.MainActivity_MembersInjector;
import com.app.shanghai.metro.ui.main.MainPresenter;
import com.app.shanghai.metro.ui.main.MainPresenter_Factory;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DaggerDataServiceComponent implements DataServiceComponent {
  private Provider<ApiService> getApiServiceProvider;

  private Provider<AppBaseInfoUtil> getAppBaseInfoUtilProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  private MembersInjector<MainActivity> mainActivityMembersInjector;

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
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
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
