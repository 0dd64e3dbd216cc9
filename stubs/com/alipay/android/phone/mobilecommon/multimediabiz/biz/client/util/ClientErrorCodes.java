package com.alipay.android.phone.mobilecommon.multimediabiz.biz.client.util;

/**
 * Stand-in for the media-server client's result codes.
 */
public class ClientErrorCodes {
    public static final int SUCCESS = 0;
    /** The request did not reach the server or its answer broke off. */
    public static final int NETWORK_ERROR = 1;
    /** The server has no file under the id; voice downloads report it as 2000. */
    public static final int REMAPPED_RET_CODE = 404;
}
