/*
 * Dagger generates this interface's implementation, which is built with a BaseComponent instance.
 * A screen's fields can be filled only with objects that BaseComponent exposes or that Dagger can
 * build through @Inject constructors. A screen passes itself to its inject method, and its @Inject
 * fields are set during that call, so they must not be read before it.
 */
package com.app.shanghai.metro.di.component;

import com.app.shanghai.metro.ui.arrivalreminding.traindetails.TrainDetailsActivity;
import com.app.shanghai.metro.ui.goout.TripFragmentNew;
import com.app.shanghai.metro.ui.home.HomeFragmentNew;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.TicketFragmentNew;
import com.app.shanghai.metro.ui.ticket.open.ThirdPayTypeFragment;
import com.app.shanghai.metro.ui.ticket.open.ThridOpenRidingActivity;
import com.app.shanghai.metro.ui.ticket.outsuccess.OutSuccessActivity;

import com.app.shanghai.metro.ui.SJBusTestActvity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.CityTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.SJBusTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.ThirdCityCommonOpenActivity;
import com.app.shanghai.metro.ui.ticket.thirdcity.ningbo.NingBoTicketFragment;
import com.app.shanghai.metro.ui.ticket.thirdcity.open.suzhou.SuZhouOpenFragment;
import com.app.shanghai.metro.ui.payset.PaySetActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOpenListActivity;
import com.app.shanghai.metro.ui.payset.other.PaySetOtherCityActivity;
import com.app.shanghai.metro.ui.ridingrecord.SjRidingRecordFragment;
import com.app.shanghai.metro.ui.ridingrecord.XiaMenRecordFragment;
import com.app.shanghai.metro.ui.mine.MineFragment;
import com.app.shanghai.metro.ui.mine.MineFragmentNew;
import com.app.shanghai.metro.ui.mine.collect.CollectActivity;
import com.app.shanghai.metro.ui.mine.intelligentbuilding.IntelligentBuildingActivity;
import com.app.shanghai.metro.ui.mine.userinfo.UserInfoActivity;
import com.app.shanghai.metro.ui.mine.wallet.MyWalletAct;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsActivity;
import com.app.shanghai.metro.ui.rightsandinterests.MyRightsInterestsNoConpusActivity;

import dagger.Component;

/**
 * The screens' component: it takes ApiService and AppBaseInfoUtil from BaseComponent and injects
 * the presenters into the screens, one inject method per screen.
 */
@Component(dependencies = BaseComponent.class)
public interface DataServiceComponent {
    /**
     * Dagger chooses the injector by the argument's declared type, so passing a subclass here
     * fills only the fields MainActivity itself declares.
     */
    void inject(MainActivity activity);

    // the ticket tab, the exit page, opening the ride code through a third party
    void inject(TicketFragmentNew fragment);

    void inject(OutSuccessActivity activity);

    void inject(ThirdPayTypeFragment fragment);

    void inject(ThridOpenRidingActivity activity);

    // third-city ride codes
    void inject(SJBusTicketFragment fragment);

    void inject(NingBoTicketFragment fragment);

    void inject(CityTicketFragment fragment);

    void inject(SuZhouOpenFragment fragment);

    void inject(ThirdCityCommonOpenActivity activity);

    void inject(SJBusOpenActivity activity);

    void inject(SJBusTestActvity activity);

    // pay settings and riding records
    void inject(PaySetActivity activity);

    void inject(PaySetOpenListActivity activity);

    void inject(PaySetOtherCityActivity activity);

    void inject(SjRidingRecordFragment fragment);

    void inject(XiaMenRecordFragment fragment);

    // the mine tab and the account screens
    void inject(MineFragmentNew fragment);

    /**
     * MineFragment and MineFragmentNew are separate types, so each needs its own method even if
     * their fields are the same.
     */
    void inject(MineFragment fragment);

    void inject(UserInfoActivity activity);

    void inject(CollectActivity activity);

    void inject(IntelligentBuildingActivity activity);

    void inject(MyWalletAct activity);

    void inject(MyRightsInterestsActivity activity);

    void inject(MyRightsInterestsNoConpusActivity activity);

    // home tab, trip tab, train details
    void inject(HomeFragmentNew fragment);

    void inject(TripFragmentNew fragment);

    /**
     * To add a screen, add a method here and call it from that screen before its injected fields
     * are used.
     */
    void inject(TrainDetailsActivity activity);
}
