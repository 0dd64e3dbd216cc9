/*
 * Response body for one ride code, extending BaseResponse for the shared response fields; every
 * value arrives as text, so callers must parse numeric ones such as the refresh interval or
 * balance themselves.
 */
package com.app.shanghai.metro.output;

import com.app.shanghai.metro.base.BaseResponse;

/**
 * The data of a ride code; refreshInterval is in seconds.
 */
public class UQrCodeRes extends BaseResponse {
    public String processKey;
    public String identification;
    public String accountToken;
    public String accountCertCode;
    public String channelMac;
    public String channelCode;
    public String dataMac;
    public String cardType;
    public String mobile;
    public String serialNumber;
    public String factor;
    public String refreshInterval;
    public String accountBalance;
    public String busCodeApplyNum;
}
