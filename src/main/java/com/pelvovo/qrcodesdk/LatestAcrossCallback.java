/*
 * Handles each 5-second poll of the single most recent gate record. A record is announced through
 * the QRCode listener's onAcrossStation only if two things hold: its GUID has no "GateRecord"
 * marker in the cache, and its time falls within the last 600 seconds. It is then marked, so later
 * polls skip it. Errors go to the QRCode listener, and code 4206 stops polling through cancel().
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.util.http.HttpRequest;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;
import com.pelvovo.qrcodesdk.data.StationInfo;

import java.text.ParseException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class LatestAcrossCallback implements HttpRequest.RequestCallback {
    final QRCode qrCode;

    LatestAcrossCallback(QRCode qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public void onFailure(int errCode, String message) {
        if(errCode == 4206) {
            qrCode.cancel();
        }
        int code = errCode == -1 ? 8402 : errCode;
        qrCode.reportError(code, message);
    }

    @Override
    public void onSuccess(Object response) {
        try {
            JSONArray results = ((JSONObject) response).getJSONArray("Items");
            // An empty Items array means there is nothing to report, and no callback is made.
            if(results.length() > 0) {
                // Only index 0 is read, which matches the Count of 1 that fetchLatestAcross
                // requests.
                JSONObject jsonGate = results.getJSONObject(0);
                // 处理最新的过闸记录，如果已经记录过或不是最近10分钟内的，则不再处理
                if (!qrCode.hasGateRecord(jsonGate) && qrCode.isRecent(jsonGate.getString("TimeAcross"))) {
                    int qrType = jsonGate.getInt("Type");
                    AcrossType type = AcrossType.fromInt(qrType);
                    String station = jsonGate.getString("Station");
                    String lineCode = station.substring(0, 2);
                    String stationName = StationInfo.getStationName(station);
                    String saveKey = "GateRecord" + jsonGate.getString("GuidAcross");
                    // The record is marked before TimeAcross is parsed into a Date. If that parse
                    // throws, the record stays marked and is not announced on later polls.
                    qrCode.saveString(saveKey, "1");
                    AcrossInfo info = new AcrossInfo();
                    info.setType(type);
                    info.setStationCodeAcross(station);
                    info.setStationNameAcross(stationName);
                    info.setCityNameAcross("宁波");
                    info.setCityCodeAcross("ningbo");
                    info.setLineCodeAcross(lineCode);
                    info.setLineNameAcross(qrCode.getLineName(lineCode));
                    info.setTimeAcross(qrCode.parseDate(jsonGate.getString("TimeAcross")));
                    info.setGuidAcross(jsonGate.getString("GuidAcross"));
                    qrCode.listener.onAcrossStation(info);
                }
            }
        } catch (JSONException e) {
            qrCode.reportError(8402, e.getMessage());
            e.printStackTrace();
        } catch (ParseException e) {
            qrCode.reportError(8402, e.getMessage());
            e.printStackTrace();
        }
    }
}
