/*
 * Handles the login reply started by initSession. On success it stores and caches the token,
 * reports init success, and starts both polling timers unless cancel() ran in the meantime.
 * Replies for a user that reAuth(UserInfo) has replaced are ignored by comparing references.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.data.UserInfo;
import com.pelvovo.qrcodesdk.util.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

class AuthCallback implements HttpRequest.RequestCallback {
    final QRCode qrCode;
    /** The user this login is for; its result is dropped once reAuth has replaced the user. */
    final UserInfo userInfo;
    AuthCallback(QRCode qrCode) {
        this.qrCode = qrCode;
        this.userInfo = qrCode.userInfo;
    }

    @Override
    public void onFailure(int errCode, String message) {
        if (qrCode.userInfo != userInfo) {
            return;
        }
        // A code of -1 becomes 8400, the same code used when the token key is missing from the
        // reply.
        int code = errCode == -1 ? 8400 : errCode;
        // 通知请求失败
        qrCode.reportError(code, message);
        qrCode.authInProgress = false;
    }

    @Override
    public void onSuccess(Object response) {
        if (qrCode.userInfo != userInfo) {
            return;
        }
        qrCode.authInProgress = false;
        try {
            qrCode.authToken = ((JSONObject) response).getString(qrCode.tokenKey);
            // 缓存token，请求过闸记录时使用
            qrCode.cache.put("nbitpstoken" + qrCode.userInfo.getGuidUser(), qrCode.authToken, 604800);
            qrCode.listener.onInitSuccess();
            // Locks on the QRCode, the same monitor that cancel() holds, so a cancel cannot slip
            // in between the check and the timer starts.
            synchronized (qrCode) {
                if (!qrCode.cancelled) {
                    qrCode.startQrRefresh();
                    qrCode.startAcrossPolling();
                }
            }
        } catch (JSONException e) {
            qrCode.reportError(8400, QRCode.authFailMsg + e.getMessage());
            e.printStackTrace();
        }
    }
}
