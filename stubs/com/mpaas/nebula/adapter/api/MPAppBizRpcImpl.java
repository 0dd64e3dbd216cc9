package com.mpaas.nebula.adapter.api;

import com.alipay.mobile.nebula.provider.H5AppBizRpcProvider;

/**
 * Stand-in for the mPaaS H5 container adapter's RPC of the H5 app center (app info and updates),
 * which is not rebuilt: the container never calls it.
 */
public class MPAppBizRpcImpl implements H5AppBizRpcProvider {
}
