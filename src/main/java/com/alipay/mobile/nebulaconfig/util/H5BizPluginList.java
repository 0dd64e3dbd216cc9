/*
 * Builds the table of H5 JSAPI plugins that the business bundles contribute, one H5PluginConfig
 * per plugin class. Each entry gives the bundle name, the plugin's class name, a scope (only
 * "page", "service" and "session" are used) and the actions it answers, joined by "|". getList is
 * the only member and keeps no state: each call runs the initializer block of a fresh anonymous
 * ArrayList subclass, so every caller gets its own list. Two parts of that list depend on the
 * device at call time: the current process and the Android API level.
 */
package com.alipay.mobile.nebulaconfig.util;

import android.os.Build;

import com.alipay.mobile.nebula.config.H5PluginConfig;
import com.alipay.mobile.nebula.util.H5Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * The H5 plugins of the business bundles: the H5 container registers on each page those whose
 * class the project holds.
 */
public class H5BizPluginList {

    /**
     * Returns a new list on every call, so a caller may add, remove or reorder entries without
     * changing what the next caller sees. Its size is 87 entries, plus 1 when running in the main
     * process, plus 3 on API level 18 or higher: for example, 91 in the main process on a recent
     * device and 87 in another process on API level 17.
     */
    public static List<H5PluginConfig> getList() {
        // The double brace creates an anonymous subclass of ArrayList whose instance initializer
        // fills it, so the list is already complete when getList returns. The method is static, so
        // the subclass holds no reference to an enclosing object.
        return new ArrayList<H5PluginConfig>() {
            {
                // Entries are added in the order written, and nothing sorts or deduplicates them.
                // When several plugins list the same action, the list keeps every one of them, in
                // this order.
                this.add(
                        new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.h5plugin.TinyAppStoragePlugin", "page", "setTinyLocalStorage|getTinyLocalStorage|removeTinyLocalStorage|clearTinyLocalStorage|getTinyLocalStorageInfo"));
                this.add(new H5PluginConfig("android-phone-mpaas-tinyappcustom", "com.alipay.mobile.tinyappcustom.h5plugin.H5MpaasSystemInfoPlugin", "page", "getSystemInfo|watchShake"));
                // h5PageShouldLoadUrl is claimed here, again by H5ServicePlugin under "service",
                // and in the main process by H5AuthPlugin under "session". Renaming it in one
                // entry leaves the other entries unchanged.
                this.add(new H5PluginConfig("android-phone-mobilesdk-router", "com.alipay.mobile.pagerouter.impl.PagerRouterH5Plugin", "service", "h5PageShouldLoadUrl"));
                this.add(new H5PluginConfig("com-mpaas-mpaasadapter-commonbiz", "com.alipay.mobile.h5plugin.H5LocationPlugin", "page", "getLocation|startIndoorLocation|stopIndoorLocation|prefetchLocation|openLocation|chooseLocation|startContinuousLocation|stopContinuousLocation|getCurrentLocation"));
                // downloadApp appears both here and in the H5PkgInfoPlugin entry. Removing one of
                // these entries still leaves a plugin listed for that action.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5DownloadPlugin", "service", "h5PageDownload|downloadApp"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5TinyAppPlugin", "service", "restartTinyApp"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5PhotoPlugin", "service", "photo"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5AppPackagePlugin", "page", "installApp"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5NetworkRepairPlugin", "page", "startRepair|h5PageReload"));
                // This action string has to match what H5UploadPlugin.onPrepare adds to its
                // filter, namely UPLOAD ("upload") and UPLOAD_FILE ("uploadFile"). If a constant
                // is renamed there, this string must be changed as well, otherwise the two lists
                // no longer agree.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5UploadPlugin", "page", "upload|uploadFile"));
                // One of only two entries that pass a fifth argument, false. All the others use
                // the four-argument constructor.
                this.add(new H5PluginConfig("android-phone-mpaas-tinyappcustom", "com.alipay.mobile.tinyappcustom.h5plugin.H5PayPlugin", "page", "tradePay", false));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5SharePlugin", "page", "startShare|share|wechatShare|shareToChannel"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5RpcPlugin", "page", "rpc"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5OpenRpcPlugin", "page", "openRpc"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5MtopPlugin", "page", "mtop"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5SyncPlugin", "page", "registerSync|unregisterSync|responseSyncNotify|refreshSyncSkey"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ContactPlugin", "page", "chooseContact|contact|alipayContact|contactSync"));
                // A single "service" entry that lists ten actions. Several of them, such as
                // h5PageShouldLoadUrl and h5PageLoadUrl, are page-load events rather than calls
                // from a page's script, and this entry lists them alongside the script calls.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ServicePlugin", "service", "login|checkApp|getSMSCode|getConfig|thirdPartyAuth|getThirdPartyAuthcode|keyboardBecomeVisible|h5PageJsCall|h5PageShouldLoadUrl|h5PageLoadUrl"));
                // H5Utils.isMainProcess is checked on every call to getList, so lists built in
                // different processes differ by this one entry.
                if (H5Utils.isMainProcess()) {
                    // This is the second entry with the fifth argument false, and it is the only
                    // one under "session" that depends on the process.
                    this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.auth.H5AuthPlugin", "session", "h5PageShouldLoadUrl", false));
                }
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5MainLinkPlugin", "session", "h5MainLink"));
                // h5ToolbarMenuBt is the event H5SharePanelProviderImp.sendAction sends to the
                // page when one of the page's own menu items is picked from the share panel, with
                // name, tag, title and url. This plugin and the report plugin on the next line
                // both list it, and it is the only action here that also appears in that
                // provider's code.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5FavoritesPlugin", "page", "h5ToolbarMenuBt|h5PageScriptReady"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ReportPlugin", "page", "h5ToolbarMenuBt"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5BindTbPlugin", "page", "bindTB"));
                // h5PageLongClick is named as a page event, like the h5Page-prefixed actions
                // listed elsewhere, rather than as a call from the page's script.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5LongClickOptionPlugin", "page", "h5PageLongClick"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5APDataStoragePlugin", "page", "setAPDataStorage|getAPDataStorage|removeAPDataStorage|clearAPDataStorage|switchControl|getSwitchControlStatus"));
                // Seven actions for one class. downloadApp is shared with H5DownloadPlugin, so a
                // page call to it matches two entries in this list.
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5PkgInfoPlugin", "page", "getPackageInfo|isInstalledPkg|installPkg|isDownloadedPkg|installPP|downloadApp|isDownloadingPkg"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5UserInfoPlugin", "page", "getUserInfo|getLdcLevelInfo"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5DeviceTokenPlugin", "page", "getAppToken"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5AlertPlugin", "page", "limitAlert"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5SpeechPlugin", "page", "startSpeech|stopSpeech|isSpeechAvailable|cancelSpeech"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ClientInfoPlugin", "page", "getClientInfo"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.auth.H5AliAutoLoginPlugin", "session", "aliAutoLogin"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ServerTimePlugin", "page", "getServerTime"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5AppInfoPlugin", "service", "getAppInfo"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5AllContactsPlugin", "page", "getAllContacts"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5ShortCutPlugin", "page", "setShortCut|removeShortCut|isSupportShortCut|haveShortCut"));
                this.add(new H5PluginConfig("android-phone-mpaas-tinyappcustom", "com.alipay.mobile.tinyappcustom.h5plugin.H5OpenAuthPlugin", "page", "getAuthCode"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5QRCodePlugin", "page", "getQRCodeImage"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5DTSchemePlugin", "page", "getDTSchemeValue|setDTSchemeValue"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulabiz", "com.alipay.mobile.nebulabiz.H5PromptPlugin", "page", "prompt"));
                // h5PageClose sits among the file actions of this plugin. It is one more page
                // event that more than one entry of this list may carry.
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5FilePlugin", "page", "saveFile|downloadFile|h5PageClose|getSavedFileInfo|removeSavedFile|getSavedFileList|getFileInfo"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5WebSocketConnectPlugin", "session", "connectSocket"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5WebSocketClosePlugin", "session", "closeSocket"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5WebSocketSendMsgPlugin", "session", "sendSocketMessage"));
                // startApp here is an H5 action name. Its relation to
                // MicroApplicationContext.startApp goes through the plugin class, which is not
                // part of this list.
                this.add(new H5PluginConfig("android-phone-wallet-nebulaappproxy", "com.alipay.mobile.nebulaappproxy.plugin.H5AppPlugin", "service", "startApp|exitApp"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulaappproxy", "com.alipay.mobile.nebulaappproxy.plugin.H5ScanPlugin", "service", "scan"));
                this.add(new H5PluginConfig("android-phone-wallet-nebulauc", "com.alipay.mobile.nebulauc.plugin.H5UCPlugin", "page", "setServiceWorkerID|clearServiceWorker|pushSWMessage|flushUcLog"));
                // Every multimedia-jsbridge entry, this one included, is under "page" and lists
                // one to four actions of its own. None of them shares an action with another
                // entry.
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5CompressImagePlugin", "page", "compressImage"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5DecodeApmlPathPlugin", "page", "decodeApmlPath"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.bundle.H5ModuleDownloadPlugin", "page", "loadDynamicModule"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5CompositeImagePlugin", "page", "compositeImage"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5PaintImageFilterPlugin", "page", "paintImage"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5ImageColorPlugin", "page", "imageColor"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5ImageComplexityPlugin", "page", "imageComplexity"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5ImageBuildUrlPlugin", "page", "buildUrl"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.image.H5UploadImagePlugin", "page", "uploadImage|downloadImage"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.voice.H5VoiceRecordPlugin", "page", "startAudioRecord|stopAudioRecord|cancelAudioRecord"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.voice.H5VoicePlayPlugin", "page", "startPlayAudio|pauseAudioPlay|resumeAudioPlay|stopAudioPlay"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.voice.H5VoiceUploadPlugin", "page", "uploadAudio"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.video.H5VideoUploadPlugin", "page", "uploadVideo"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.video.H5VideoCompressPlugin", "page", "compressVideo"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.file.H5FileUploadPlugin", "page", "uploadMFile"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.file.H5FileDownloadPlugin", "page", "downloadMFile|downloadMFileWithUrl|cancleDownloadFile|getStatusOfFile"));
                this.add(new H5PluginConfig("multimedia-jsbridge", "com.alipay.multimedia.js.cache.H5CachePlugin", "page", "queryMultimediaFileCache|queryMultimediaImageCache"));
                // The dot is part of the action name as written here. It contains no "|", so the
                // string is a single action; the same holds for configService.getConfig and
                // beehive.getChannelIcon further down.
                this.add(new H5PluginConfig("android-phone-wallet-socialcardsdk", "com.alipay.mobile.socialcardsdk.api.plugin.ShareRouteH5Plugin", "page", "ShareRouteH5Plugin.shareJsApi"));
                // Build.VERSION.SDK_INT 18 is the API level where Android's Bluetooth Low Energy
                // API begins. On older devices none of the three Bluetooth plugins is listed, so
                // their actions match no entry in this list.
                if (Build.VERSION.SDK_INT >= 18) {
                    this.add(new H5PluginConfig("android-phone-wallet-apble", "com.alipay.android.phone.bluetoothsdk.H5BlePlugin", "page", "openAPDeviceLib|closeAPDeviceLib|configAPDeviceLib|getAPDeviceInfos|sendDataToAPDevice|startScanAPDevice|stopScanAPDevice|connectAPDevice|disconnectAPDevice"));
                    // At fourteen actions, this is the longest action string in the list. Each
                    // name must be exact, because only the "|" separates them.
                    this.add(new H5PluginConfig("android-phone-wallet-apble", "com.alipay.android.phone.bluetoothsdk.better.ble.H5BetterBlePlugin", "page", "openBluetoothAdapter|closeBluetoothAdapter|getBluetoothAdapterState|startBluetoothDevicesDiscovery|stopBluetoothDevicesDiscovery|getBluetoothDevices|getConnectedBluetoothDevices|connectBLEDevice|disconnectBLEDevice|writeBLECharacteristicValue|readBLECharacteristicValue|notifyBLECharacteristicValueChange|getBLEDeviceServices|getBLEDeviceCharacteristics"));
                    this.add(new H5PluginConfig("android-phone-wallet-apble", "com.alipay.android.phone.bluetoothsdk.beacon.H5BeaconPlugin", "page", "startBeaconDiscovery|stopBeaconDiscovery|getBeacons"));
                }
                // h5PageStarted is also listed by H5LifePanelPlugin on the next line, so two
                // plugins in different bundles carry the same page event.
                this.add(new H5PluginConfig("android-phone-mobilesdk-liteprocess", "com.alipay.mobile.liteprocess.perf.H5PerformancePlugin", "page", "h5PageStarted|h5PageFinished|h5PageRender|pushWindow|h5PageClosed|onAppPerfEvent"));
                this.add(new H5PluginConfig("android-phone-wallet-publicplatformcommon", "com.alipay.android.phone.publicplatform.common.service.H5LifePanelPlugin", "page", "h5PageStarted"));
                this.add(new H5PluginConfig("android-phone-wallet-publicplatformcommon", "com.alipay.mobile.publicplatform.gray.GrayH5Plugin", "page", "callBackLifeContentStatus"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5ShowShareParamPlugin", "page", "setShowShareMenu"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.tinyappcommon.h5plugin.H5ImageInfoPlugin", "page", "getImageInfo"));
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.logging.TinyLoggingConfigPlugin", "page", "trackerConfig"));
                // The action is the dotted name configService.getConfig. It is a different string
                // from the bare getConfig in the H5ServicePlugin entry, so the two do not collide
                // in this list.
                this.add(new H5PluginConfig("android-phone-wallet-tinyappcommon", "com.alipay.mobile.h5plugin.ConfigPlugin", "page", "configService.getConfig"));
                this.add(new H5PluginConfig("android-phone-mobilecommon-falconrecmanager", "com.alipay.android.phone.falcon.aiinterface.FalconAIH5Plugin", "page", "FalconAIRec|FalconAIModify"));
                this.add(new H5PluginConfig("multimedia-xmedia", "com.ant.phone.xmedia.hybrid.H5XMediaPlugin", "page", "startXMedia|stopXMedia"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.capture.CapturePlugin", "page", "BEEPhotoCapture"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.capture.VideoSelectPlugin", "page", "BEEVideoCapture|chooseVideo"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.photo.ChooseImagePlugin", "page", "chooseImage"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.audio.AudioBackgroundPlayPlugin", "page", "playBackgroundAudio|pauseBackgroundAudio|stopBackgroundAudio|seekBackgroundAudio|getBackgroundAudioPlayerState|startMonitorBackgroundAudio|stopMonitorBackgroundAudio"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.finchannel.FinChannelIconPlugin", "page", "beehive.getChannelIcon"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.imageedit.ImageEditPlugin", "page", "editImage"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.cityselect.impl.H5PickCityPlugin", "page", "pickCity|pickProvinceCity"));
                this.add(new H5PluginConfig("android-phone-wallet-beehive", "com.alipay.mobile.beehive.plugins.capture.CaptureForIndustryPlugin", "page", "CaptureForIndustry|UpdateCaptureUI"));
                this.add(new H5PluginConfig("android-phone-wallet-ppchat", "com.alipay.mobile.pubsvc.life.view.webview.H5LifeCityPlugin", "page", "switchCity"));
                this.add(new H5PluginConfig("android-phone-wallet-apiexecutor", "com.alipay.mobile.apiexecutor.plugins.AntUILinkagePickerPlugin", "page", "antUIGetCascadePicker"));
                // The devicecenter entries prefix each action with a name followed by an
                // underscore. Because of this, none of their actions match an action of any other
                // entry.
                this.add(new H5PluginConfig("android-phone-thirdparty-devicecenter", "com.aliyun.alink.business.devicecenter.extant.BoneDeviceWifiConfigurePlugin", "page", "BoneDeviceWifiConfigure_getCurrentSsid|BoneDeviceWifiConfigure_startConfigure|BoneDeviceWifiConfigure_stopConfigure"));
                this.add(new H5PluginConfig("android-phone-thirdparty-devicecenter", "com.aliyun.alink.business.devicecenter.extant.BoneDeviceHotspotConfigurePlugin", "page", "BoneDeviceHotspotConfigure_isSupportedHotspot|BoneDeviceHotspotConfigure_autoSetupHotspot|BoneDeviceHotspotConfigure_closeHotspot|BoneDeviceHotspotConfigure_discoverDevices|BoneDeviceHotspotConfigure_stopDiscoverDevices|BoneDeviceHotspotConfigure_searchWifiList|BoneDeviceHotspotConfigure_stopSearchWifiList|BoneDeviceHotspotConfigure_switchToAccessPoint"));
                this.add(new H5PluginConfig("android-phone-thirdparty-devicecenter", "com.aliyun.alink.business.devicecenter.extant.BoneDeviceDiscoveryPlugin", "page", "BoneDeviceDiscovery_discoverDevices|BoneDeviceDiscovery_stopDiscoverDevices"));
                // This is the last entry. A plugin added after it but inside the initializer block
                // becomes part of every list that getList returns.
                this.add(new H5PluginConfig("android-phone-thirdparty-devicecenter", "com.aliyun.alink.business.devicecenter.extant.BoneDeviceAuthPlugin", "page", "BoneDeviceAuth_authGetUuid|BoneDeviceAuth_authSetAuthToken"));
            }
        };
    }
}
