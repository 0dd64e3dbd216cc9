/*
 * Wires the app's activities and fragments to their presenters. Every presenter factory created
 * here is built on the ApiService that a BaseComponent supplies, and the main and home screens
 * also get its AppBaseInfoUtil. The Builder takes the BaseComponent and build() runs the
 * constructor. initialize() then creates each provider and members injector once, in dependency
 * order, and keeps them in fields. Each inject(...) overload hands the given object to its stored
 * injector, which fills the object's fields from those providers. Nothing in this class wraps a
 * provider in DoubleCheck, so any reuse of a presenter instance rests on the factories alone.
 */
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

import com.app.shanghai.metro.ui.mine.MineFragment;
import com.app.shanghai.metro.ui.mine.MineFragmentNew;
import com.app.shanghai.metro.ui.mine.MineFragmentNew_MembersInjector;
import com.app.shanghai.metro.ui.mine.MineFragment_MembersInjector;
import com.app.shanghai.metro.ui.mine.MinePresenterImpl;
import com.app.shanghai.metro.ui.mine.MinePresenterImpl_Factory;
import com.app.shanghai.metro.ui.mine.collect.CollectActivity;
import com.app.shanghai.metro.ui.mine.collect.CollectActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.collect.CollectPresenter_Factory;
import com.app.shanghai.metro.ui.mine.intelligentbuilding.IntelligentBuildingActivity;
import com.app.shanghai.metro.ui.mine.intelligentbuilding.IntelligentBuildingActivity_MembersInjector;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoActivity;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoActivityMembersInjector;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoPresenterFactory;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct_MembersInjector;
import com.app.shanghai.metro.ui.mine.wallet.WalletPresenter_Factory;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsActivity;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsActivity_MembersInjector;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsNoConpusActivity;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsNoConpusActivity_MembersInjector;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsPresenter;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsPresenter_Factory;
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
  /**
   * Adapts BaseComponent.getApiService() to a Provider. Every presenter factory below receives
   * this one provider object, so it is the only path from this component to the network service.
   */
  private Provider<ApiService> getApiServiceProvider;

  /**
   * Adapts BaseComponent.getAppBaseInfoUtil(). It is read only by the MainActivity injector and
   * the home presenter factory.
   */
  private Provider<AppBaseInfoUtil> getAppBaseInfoUtilProvider;

  private Provider<MainPresenter> mainPresenterProvider;

  /**
   * Built from a provider, not an instance, so each injectMembers call asks mainPresenterProvider
   * for a presenter afresh.
   */
  private MembersInjector<MainActivity> mainActivityMembersInjector;

  // the ticket tab, the exit page, opening the ride code through a third party
  private Provider<TicketPresenter> ticketPresenterProvider;

  private MembersInjector<TicketFragmentNew> ticketFragmentNewMembersInjector;

  private Provider<InSuccessPresenter> inSuccessPresenterProvider;

  private MembersInjector<OutSuccessActivity> outSuccessActivityMembersInjector;

  private Provider<ThirdPayTypePresenter> thirdPayTypePresenterProvider;

  private MembersInjector<ThirdPayTypeFragment> thirdPayTypeFragmentMembersInjector;

  private Provider<ThridOpenRidingPresenter> thridOpenRidingPresenterProvider;

  private MembersInjector<ThridOpenRidingActivity> thridOpenRidingActivityMembersInjector;

  // third-city ride codes
  private MembersInjector<SJBusTicketFragment> sJBusTicketFragmentMembersInjector;

  /**
   * The third-city injectors have no presenter field beside them. initialize() builds each one's
   * presenter factory inline, so no other member of this class can reach those factories.
   */
  private MembersInjector<NingBoTicketFragment> ningBoTicketFragmentMembersInjector;

  private MembersInjector<CityTicketFragment> cityTicketFragmentMembersInjector;

  private MembersInjector<SuZhouOpenFragment> suZhouOpenFragmentMembersInjector;

  private MembersInjector<ThirdCityCommonOpenActivity> thirdCityCommonOpenActivityMembersInjector;

  private MembersInjector<SJBusOpenActivity> sJBusOpenActivityMembersInjector;

  private MembersInjector<SJBusTestActvity> sJBusTestActvityMembersInjector;

  // pay settings and riding records
  private Provider<PaySetPresenter> paySetPresenterProvider;

  private MembersInjector<PaySetActivity> paySetActivityMembersInjector;

  private Provider<PaySetOtherPresenter> paySetOtherPresenterProvider;

  private MembersInjector<PaySetOpenListActivity> paySetOpenListActivityMembersInjector;

  private Provider<PaySetOtherCityPresenter> paySetOtherCityPresenterProvider;

  private MembersInjector<PaySetOtherCityActivity> paySetOtherCityActivityMembersInjector;

  /**
   * One provider serves both riding record fragments. This class adds no caching, so whether the
   * two fragments share a presenter instance depends on the factory.
   */
  private Provider<RidingRecordPresenter> ridingRecordPresenterProvider;

  private MembersInjector<SjRidingRecordFragment> sjRidingRecordFragmentMembersInjector;

  private MembersInjector<XiaMenRecordFragment> xiaMenRecordFragmentMembersInjector;

  // the mine tab and the account screens
  private Provider<MinePresenterImpl> minePresenterImplProvider;

  /**
   * Both mine fragments draw their presenter from minePresenterImplProvider.
   */
  private MembersInjector<MineFragmentNew> mineFragmentNewMembersInjector;

  private MembersInjector<MineFragment> mineFragmentMembersInjector;

  private MembersInjector<UserInfoActivity> userInfoActivityMembersInjector;

  private MembersInjector<CollectActivity> collectActivityMembersInjector;

  /**
   * Takes the ApiService provider directly, with no presenter between this activity and the
   * service.
   */
  private MembersInjector<IntelligentBuildingActivity> intelligentBuildingActivityMembersInjector;

  private MembersInjector<MyWalletAct> myWalletActMembersInjector;

  /**
   * Feeds the injectors of both rights-and-interests activities.
   */
  private Provider<MyRightsInterestsPresenter> myRightsInterestsPresenterProvider;

  private MembersInjector<MyRightsInterestsActivity> myRightsInterestsActivityMembersInjector;

  private MembersInjector<MyRightsInterestsNoConpusActivity> myRightsInterestsNoConpusActivityMembersInjector;

  // home tab, trip tab, train details
  private Provider<HomePresenter> homePresenterProvider;

  private MembersInjector<HomeFragmentNew> homeFragmentNewMembersInjector;

  private Provider<TripPresenter> tripPresenterProvider;

  private MembersInjector<TripFragmentNew> tripFragmentNewMembersInjector;

  private Provider<TrainDetailsPresenter> trainDetailsPresenterProvider;

  private MembersInjector<TrainDetailsActivity> trainDetailsActivityMembersInjector;

  /**
   * Private, so Builder.build() is the only way in, and build() runs only after checking that a
   * BaseComponent is set. The assert repeats that check only when Java assertions are enabled.
   */
  private DaggerDataServiceComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  /**
   * The only construction path. Call baseComponent(...) and then build().
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each assignment reads fields assigned above it. If the ApiService provider
   * were assigned lower, every factory created before it would receive null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Calls the BaseComponent on every get() rather than once. Whether callers see a single
    // ApiService instance therefore depends on how the BaseComponent provides it, for example
    // through the DoubleCheck wrapper in DaggerBaseComponent.
    this.getApiServiceProvider =
        new Factory<ApiService>() {
          // Copies the BaseComponent out of the builder when initialize() runs, so later get()
          // calls do not touch the builder.
          private final BaseComponent baseComponent = builder.baseComponent;

          @Override
          public ApiService get() {
            // If the BaseComponent returns null, this throws a NullPointerException with the
            // message below. Presenters can therefore only receive a non-null ApiService or no
            // call at all.
            return Preconditions.checkNotNull(
                baseComponent.getApiService(),
                "Cannot return null from a non-@Nullable component method");
          }
        };

    // The same adapter as above for AppBaseInfoUtil, with the same null check and message.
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

    // MainPresenter is built from the ApiService provider alone.
    this.mainPresenterProvider = MainPresenter_Factory.create(getApiServiceProvider);

    // MainActivity receives two things: a presenter and the AppBaseInfoUtil provider directly.
    this.mainActivityMembersInjector =
        MainActivity_MembersInjector.create(mainPresenterProvider, getAppBaseInfoUtilProvider);

    // the ticket tab, the exit page, opening the ride code through a third party
    this.ticketPresenterProvider = TicketPresenter_Factory.create(getApiServiceProvider);

    // The ticket tab fragment is injected with a TicketPresenter from the provider just above.
    this.ticketFragmentNewMembersInjector = TicketFragmentNew_MembersInjector.create(ticketPresenterProvider);

    this.inSuccessPresenterProvider = InSuccessPresenter_Factory.create(getApiServiceProvider);

    // OutSuccessActivity is injected with an InSuccessPresenter from the provider above.
    this.outSuccessActivityMembersInjector = OutSuccessActivityMembersInjector.create(inSuccessPresenterProvider);

    // MembersInjectors.noOp() injects nothing into the created presenter's own members. The
    // ApiService provider is the other input handed to this factory.
    this.thirdPayTypePresenterProvider =
        ThirdPayTypePresenterFactory.create(
            MembersInjectors.<ThirdPayTypePresenter>noOp(), getApiServiceProvider);

    // The fragment's injector draws its presenter from the ThirdPayTypePresenter provider above.
    this.thirdPayTypeFragmentMembersInjector =
        ThirdPayTypeFragmentMembersInjector.create(thirdPayTypePresenterProvider);

    this.thridOpenRidingPresenterProvider = ThridOpenRidingPresenter_Factory.create(getApiServiceProvider);

    // The activity gets its ThridOpenRidingPresenter from the provider just above.
    this.thridOpenRidingActivityMembersInjector =
        ThridOpenRidingActivityMembersInjector.create(thridOpenRidingPresenterProvider);

    // third-city ride codes
    this.sJBusTicketFragmentMembersInjector =
        SJBusTicketFragmentMembersInjector.create(
            ThirdCityTicketPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    // Like its third-city neighbours, this injector is given a presenter factory created inline
    // rather than one kept in a field.
    this.ningBoTicketFragmentMembersInjector =
        NingBoTicketFragment_MembersInjector.create(
            NingboQrCodePresenter_Factory.create(MembersInjectors.noOp(), getApiServiceProvider));
    // Unlike the other third-city factories, this one takes no members injector, only the
    // ApiService provider.
    this.cityTicketFragmentMembersInjector =
        CityTicketFragment_MembersInjector.create(TicketQrPresenter_Factory.create(getApiServiceProvider));
    this.suZhouOpenFragmentMembersInjector =
        SuZhouOpenFragment_MembersInjector.create(
            SuZhouOpenPresenter_Factory.create(MembersInjectors.noOp(), getApiServiceProvider));
    // The common third-city open activity gets its presenter from the pay-sign factory.
    this.thirdCityCommonOpenActivityMembersInjector =
        ThirdCityCommonOpenActivityMembersInjector.create(
            ThirdCityPaySignPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    // SJBusOpenActivity is given the union presenter factory, not the ticket presenter factory
    // that SJBusTicketFragment uses.
    this.sJBusOpenActivityMembersInjector =
        SJBusOpenActivityMembersInjector.create(
            ThirdCityUnionPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));
    // A second, separate ThirdCityTicketPresenterFactory object, apart from the one behind
    // SJBusTicketFragment, although both create the same presenter type.
    this.sJBusTestActvityMembersInjector =
        SJBusTestActvity_MembersInjector.create(
            ThirdCityTicketPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));

    // pay settings and riding records
    this.paySetPresenterProvider =
        PaySetPresenterFactory.create(MembersInjectors.<PaySetPresenter>noOp(), getApiServiceProvider);

    // The pay settings activity takes its presenter from paySetPresenterProvider.
    this.paySetActivityMembersInjector = PaySetActivity_MembersInjector.create(paySetPresenterProvider);

    this.paySetOtherPresenterProvider =
        PaySetOtherPresenter_Factory.create(MembersInjectors.<PaySetOtherPresenter>noOp(), getApiServiceProvider);

    // PaySetOpenListActivity is injected from the PaySetOtherPresenter provider.
    this.paySetOpenListActivityMembersInjector =
        PaySetOpenListActivity_MembersInjector.create(paySetOtherPresenterProvider);

    this.paySetOtherCityPresenterProvider =
        PaySetOtherCityPresenter_Factory.create(MembersInjectors.<PaySetOtherCityPresenter>noOp(), getApiServiceProvider);

    // The other-city pay settings activity uses its own PaySetOtherCityPresenter provider.
    this.paySetOtherCityActivityMembersInjector =
        PaySetOtherCityActivity_MembersInjector.create(paySetOtherCityPresenterProvider);

    this.ridingRecordPresenterProvider =
        RidingRecordPresenter_Factory.create(MembersInjectors.<RidingRecordPresenter>noOp(), getApiServiceProvider);

    // The SJ riding record fragment and the Xiamen one below share ridingRecordPresenterProvider.
    this.sjRidingRecordFragmentMembersInjector =
        SjRidingRecordFragment_MembersInjector.create(ridingRecordPresenterProvider);

    // The same provider as above, so any change to the riding record presenter affects both record
    // screens.
    this.xiaMenRecordFragmentMembersInjector =
        XiaMenRecordFragment_MembersInjector.create(ridingRecordPresenterProvider);

    // the mine tab and the account screens
    this.minePresenterImplProvider =
        MinePresenterImpl_Factory.create(MembersInjectors.<MinePresenterImpl>noOp(), getApiServiceProvider);

    // The new mine fragment and the older one below both use minePresenterImplProvider.
    this.mineFragmentNewMembersInjector = MineFragmentNew_MembersInjector.create(minePresenterImplProvider);

    this.mineFragmentMembersInjector = MineFragment_MembersInjector.create(minePresenterImplProvider);

    // The user info presenter factory is created inline with a no-op members injector.
    this.userInfoActivityMembersInjector =
        UserInfoActivityMembersInjector.create(
            UserInfoPresenterFactory.create(MembersInjectors.noOp(), getApiServiceProvider));

    // The collect activity's presenter factory is created inline in the same way.
    this.collectActivityMembersInjector =
        CollectActivity_MembersInjector.create(
            CollectPresenter_Factory.create(MembersInjectors.noOp(), getApiServiceProvider));

    // The only injector in this class built straight on the ApiService provider instead of a
    // presenter factory.
    this.intelligentBuildingActivityMembersInjector =
        IntelligentBuildingActivity_MembersInjector.create(getApiServiceProvider);

    // The wallet presenter factory takes just the ApiService provider and is not kept in any
    // field.
    this.myWalletActMembersInjector =
        MyWalletAct_MembersInjector.create(WalletPresenter_Factory.create(getApiServiceProvider));

    this.myRightsInterestsPresenterProvider = MyRightsInterestsPresenter_Factory.create(getApiServiceProvider);

    // The rights-and-interests activity and its no-coupon variant below share one presenter
    // provider.
    this.myRightsInterestsActivityMembersInjector =
        MyRightsInterestsActivity_MembersInjector.create(myRightsInterestsPresenterProvider);

    this.myRightsInterestsNoConpusActivityMembersInjector =
        MyRightsInterestsNoConpusActivity_MembersInjector.create(myRightsInterestsPresenterProvider);

    // home tab, trip tab, train details
    this.homePresenterProvider =
        HomePresenterFactory.create(
            MembersInjectors.<HomePresenter>noOp(), getApiServiceProvider, getAppBaseInfoUtilProvider);

    // The home fragment's presenter is the only presenter here built with the AppBaseInfoUtil as
    // well as the ApiService.
    this.homeFragmentNewMembersInjector = HomeFragmentNew_MembersInjector.create(homePresenterProvider);

    this.tripPresenterProvider = TripPresenter_Factory.create(getApiServiceProvider);

    // The trip tab fragment is injected from tripPresenterProvider.
    this.tripFragmentNewMembersInjector = TripFragmentNew_MembersInjector.create(tripPresenterProvider);

    this.trainDetailsPresenterProvider =
        TrainDetailsPresenter_Factory.create(
            MembersInjectors.<TrainDetailsPresenter>noOp(), getApiServiceProvider);

    // The train details activity receives a TrainDetailsPresenter whose own members get no-op
    // injection.
    this.trainDetailsActivityMembersInjector =
        TrainDetailsActivity_MembersInjector.create(trainDetailsPresenterProvider);
  }

  @Override
  public void inject(MainActivity activity) {
    // Fills the activity's injectable fields from the MainActivity injector. Until this runs,
    // those fields stay at their default values.
    mainActivityMembersInjector.injectMembers(activity);
  }

  // the ticket tab, the exit page, opening the ride code through a third party
  @Override
  public void inject(TicketFragmentNew fragment) {
    // Like every inject overload, this delegates straight to the injector built in initialize().
    // Calling it twice injects twice, and each call asks the providers afresh.
    ticketFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(OutSuccessActivity activity) {
    // The activity receives an InSuccessPresenter.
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

  // third-city ride codes
  @Override
  public void inject(SJBusTicketFragment fragment) {
    sJBusTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(NingBoTicketFragment fragment) {
    // The NingBo fragment is injected with a presenter from the inline Ningbo QR code factory.
    ningBoTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(CityTicketFragment fragment) {
    // The city ticket fragment receives a presenter from the inline TicketQrPresenter factory.
    cityTicketFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(SuZhouOpenFragment fragment) {
    // The SuZhou open fragment gets its presenter from the inline SuZhouOpen factory.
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
    // Uses its own factory object, separate from the one for SJBusTicketFragment.
    sJBusTestActvityMembersInjector.injectMembers(activity);
  }

  // pay settings and riding records
  @Override
  public void inject(PaySetActivity activity) {
    // Injects from the PaySetPresenter provider built once in initialize().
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
    // Receives a presenter through the provider it shares with the Xiamen record fragment.
    sjRidingRecordFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(XiaMenRecordFragment fragment) {
    xiaMenRecordFragmentMembersInjector.injectMembers(fragment);
  }

  // the mine tab and the account screens
  @Override
  public void inject(MineFragmentNew fragment) {
    // Receives a presenter through the provider it shares with MineFragment.
    mineFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(MineFragment fragment) {
    mineFragmentMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(UserInfoActivity activity) {
    // The user info activity receives a presenter from its inline factory.
    userInfoActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(CollectActivity activity) {
    collectActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(IntelligentBuildingActivity activity) {
    // Fills the activity with the ApiService provider itself; no presenter is involved.
    intelligentBuildingActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyWalletAct activity) {
    myWalletActMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyRightsInterestsActivity activity) {
    // Shares its presenter provider with the no-coupon variant.
    myRightsInterestsActivityMembersInjector.injectMembers(activity);
  }

  @Override
  public void inject(MyRightsInterestsNoConpusActivity activity) {
    myRightsInterestsNoConpusActivityMembersInjector.injectMembers(activity);
  }

  // home tab, trip tab, train details
  @Override
  public void inject(HomeFragmentNew fragment) {
    // The home fragment gets the presenter built on both the ApiService and the AppBaseInfoUtil
    // providers.
    homeFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TripFragmentNew fragment) {
    tripFragmentNewMembersInjector.injectMembers(fragment);
  }

  @Override
  public void inject(TrainDetailsActivity activity) {
    // The train details activity is injected from the TrainDetailsPresenter provider.
    trainDetailsActivityMembersInjector.injectMembers(activity);
  }

  /**
   * Collects the single required input, the BaseComponent. build() may be called more than once,
   * and each call returns a new component over the same BaseComponent.
   */
  public static final class Builder {
    private BaseComponent baseComponent;

    private Builder() {}

    public DataServiceComponent build() {
      // Fails fast with an IllegalStateException naming BaseComponent when baseComponent(...) was
      // never called.
      if (baseComponent == null) {
        throw new IllegalStateException(BaseComponent.class.getCanonicalName() + " must be set");
      }
      return new DaggerDataServiceComponent(this);
    }

    public Builder baseComponent(BaseComponent baseComponent) {
      // Rejects null with a NullPointerException from Preconditions.checkNotNull. It returns the
      // builder so calls can be chained.
      this.baseComponent = Preconditions.checkNotNull(baseComponent);
      return this;
    }
  }
}
