/*
 * Callbacks for the ride code's lifecycle: one for a finished initialisation, one per refreshed
 * code, one per gate passage, and one for errors.
 */
package com.pelvovo.qrcodesdk.listener;

import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.QRCodeContent;
import com.pelvovo.qrcodesdk.data.QRCodeError;

/**
 * 二维码回调：初始化成功、二维码刷新、过闸、错误
 */
public interface OnQRCodeListener {
    void onInitSuccess();

    void onQRCodeRefresh(QRCodeContent qrCodeContent);

    void onAcrossStation(AcrossInfo acrossInfo);

    void onError(QRCodeError qrCodeError);
}
