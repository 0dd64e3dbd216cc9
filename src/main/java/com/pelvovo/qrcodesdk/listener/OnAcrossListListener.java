/*
 * Receives either the list of gate passage records or an error from a records query.
 */
package com.pelvovo.qrcodesdk.listener;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeError;

import java.util.List;

/**
 * 过闸记录列表回调
 */
public interface OnAcrossListListener {
    void onResponse(List<AcrossInfo> list);

    void onError(QRCodeError qrCodeError);
}
