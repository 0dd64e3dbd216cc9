/*
 * Processes the reply to a QR code build request. It computes the offset of the server clock from
 * the local clock out of TimeBeginBuild, and caches both that offset and the returned code list
 * for fetchQrCode's cache path. When fetchQrCode has not already shown a cached code, it also
 * shows the first code in the new list that is still valid by server time. Failures are reported
 * to the QRCode listener, and code 4206 also cancels both timers.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.util.TimeUtil;
import com.pelvovo.qrcodesdk.util.http.HttpRequest;
import com.pelvovo.qrcodesdk.data.QRCodeContent;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class QrFetchCallback implements HttpRequest.RequestCallback {
    final QRCode qrCode;
    /**
     * True when fetchQrCode already delivered a valid cached code in this round; in that case the
     * new list is only cached.
     */
    final Boolean refreshed;

    QrFetchCallback(QRCode qrCode, Boolean refreshed) {
        this.qrCode = qrCode;
        this.refreshed = refreshed;
    }

    @Override
    public void onFailure(int errCode, String message) {
        if(errCode == 4206) {
            qrCode.cancel();
        }
        int code = errCode == -1 ? 8401 : errCode;
        // 抛出异常
        qrCode.reportError(code, QRCode.qrFailMsg + message);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // 计算服务器与本地的时间差，并缓存
            JSONObject result = (JSONObject) response;
            try {
                // For example, if TimeBeginBuild parses to 1000 and local now is 900, timeDiff
                // becomes 100, and validity checks then compare against now + 100.
                qrCode.timeDiff = TimeUtil.parseToSeconds(
                        result.getString("TimeBeginBuild")) - TimeUtil.nowSeconds();
            } catch (ParseException e) {
                qrCode.reportError(0, QRCode.timeFormatFailMsg
                        + e.getMessage());
                // When the timestamp is bad, the local clock is treated as in sync with the
                // server.
                qrCode.timeDiff = 0L;
            }
            qrCode.saveString(qrCode.timeDiffKey, qrCode.timeDiff.toString());

            // 缓存二维码列表
            JSONArray qrCodes = result.getJSONArray("ListQRCodeDetail");
            // Replaces the whole cached list, so fetchQrCode's count of remaining codes starts
            // again from this list.
            qrCode.saveJsonArray(qrCode.qrListKey, qrCodes);
            if(refreshed) {
                return;
            } else {
                // 抛出二维码已刷新信息
                for (int i = 0; i < qrCodes.length(); i++) {
                    JSONObject currQrCode = (JSONObject)qrCodes.get(i);
                    Long timeInvalid;
                    try {
                        timeInvalid = TimeUtil.parseToSeconds(
                                currQrCode.getString("TimeInvalid"));
                    } catch (ParseException e1) {
                        qrCode.reportError(8401, QRCode.timeFormatFailMsg
                                + e1.getMessage());
                        // 若解析时间失败，假设有效期为5分钟
                        timeInvalid = TimeUtil.nowSeconds() + qrCode.timeDiff + 300L;
                    }
                    // The first code in list order that has not expired by server time is shown
                    // and the loop stops, so at most one refresh is sent; if no code qualifies, no
                    // refresh is sent.
                    if (timeInvalid > TimeUtil.nowSeconds() + qrCode.timeDiff) {
                        qrCode.listener.onQRCodeRefresh(
                                new QRCodeContent(currQrCode.getString("Content"), timeInvalid));
                        break;
                    }
                }
            }
        } catch (JSONException e) {
            qrCode.reportError(8401, QRCode.timeFormatFailMsg
                    + e.getMessage());
            e.printStackTrace();
        }  catch (ParseException e) {
            qrCode.reportError(8401, QRCode.timeFormatFailMsg
                    + e.getMessage());
            e.printStackTrace();
        }
    }
}
