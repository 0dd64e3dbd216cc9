/*
 * Application-level agent for the mPaaS launcher: the constructor publishes the instance in the
 * static Instance field, and postInit sets up toasts, preferences, hot patching, click and page
 * tracking, file logging, the saved language, the hidden-API flag, the Dagger component and the
 * ride SDK. The ride SDK gets AppConfig's production or dev settings depending on the workspace.
 * Its auth requests are answered by a backend call through ApiService. getBaseComponent returns
 * null until postInit has reached initComponent.
 */
package com.app.shanghai.metro;

import android.app.Application;
import android.os.Build;

import com.alipay.android.phone.mobilecommon.dynamicrelease.HotPatchUtils;
import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.framework.LauncherApplicationAgent;
import com.app.shanghai.library.util.ToastUtil;
import com.app.shanghai.metro.api.ApiService;
import com.app.shanghai.metro.base.GenericSubscriber;
import com.app.shanghai.metro.di.component.BaseComponent;
import com.app.shanghai.metro.di.component.DaggerBaseComponent;
import com.app.shanghai.metro.di.module.AppModule;
import com.app.shanghai.metro.output.SzAuthSignRsp;
import com.app.shanghai.metro.utils.AppInfoUtils;
import com.app.shanghai.metro.utils.AppLanguageUtils;
import com.app.shanghai.metro.utils.LogUtil;
import com.app.shanghai.metro.utils.SharePreferenceUtils;
import com.torderix.yisdk.BwtSYXSdk;
import com.torderix.yisdk.yisdkinterface.OnYXAppAuthCallBack;
import com.torderix.yisdk.yisdkinterface.OnYXAuthApplyCallBack;
import com.elvishew.xlog.LogConfiguration;
import com.elvishew.xlog.XLog;
import com.elvishew.xlog.printer.file.FilePrinter;
import com.elvishew.xlog.printer.file.naming.DateFileNameGenerator;
import com.mpaas.mpaasadapter.api.MPLogger;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class MockLauncherApplicationAgent extends LauncherApplicationAgent {

    private static final String TAG = "MockLauncherApplication";
    /**
     * Set in the constructor, so it refers to the most recently constructed agent.
     */
    public static MockLauncherApplicationAgent Instance;

    private BaseComponent baseComponent;

    @Override
    public void preInit() {
        super.preInit();
    }

    @Override
    public void postInit() {
        super.postInit();

        ToastUtil.init(getApplicationContext());
        // The preference store is initialised before onLanguageChange reads "language" from it.
        SharePreferenceUtils.getInstance(getApplicationContext());
        HotPatchUtils.trigDynamicRelease(getApplicationContext(), true);
        // 开启自动埋点
        MPLogger.trackClickEvents(true);
        MPLogger.trackPageEvents(true);

        // 开启性能日志上传
        LoggerFactory.getMonitorLogger().setUploadSize("performance", 1);

        // A level of Integer.MIN_VALUE lets every log level through; output goes to files under
        // /sdcard/xlog/, named by date.
        XLog.init(Integer.MIN_VALUE, new LogConfiguration.Builder().tag("MetroTAG").build(), new FilePrinter.Builder("/sdcard/xlog/").fileNameGenerator(new DateFileNameGenerator()).build());
        onLanguageChange();
        disableAPIDialog();
        initComponent();
        initSuZhouSdk();
    }

    public Application getApplycation(){
        return getApplicationContext();
    }

    public MockLauncherApplicationAgent(Application application, Object object) {
        super(application, object);
        Instance = this;
    }

    private void onLanguageChange() {
        String language = SharePreferenceUtils.getString("language");
        AppLanguageUtils.changeAppLanguage(getApplicationContext(), language);
    }

    public void initComponent() {
        baseComponent = DaggerBaseComponent.builder()
                .appModule(new AppModule(getApplicationContext()))
                .build();
    }

    public BaseComponent getBaseComponent() {
        return this.baseComponent;
    }

    /*--------------苏州交通-----------------*/
    public void initSuZhouSdk() {
        try {
            // 根据是否拆分研发版本设置参数
            String appId = AppConfig.appId;
            String domain = AppConfig.domain;
            String key = AppConfig.privateKeyPrefix;
            String rsa = AppConfig.publicRsa;
            // The default workspace gets production values with SDK debug off; any other workspace
            // gets dev values with debug on.
            if (AppInfoUtils.isDefaultWorkSpace(getApplicationContext())) {

                domain = AppConfig.domain;
                appId = AppConfig.appId;
                key = AppConfig.privateKeyPrefix;
                rsa = AppConfig.publicRsa;
                BwtSYXSdk.getInstance().setDebug(false);
            } else {

                domain = AppConfig.devDomain;
                appId = AppConfig.devAppId;
                key = AppConfig.devAppKey;
                rsa = AppConfig.devPublicRsa;
                BwtSYXSdk.getInstance().setDebug(true);
            }
            BwtSYXSdk.getInstance().setDomain(domain);
            // The callback is registered before initRideSdk, so it is in place when the SDK asks
            // for auth.
            BwtSYXSdk.getInstance().registerYXOnAppAuthCallBack(new OnYXAppAuthCallBack() {
                @Override
                public void onAppAuth(final String appId,
                                      final String nonce,
                                      String signature,
                                      String appKey,
                                      final OnYXAuthApplyCallBack authCallBack) {
                    LogUtil.d("BwtSYXSdk", appId + "_" + nonce + "_" + signature + "_" + appKey);
                    // The SDK's appKey, appId, signature and nonce go to the backend, and on
                    // success the returned authStr, signature and signType are handed back through
                    // authCallBack.
                    new ApiService(getApplicationContext()).getSzAuthSign(appKey, appId, signature, nonce, new GenericSubscriber<SzAuthSignRsp>() {
                        @Override
                        protected void onSuccess(SzAuthSignRsp result) {
                            LogUtil.d("authStr", result.authStr);
                            LogUtil.d("signature", result.signature);
                            LogUtil.d("signType", result.signType);
                            authCallBack.needAuthCallBack(result.authStr, result.signature, result.signType);
                        }

                        @Override
                        protected void onFailure(String code, String msg) {

                        }
                    });

                }
            });
            BwtSYXSdk.getInstance().initRideSdk(getApplicationContext(), appId, key, rsa);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //android9以后引入的
    private void disableAPIDialog() {
        // Only on API 28 and above: reflection gets the current ActivityThread and sets its
        // mHiddenApiWarningShown field to true, so the platform treats the hidden-API warning as
        // already shown. Any reflection failure is printed and ignored.
        if (Build.VERSION.SDK_INT >= 28) {
            try {
                Class<?> forName = Class.forName("android.app.ActivityThread");
                Method currentActivityThread = forName.getDeclaredMethod("currentActivityThread");
                currentActivityThread.setAccessible(true);
                //获取主线程对象
                Object activityThread = currentActivityThread.invoke(null);
                Field mHiddenApiWarningShown = forName.getDeclaredField("mHiddenApiWarningShown");
                mHiddenApiWarningShown.setAccessible(true);
                mHiddenApiWarningShown.setBoolean(activityThread, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
