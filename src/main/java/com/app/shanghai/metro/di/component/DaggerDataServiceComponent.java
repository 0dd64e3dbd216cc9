package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.main.MainActivity_MembersInjector;
import com.app.shanghai.metro.ui.main.MainPresenter;
import com.app.shanghai.metro.ui.main.MainPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew_MembersInjector;
import com.app.shanghai.metro.ui.ticket.TicketPresenter;
import com.app.shanghai.metro.ui.ticket.TicketPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.insuccess.InSuccessPresenter;
import com.app.shanghai.metro.ui.ticket.insuccess.InSuccessPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypeFragment;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypeFragmentMembersInjector;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypePresenter;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypePresenterFactory;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingActivityMembersInjector;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingPresenter;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.outsuccess.OutSuccessActivity;
import com.app.shanghai.metro.ui.ticket.outsuccess.OutSuccessActivityMembersInjector;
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

  // issue 7
  private Provider<TicketPresenter> ticketPresenterProvider;

  private MembersInjector<TicketFragmentNew> ticketFragmentNewMembersInjector;

  private Provider<InSuccessPresenter> inSuccessPresenterProvider;

  private MembersInjector<OutSuccessActivity> outSuccessActivityMembersInjector;

  private Provider<ThirdPayTypePresenter> thirdPayTypePresenterProvider;

  private MembersInjector<ThirdPayTypeFragment> thirdPayTypeFragmentMembersInjector;

  private Provider<ThridOpenRidingPresenter> thridOpenRidingPresenterProvider;

  private MembersInjector<ThridOpenRidingActivity> thridOpenRidingActivityMembersInjector;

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

    // issue 7
    this.ticketPresenterProvider = TicketPresenter_Factory.create(getApiServiceProvider);

    this.ticketFragmentNewMembersInjector = TicketFragmentNew_MembersInjector.create(ticketPresenterProvider);

    this.inSuccessPresenterProvider = InSuccessPresenter_Factory.create(getApiServiceProvider);

    this.outSuccessActivityMembersInjector = OutSuccessActivityMembersInjector.create(inSuccessPresenterProvider);

    this.thirdPayTypePresenterProvider =
        ThirdPayTypePresenterFactory.create(
            MembersInjectors.<ThirdPayTypePresenter>noOp(), getApiServiceProvider);

    this.thirdPayTypeFragmentMembersInjector =
        ThirdPayTypeFragmentMembersInjector.create(thirdPayTypePresenterProvider);

    this.thridOpenRidingPresenterProvider = ThridOpenRidingPresenter_Factory.create(getApiServiceProvider);

    this.thridOpenRidingActivityMembersInjector =
        ThridOpenRidingActivityMembersInjector.create(thridOpenRidingPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  // issue 7
  @Override
  public void inject(TicketFragmentNew fragment) {
    ticketFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OutSuccessActivity activity) {
    outSuccessActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(ThirdPayTypeFragment fragment) {
    thirdPayTypeFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ThridOpenRidingActivity activity) {
    thridOpenRidingActivityMembersInjector.injectMembers(activity);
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
