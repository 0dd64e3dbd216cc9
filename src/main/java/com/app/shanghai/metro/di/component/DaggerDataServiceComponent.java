package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.main.MainActivity_MembersInjector;
import com.app.shanghai.metro.ui.main.MainPresenter;
import com.app.shanghai.metro.ui.main.MainPresenter_Factory;
import com.app.shanghai.metro.utils.AppBaseInfoUtil;
import com.app.shanghai.metro.ui.SJBusTestActvity;
import com.app.shanghai.metro.ui.SJBusTestActvity_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusOpenActivityMembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragmentMembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivityMembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityPaySignPresenterFactory;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityTicketPresenterFactory;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityUnionPresenterFactory;
import com.app.shanghai.metro.ui.ticket.thirdcity.TicketQrPresenter_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingboQrCodePresenter_Factory;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment_MembersInjector;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenPresenter_Factory;
import com.app.shanghai.metro.ui.payset.PaySetActivity;
import com.app.shanghai.metro.ui.payset.PaySetActivity_MembersInjector;
import com.app.shanghai.metro.ui.payset.PaySetPresenter;
import com.app.shanghai.metro.ui.payset.PaySetPresenterFactory;
import com.app.shanghai.metro.ui.payset.other.PaySetOpenListActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOpenListActivity_MembersInjector;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityActivity_MembersInjector;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityPresenter;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityPresenter_Factory;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherPresenter;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherPresenter_Factory;
import com.app.shanghai.metro.ui.ridingrecord.RidingRecordPresenter;
import com.app.shanghai.metro.ui.ridingrecord.RidingRecordPresenter_Factory;
import com.app.shanghai.metro.ui.ridingrecord.SjRidingRecordFragment;
import com.app.shanghai.metro.ui.ridingrecord.SjRidingRecordFragment_MembersInjector;
import com.app.shanghai.metro.ui.ridingrecord.XiaMenRecordFragment;
import com.app.shanghai.metro.ui.ridingrecord.XiaMenRecordFragment_MembersInjector;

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

  // third-city ride codes (issue 8)
  private MembersInjector<SJBusTicketFragment> sJBusTicketFragmentMembersInjector;

  private MembersInjector<NingBoTicketFragment> ningBoTicketFragmentMembersInjector;

  private MembersInjector<CityTicketFragment> cityTicketFragmentMembersInjector;

  private MembersInjector<SuZhouOpenFragment> suZhouOpenFragmentMembersInjector;

  private MembersInjector<ThirdCityCommonOpenActivity> thirdCityCommonOpenActivityMembersInjector;

  private MembersInjector<SJBusOpenActivity> sJBusOpenActivityMembersInjector;

  private MembersInjector<SJBusTestActvity> sJBusTestActvityMembersInjector;

  // issue 10: pay settings and riding records
  private Provider<PaySetPresenter> paySetPresenterProvider;

  private MembersInjector<PaySetActivity> paySetActivityMembersInjector;

  private Provider<PaySetOtherPresenter> paySetOtherPresenterProvider;

  private MembersInjector<PaySetOpenListActivity> paySetOpenListActivityMembersInjector;

  private Provider<PaySetOtherCityPresenter> paySetOtherCityPresenterProvider;

  private MembersInjector<PaySetOtherCityActivity> paySetOtherCityActivityMembersInjector;

  private Provider<RidingRecordPresenter> ridingRecordPresenterProvider;

  private MembersInjector<SjRidingRecordFragment> sjRidingRecordFragmentMembersInjector;

  private MembersInjector<XiaMenRecordFragment> xiaMenRecordFragmentMembersInjector;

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

    // third-city ride codes (issue 8)
    this.sJBusTicketFragmentMembersInjector =
        SJBusTicketFragmentMembersInjector.create(
            ThirdCityTicketPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    this.ningBoTicketFragmentMembersInjector =
        NingBoTicketFragment_MembersInjector.create(
            NingboQrCodePresenter_Factory.create(MembersInjectors.noOp(), getApiServiceProvider));
    this.cityTicketFragmentMembersInjector =
        CityTicketFragment_MembersInjector.create(TicketQrPresenter_Factory.create(getApiServiceProvider));
    this.suZhouOpenFragmentMembersInjector =
        SuZhouOpenFragment_MembersInjector.create(
            SuZhouOpenPresenter_Factory.create(MembersInjectors.noOp(), getApiServiceProvider));
    this.thirdCityCommonOpenActivityMembersInjector =
        ThirdCityCommonOpenActivityMembersInjector.create(
            ThirdCityPaySignPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    this.sJBusOpenActivityMembersInjector =
        SJBusOpenActivityMembersInjector.create(
            ThirdCityUnionPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    this.sJBusTestActvityMembersInjector =
        SJBusTestActvity_MembersInjector.create(
            ThirdCityTicketPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));

    // issue 10: pay settings and riding records
    this.paySetPresenterProvider =
        PaySetPresenterFactory.create(MembersInjectors.<PaySetPresenter>noOp(), getApiServiceProvider);

    this.paySetActivityMembersInjector = PaySetActivity_MembersInjector.create(paySetPresenterProvider);

    this.paySetOtherPresenterProvider =
        PaySetOtherPresenter_Factory.create(MembersInjectors.<PaySetOtherPresenter>noOp(), getApiServiceProvider);

    this.paySetOpenListActivityMembersInjector =
        PaySetOpenListActivity_MembersInjector.create(paySetOtherPresenterProvider);

    this.paySetOtherCityPresenterProvider =
        PaySetOtherCityPresenter_Factory.create(MembersInjectors.<PaySetOtherCityPresenter>noOp(), getApiServiceProvider);

    this.paySetOtherCityActivityMembersInjector =
        PaySetOtherCityActivity_MembersInjector.create(paySetOtherCityPresenterProvider);

    this.ridingRecordPresenterProvider =
        RidingRecordPresenter_Factory.create(MembersInjectors.<RidingRecordPresenter>noOp(), getApiServiceProvider);

    this.sjRidingRecordFragmentMembersInjector =
        SjRidingRecordFragment_MembersInjector.create(ridingRecordPresenterProvider);

    this.xiaMenRecordFragmentMembersInjector =
        XiaMenRecordFragment_MembersInjector.create(ridingRecordPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    mainActivityMembersInjector.injectMembers(activity);
  }

  // third-city ride codes (issue 8)
  @Override
  public void inject(SJBusTicketFragment fragment) {
    sJBusTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NingBoTicketFragment fragment) {
    ningBoTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CityTicketFragment fragment) {
    cityTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SuZhouOpenFragment fragment) {
    suZhouOpenFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(ThirdCityCommonOpenActivity activity) {
    thirdCityCommonOpenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SJBusOpenActivity activity) {
    sJBusOpenActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SJBusTestActvity activity) {
    sJBusTestActvityMembersInjector.injectMembers(activity);
  }

  // issue 10: pay settings and riding records
  @Override
  public void inject(PaySetActivity activity) {
    paySetActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaySetOpenListActivity activity) {
    paySetOpenListActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(PaySetOtherCityActivity activity) {
    paySetOtherCityActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(SjRidingRecordFragment fragment) {
    sjRidingRecordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(XiaMenRecordFragment fragment) {
    xiaMenRecordFragmentMembersInjector.injectMembers(fragment);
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
