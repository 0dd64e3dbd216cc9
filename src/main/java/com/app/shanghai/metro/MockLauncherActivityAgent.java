/*
 * Runs the launch screen under the mPaaS launcher: postInit wires up the H5 container and app
 * installers, reads a deep-link url, decides whether to show a cached splash advert, then starts a
 * countdown that ends in the lead or main screen. splashTime is fixed in postInit before
 * splashTime() subscribes, and mActivity and observerResourceManager are set there too, so
 * onClick, loadAdvert and onDestroy depend on postInit having run. The countdown subscription sits
 * in observerResourceManager, which is cleared on skip, advert click, completion and destroy.
 */
package com.app.shanghai.metro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.android.mapassist.ui.MapMainActivity;
import com.alipay.mobile.aspect.FrameworkPointCutManager;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherActivityAgent;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.alipay.mobile.framework.app.IApplicationInstaller;
import com.alipay.mobile.framework.loading.LoadingView;
import com.alipay.mobile.h5container.api.H5Flag;
import com.alipay.mobile.h5container.service.H5Service;
import com.alipay.mobile.h5container.service.UcService;
import com.alipay.mobile.nebula.provider.H5AppBizRpcProvider;
import com.alipay.mobile.nebula.provider.H5AppCenterPresetProvider;
import com.alipay.mobile.nebula.provider.H5AppProvider;
import com.alipay.mobile.nebula.provider.H5ConfigProvider;
import com.alipay.mobile.nebula.provider.H5DialogManagerProvider;
import com.alipay.mobile.nebula.provider.H5PublicRsaProvider;
import com.alipay.mobile.nebula.provider.H5UaProvider;
import com.alipay.mobile.nebula.util.H5Log;
import com.alipay.mobile.nebula.util.H5Utils;
import com.alipay.mobile.nebulabiz.provider.H5WalletDialogProvider;
import com.alipay.pushsdk.AliPushInterface;
import com.app.shanghai.library.util.DateUtil;
import com.app.shanghai.metro.h5.AppCenterPresetProviderImpl;
import com.app.shanghai.metro.h5.DefaultLoadingView;
import com.app.shanghai.metro.h5.H5ConfigProviderImpl;
import com.app.shanghai.metro.h5.StartAppAdvice;
import com.app.shanghai.metro.rx.ObserverResourceManager;
import com.app.shanghai.metro.spmodel.PictureCacheModel;
import com.app.shanghai.metro.spmodel.SplashModel;
import com.app.shanghai.metro.ui.lead.LeadActivity;
import com.app.shanghai.metro.ui.main.MainActivity;
import com.app.shanghai.metro.utils.AppUserInfoUitl;
import com.app.shanghai.metro.utils.ResUtils;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.app.shanghai.metro.utils.StringUtils;
import com.bumptech.glide.Glide;
import com.mpaas.nebula.adapter.api.MPAppBizRpcImpl;
import com.mpaas.nebula.adapter.api.MPaaSNebula;
import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.umeng.analytics.MobclickAgent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.concurrent.TimeUnit;

public class MockLauncherActivityAgent extends LauncherActivityAgent implements View.OnClickListener {
    /**
     * Taken from a "start" deep link and passed on as the "url" extra to whichever screen
     * intoMainAct opens.
     */
    private String url;
    TextView tvReciprocal;
    // 要显示的图片
    private ImageView ivAdvert;
    /**
     * Set to 1 when no advert is shown and 3 when one is; the countdown emits splashTime + 1
     * values.
     */
    private int splashTime;//倒计时时间
    private PictureCacheModel picutreModel;

    private Activity mActivity;

    /**
     * Holds the countdown subscription so it can be cleared from several places.
     */
    private ObserverResourceManager observerResourceManager;
    /** 地图应用（20000050，如地图上的"显示路线"）由 MapMainActivity 打开 */
    private static final IApplicationInstaller MAP_APP_INSTALLER = (appId, params) -> "20000050".equals(appId) ? MapMainActivity.class.getName() : null;
    @Override
    public void preInit(Activity activity) {
        super.preInit(activity);
    }

    @Override
    public void postInit(Activity activity) {
        // super.postInit runs first so the framework is initialised before initH5 and installer
        // registration use LauncherApplicationAgent.
        super.postInit(activity);
        initH5();
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerApplicationInstaller(MAP_APP_INSTALLER);
        MobclickAgent.openActivityDurationTrack(false);
        // The preference store is initialised here, before the getObject reads below and the
        // getInt read in intoMainAct.
        SharePreferenceUtils.getInstance(activity.getApplicationContext());
        observerResourceManager = new ObserverResourceManager();
        mActivity = activity;
        initWeiboSDK(activity);
        // The deep link is read before the countdown starts, so url is set by the time intoMainAct
        // forwards it.
        getStartScheme(activity.getIntent());
        setMpaasUserId();
        MobclickAgent.setScenarioType(activity, MobclickAgent.EScenarioType.E_UM_NORMAL);
        // 初始化组件
        tvReciprocal = (TextView) activity.findViewById(ResUtils.getResId(activity, "id", "tvReciprocal"));
        ivAdvert = (ImageView) activity.findViewById(ResUtils.getResId(activity, "id", "ivAdvert"));

        tvReciprocal.setOnClickListener(this);

        picutreModel = SharePreferenceUtils.getObject("PICTUREKEY", PictureCacheModel.class);

        SplashModel isHasCacheSplash = SharePreferenceUtils.getObject("splash", SplashModel.class);
        // Defaults to showing; it stays true when either cache is missing or the display rule
        // matches none of the three cases.
        boolean isShowSplash = true;
        if (picutreModel != null && isHasCacheSplash != null) {
            // The display rule applies only when the saved record refers to the same image path as
            // the current advert.
            if (StringUtils.equals(picutreModel.getSplashPicturePath(), isHasCacheSplash.getImageUrl())) {

                if (picutreModel.getDisplayRule().equals("first")) {
                    // With "first", the advert shows only until a record with hasShow true has
                    // been saved for this image.
                    isShowSplash = !isHasCacheSplash.isHasShow();
                } else if (picutreModel.getDisplayRule().equals("everyday-first")) {
                    String timeNow = DateUtil.getCurrentDate("yyyy-MM-dd");
                    // With "everyday-first", the stored yyyy-MM-dd string is compared with
                    // today's: equal means already shown today, so it is skipped; any other value
                    // shows it again.
                    isShowSplash = !StringUtils.equals(timeNow, isHasCacheSplash.getTime());
                } else if (picutreModel.getDisplayRule().equals("everytime")) {
                    isShowSplash = true;
                }
            }else {
                //替换图片则移除缓存
                SharePreferenceUtils.remove("splash");
            }
        }


        // No advert, an empty image path, or a rule that suppresses it gives a one-second
        // countdown with the skip label hidden.
        if (picutreModel == null || TextUtils.isEmpty(picutreModel.getSplashPicturePath()) || !isShowSplash) {
            splashTime = 1;
            tvReciprocal.setVisibility(View.GONE);
        } else {
            splashTime = 3;
            tvReciprocal.setVisibility(View.VISIBLE);
            loadAdvert();
            if (!TextUtils.isEmpty(picutreModel.getSplashClickUrl())) {
                // An advert click opens its URL, finishes the launcher and clears the tracked
                // countdown subscription.
                ivAdvert.setOnClickListener(v -> {
                    Navigator.open(activity, 1, picutreModel.getSplashClickUrl());
                    activity.finish();
                    observerResourceManager.clear();
                });
            }
            // 存数据库
            SplashModel splashModel = new SplashModel();
            splashModel.setHasShow(true);
            splashModel.setImageUrl(picutreModel.getSplashPicturePath());
            splashModel.setTime(DateUtil.getCurrentDate("yyyy-MM-dd"));
            SharePreferenceUtils.saveSharePerfence("splash", splashModel);
        }
        // The countdown runs in both branches, so even without an advert the launcher leaves after
        // about a second.
        splashTime(activity);
    }


    /**
     * Only a URI whose host is exactly "start" is used: for example, host start with query url=abc
     * sets url to "abc". Other hosts, no data or no url parameter leave url unchanged.
     */
    public void getStartScheme(Intent intent) {
        Uri uri = intent.getData();
        if (uri != null) {
            String host = uri.getHost();
            if ("start".equals(host)) {
                url = uri.getQueryParameter("url");
            }
        }
    }

    /**
     * 进入主页
     */
    private void intoMainAct(Activity activity) {
        // Clearing first stops the countdown when this is reached from the skip button, so
        // onComplete does not navigate a second time.
        observerResourceManager.clear();
        Intent i;
        // A stored 0 for isFirstLead opens LeadActivity; any other value goes straight to
        // MainActivity.
        if (SharePreferenceUtils.getInt("isFirstLead") == 0) { // 第一次打开引导页
            i = new Intent(activity, LeadActivity.class);
        } else {
            i = new Intent(activity, MainActivity.class);
        }
        // The deep-link url is forwarded only when non-empty.
        if (!TextUtils.isEmpty(url)) {
            i.putExtra("url", url);
        }
        activity.startActivity(i);
        // Finishing the launcher removes it from the back stack, so Back does not return to the
        // splash.
        activity.finish();
    }

    public static void initPush(Context context) {
        //初始化推送，注册推送服务
        AliPushInterface.init(context, "YOUR_ALIPUSH_APP_KEY");
    }

    private void initWeiboSDK(Context context) {
        AuthInfo authInfo = new AuthInfo(context, "YOUR_WEIBO_APP_KEY", "http://www.app.example", "");
        WbSdk.install(context, authInfo);
    }

    public void splashTime(Activity activity) {
        // interval emits 0, 1, 2, ... once a second starting at once; take limits it to splashTime
        // + 1 ticks, and map turns each into seconds left. With splashTime 3 the values are 3, 2,
        // 1, 0, and then onComplete fires.
        Observable.interval(0, 1, TimeUnit.SECONDS).take(splashTime + 1).map(new Function<Long, Long>() {
            @Override
            public Long apply(Long aLong) throws Exception {
                return (splashTime - aLong);
            }
        }).observeOn(AndroidSchedulers.mainThread()).
                subscribeWith(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Registering the disposable lets clear() cancel the countdown from
                        // elsewhere.
                        observerResourceManager.add(d);
                    }

                    @Override
                    public void onNext(Long aLong) {
                        updateCountdown(aLong);
                    }

                    public void updateCountdown(Long aLong) {
                        // For example, 2 shows "2 跳过", while 0 leaves the number blank and shows
                        // only " 跳过".
                        tvReciprocal.setText(String.format("%s 跳过", aLong == 0 ? "" : aLong));
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        intoMainAct(activity);
                    }
                });

    }

    @Override
    public void onClick(View v) {
        // The skip label's click handler gets no Activity, so it uses the one saved in postInit.
        intoMainAct(mActivity);
    }


    public void loadAdvert() {
        // Glide loads the cached image path into ivAdvert, centre-cropped; mActivity and ivAdvert
        // must already be set.
        Glide.with(mActivity)
                .load(picutreModel.getSplashPicturePath())
                .centerCrop()
                .into(ivAdvert);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing here keeps a running countdown from calling intoMainAct after the launcher is
        // destroyed.
        observerResourceManager.clear();
    }

    /**
     * 设置mpaas用户日志账号
     */
    public void setMpaasUserId() {
        // The user's mobile number becomes the log context's user id.
        String phone = AppUserInfoUitl.getInstance().getMobile();
        LoggerFactory.getLogContext().setUserId(phone);
    }

    private void initH5() {
        H5Service h5Service = (H5Service) H5Utils.findServiceByInterface(H5Service.class.getName());
        // Without the H5 service, none of the installer, pointcut, loading view or providers below
        // are registered.
        if (h5Service == null) {
            H5Log.e("tt-test", "h5Service == null");
            return;
        }
        IApplicationInstaller applicationInstaller = h5Service.H5IApplicationInstaller();
        //注册应用安装器，供H5容器内处理应用跳转时调起
        if (applicationInstaller != null) {
            LauncherApplicationAgent.getInstance().getMicroApplicationContext().registerApplicationInstaller(applicationInstaller);
        }
        //设置启动H5应用的PointCut
        FrameworkPointCutManager.getInstance().registerPointCutAdvice("void com.alipay.mobile.core.impl.MicroApplicationContextImpl.doStartApp(String, String, Bundle)", new StartAppAdvice());
        //设置启动H5应用时的默认Loading页
        LauncherApplicationAgent.getInstance().getMicroApplicationContext().getLoadingPageManager().setDefaultLoadingViewFactory(new LoadingView.Factory() {

            @Override
            public LoadingView createLoadingView(String appId, String packageName, Bundle extra) {
                //需要注意的是，应该将Context替换成BundleContext
                LoadingView defaultLoadingView = new DefaultLoadingView(new BundleThemeContext(H5Utils.getContext()));

                return defaultLoadingView;
            }
        });
        // Each provider is registered under its interface's class name as the key.
        h5Service.getProviderManager().setProvider(H5AppCenterPresetProvider.class.getName(), new AppCenterPresetProviderImpl());
        h5Service.getProviderManager().setProvider(H5AppProvider.class.getName(), MPaaSNebula.getInstance().getH5AppProvider());
        h5Service.getProviderManager().setProvider(H5AppBizRpcProvider.class.getName(), new MPAppBizRpcImpl());
        h5Service.getProviderManager().setProvider(H5ConfigProvider.class.getName(), new H5ConfigProviderImpl());
        h5Service.getProviderManager().setProvider(H5DialogManagerProvider.class.getName(), new H5WalletDialogProvider());
        //UC内核在独立线程里初始化
        initUc();
        h5Service.getProviderManager().setProvider(H5UaProvider.class.getName(), new H5UaProvider() {
            @Override
            public String getUa(String defaultUserAgent) {
                // The platform's default user agent is kept and a fixed suffix is appended.
                return defaultUserAgent + " myApp 1.0 AlipayClient/10.1.10.10";
            }
        });
        h5Service.getProviderManager().setProvider(H5PublicRsaProvider.class.getName(), new H5PublicRsaProvider() {
            @Override
            public String getPublicRsa() {
                // The same constant string is returned on every call.
                String publicRsa = "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAsMHXIh7qjKDBucpHJcUe\nJ3cAjzOr357V+WnZqBJcMsnZW5Ql7iPatc7UTwtzte59mCElvZN9ggxGQ9MVG3Hh\nysZpr2jD4XScUKUST6phMd5uTEiHH560YOo5Snojwv+hJTi6TfAp/VNCEjvJxxHl\nC0SLwBcFgcABoTfu9eufw5nUYoWetIyvmaWra2DDNKH2Vq3q3CHoGDoGwooRxgyM\nIysaJcpBhZlkscK8FtF+ESh0VaeESAnqCnSV6E5x9aGthevhocnRQmJC5R3s8snL\n32s93quAfw5WnvlEjtdgWChHGUj96cd8GBp4OXxmJ9tpnkM0cotoFRSg52A5jZKy\ncQIDAQAB";
                return publicRsa;
            }
        });
    }

    private void initUc() {
        // UC setup is skipped when H5Flag.ucReady is already true; otherwise it runs on a new
        // max-priority thread so postInit is not blocked, and does nothing if no UcService is
        // found.
        if (!H5Flag.ucReady) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    UcService ucService = (UcService) H5Utils.findServiceByInterface(UcService.class.getName());
                    if (ucService != null) {
                        ucService.init(true);
                    }
                }
            });
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }
    }

    public class BundleThemeContext extends ContextThemeWrapper {

        private Resources resources;

        public BundleThemeContext(Context context) {
            super(context, -1);
        }

        @Override
        public Resources getResources() {
            // Resources are fetched on the first call and then cached; a null result is fetched
            // again on the next call.
            if (resources == null) {
                resources = LauncherApplicationAgent.getInstance().getBundleContext()
                        .getResourcesByBundle("com-app-shanghai-metro-metro");
            }
            return resources;
        }
    }
}
