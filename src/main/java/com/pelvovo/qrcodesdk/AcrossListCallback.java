/*
 * Turns a paged gate-record reply into AcrossInfo objects for a listener the caller supplies, as
 * the callback that getAcrossList hands to HttpRequest. Each record is also marked as seen in the
 * shared cache under "GateRecord" plus its GUID. LatestAcrossCallback checks that same key, so
 * polling will not announce again a record that was already listed here. Failures, malformed JSON
 * and unparseable times all go to this listener, not to the QRCode's session listener.
 */
package com.pelvovo.qrcodesdk;

import com.pelvovo.qrcodesdk.util.http.HttpRequest;
import com.pelvovo.qrcodesdk.data.AcrossInfo;
import com.pelvovo.qrcodesdk.data.AcrossType;
import com.pelvovo.qrcodesdk.data.QRCodeError;
import com.pelvovo.qrcodesdk.data.StationInfo;
import com.pelvovo.qrcodesdk.listener.OnAcrossListListener;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class AcrossListCallback implements HttpRequest.RequestCallback {
    final QRCode qrCode;
    final OnAcrossListListener listener;

    AcrossListCallback(QRCode qrCode, OnAcrossListListener listener) {
        this.qrCode = qrCode;
        this.listener = listener;
    }

    @Override
    public void onFailure(int code, String message) {
        // Code 4206 also stops all of the owner's polling timers through cancel() before the error
        // is reported.
        if(code == 4206) {
            qrCode.cancel();
        }
        // A code of -1 becomes 8402, the same code used below for parse errors; any other code
        // passes through unchanged.
        int errCode = code == -1 ? 8402 : code;
        listener.onError(new QRCodeError(errCode, "获取过闸失败，" + message));
    }

    @Override
    public void onSuccess(Object response) {
        try {
            // Expects a JSONObject with an "Items" array. A missing key or field throws
            // JSONException, and the whole page is then reported as an error, so no partial list
            // is delivered.
            JSONArray results = ((JSONObject) response).getJSONArray("Items");
            List<AcrossInfo> acrossList = new ArrayList<>();
            for (int i = 0; i < results.length(); i++) {
                JSONObject jsonGate = results.getJSONObject(i);
                // 标记该过闸记录已处理
                int qrType = jsonGate.getInt("Type");
                AcrossType type = AcrossType.fromInt(qrType);
                String station = jsonGate.getString("Station");
                // The first two characters of the station code are taken as the line code; for
                // example "01xx" gives "01", which getLineName maps to "1号线".
                String lineCode = station.substring(0,2);
                String stationName = StationInfo.getStationName(station);
                String saveKey = "GateRecord" + jsonGate.getString("GuidAcross");
                // The record is marked before the AcrossInfo is built, so it stays marked even if
                // a later field of the same item fails to parse.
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
                acrossList.add(info);
            }
            listener.onResponse(acrossList);
        } catch (JSONException e) {
            e.printStackTrace();
            listener.onError(new QRCodeError(8402, "获取过闸失败，" + e.getMessage()));
        } catch (ParseException e) {
            e.printStackTrace();
            listener.onError(new QRCodeError(8402, "获取过闸失败，" + e.getMessage()));
        }
    }
}
