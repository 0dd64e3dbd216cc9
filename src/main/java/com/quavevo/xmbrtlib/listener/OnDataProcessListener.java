/*
 * Callbacks from processing gate data: the bytes to send back, an error code, and one callback per
 * transaction kind with its parsed record.
 */
package com.quavevo.xmbrtlib.listener;

import com.quavevo.xmbrtlib.bean.TransactionBean;

/**
 * 数据处理：要发给闸机的应答、处理错误、进站、出站、BOM（票务处理）
 */
public interface OnDataProcessListener {
    void onSend(byte[] data);

    void onProcessError(int code);

    void onEnter(TransactionBean transaction);

    void onExit(TransactionBean transaction);

    void onBom(TransactionBean transaction);
}
