/*
 * Turns Android connectivity broadcasts into actions on the shared long-link manager. onReceive
 * fills in the manager's context if it is missing and stops if the manager cannot work. It then
 * asks getNetworkState to classify the broadcast against the last recorded type, subtype and
 * connected flag. No network, or a network that is not connected, closes the link and resets
 * state. A real change to a connected network rebuilds the link and may start pinging, and a
 * repeat broadcast is ignored. register and unregister bind the receiver to the manager's context.
 */
package com.alipay.mobile.common.transportext.biz.spdy.longlink;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.alipay.mobile.common.logging.api.LoggerFactory;
import com.alipay.mobile.common.transport.utils.LogCatUtil;
import com.alipay.mobile.common.transport.utils.NetworkUtils;

/**
 * Monitor the network.
 */
final class NetworkConnectivityReceiver extends BroadcastReceiver {

    /**
     * Type and subtype of -1, and a null flag, mean nothing is recorded yet; getNetworkState then
     * treats the next network as new instead of comparing it.
     */
    int lastType = -1;
    int lastSubType = -1;
    Boolean lastConnected = null;
    /**
     * Cleared by a broadcast classified as no network, or as connected and changed. Registering for the sticky
     * connectivity broadcast delivers the current state at once, and that first one is dropped.
     */
    boolean ignoreFirstReceive = true;
    final SpdyLongLinkConnManager connManager;

    public NetworkConnectivityReceiver(SpdyLongLinkConnManager connManager){
        this.connManager = connManager;
    }

    /**
     * 注册广播recevier
     */
    public final void register() {
        try{
            // Without a context there is nothing to register with, so the call is skipped;
            // onReceive can fill in the context later.
            if(this.connManager.context != null){
                this.connManager.context.registerReceiver(this.connManager.getConnectivityReceiver(),
                        new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }catch(Throwable t){
            LogCatUtil.warn("SpdyLongLinkConnManager", t);
        }
    }

    /**
     * 反注册广播recevier
     */
    public final void unregister() {
        try{
            // Failures, such as unregistering a receiver that is not registered, are caught and
            // logged, so this method never throws.
            this.connManager.context.unregisterReceiver(this);
        }catch(Throwable t){
            LogCatUtil.warn("MWALLET_SPDY_LOG", "NetworkConnectivityReceiver unregister exception : " +
                    t.toString());
        }
    }

    /**
     * 获取网络状态
     * @param context
     * @return 0 无网络, 1 网络变化, 2 与上次广播相同
     */
    private int getNetworkState(Context context){
        int res = 0; // 无网络

        NetworkInfo activeNetworkInfo = NetworkUtils.getActiveNetworkInfo(context);

        LogCatUtil.info("SpdyLongLinkConnManager", "\n ============================================================== ");
        // A null active network only sets the flag to false and keeps the old type and subtype. A
        // later connected broadcast on that same network then differs by the flag alone and yields
        // 1.
        if(activeNetworkInfo == null){
            Log.i("SpdyLongLinkConnManager", "当前无网络!");
            this.lastConnected = false;
        }else{
            boolean available = activeNetworkInfo.isAvailable();
            boolean connected = activeNetworkInfo.isConnected();
            int type = activeNetworkInfo.getType();
            int subType = activeNetworkInfo.getSubtype();
            String extraInfo = activeNetworkInfo.getExtraInfo();

            if (this.lastType == -1 || this.lastSubType == -1 || this.lastConnected == null){
                LogCatUtil.info("SpdyLongLinkConnManager", " New contivity broadcast！");
            }else{
                // Example: the last broadcast was type 1, subtype 0, connected, and this one is
                // identical, so it returns 2 and leaves the recorded state untouched.
                if(this.lastConnected.booleanValue() == connected && this.lastType == type &&
                        this.lastSubType == subType){
                    //ignore
                    LogCatUtil.info("SpdyLongLinkConnManager", " Old contivity broadcast！");
                    return 2;
                }
            }

            // Recorded before returning, so the next broadcast is compared against this one.
            this.lastConnected = connected;
            this.lastType = type;
            this.lastSubType = subType;

            LogCatUtil.info("SpdyLongLinkConnManager", " type=[" + type + "] subType=[" + subType + "]  available=[" + available + "] "
                    + "connected=[" + connected + "] detailedState=[" + activeNetworkInfo.getDetailedState() + "] extraInfo=[" + extraInfo + "]");
            LogCatUtil.info("SpdyLongLinkConnManager", " activeNetworkInfo hashcode=" + activeNetworkInfo.hashCode() + "  activeNetworkInfo =" + " "
                    + "[" + activeNetworkInfo.toString() + "]\n\n\n");

            // A changed network that is not connected leaves res at 0, so onReceive handles it
            // like no network.
            if(this.lastConnected){
                res = 1;
            }
        }

        return res;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LoggerFactory.getTraceLogger().info("Monitor", "onReceive:" + getClass().getSimpleName());
        if(this.connManager.context == null){
            // The application context is stored, so the manager does not keep the component that
            // delivered the broadcast.
            this.connManager.context = context.getApplicationContext();
        }
        // A dropped broadcast is never classified, so the recorded network state is not updated
        // while the manager cannot work.
        if(!this.connManager.canWork()){
            LogCatUtil.info("SpdyLongLinkConnManager", "Spdy Long link can't work");
            return;
        }

        int netConnected = getNetworkState(context);

        switch(netConnected){
        case 0:// 网络不可用
            // Clearing the flag here means the next connected broadcast is acted on instead of
            // being dropped as the first one.
            ignoreFirstReceive = false;
            this.connManager.disconnect();
            LogCatUtil.debug("SpdyLongLinkConnManager", "NetworkConnectivityReceiver#onReceive 网络不可用");
            this.connManager.resetState();
            break;
        case 1://网络变化
            LogCatUtil.debug("SpdyLongLinkConnManager", "NetworkConnectivityReceiver#onReceive 网络变化");
            if(ignoreFirstReceive){
                LogCatUtil.debug("SpdyLongLinkConnManager", "NetworkConnectivityReceiver#onReceive Ignore first receive!");
                ignoreFirstReceive = false;
                return;
            }

        // This block still belongs to case 1 and is reached only after the first-receive check.
        // The link is rebuilt only when both switches are on. The old link is closed and the state
        // is reset before reconnecting, so the new link starts on the new network.
        if (this.connManager.getConnectSwitch().isOn() && this.connManager.getNetworkSwitch().isOn()) {
            this.connManager.disconnect();
            this.connManager.resetState();
            this.connManager.reconnect();

            // Pinging starts at once only when no ping is scheduled, so a network change does not
            // add a second ping task.
            if (this.connManager.scheduledPing == null) {
                this.connManager.getPingScheduler().immediatelyStartPingTask();
                LogCatUtil.debug("SpdyLongLinkConnManager", "NetworkConnectivityReceiver#onReceive immediatelyStartPingTask()");
            }
        }
        break;
        // Code 2, a repeated broadcast, needs no action.
        default:
            break;
        }
    }
}
