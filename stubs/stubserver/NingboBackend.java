package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pelvovo.qrcodesdk.QRCode;
import com.pelvovo.qrcodesdk.data.UserInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the Ningbo metro QR server that the Ningbo QR SDK (com.pelvovo.qrcodesdk) talks to:
 * login (a token per user), lists of ride QR codes, and the user's gate records. The SDK and its
 * server share the paths, parameter names and answer keys, which the SDK keeps in its hidden
 * configuration: this class takes them at run time from a QRCode that has loaded that configuration,
 * so none is written here. Gate records come from data/ningbo/across.json and from pass(...), which
 * stands in for a gate reporting a ride. The SDK's server setting is QRCode.serverUrl = url(server).
 */
public class NingboBackend {

    /** Path under which the backend's routes lie on the StubServer. */
    public static final String PREFIX = "/ningbo";
    /** Result code 4206: the token is not (or no longer) valid. */
    private static final int TOKEN_INVALID = 4206;
    private static final int CODES_PER_LIST = 10;

    private final Map<String, String> names = new ConcurrentHashMap<>();
    private final Map<String, String> tokens = new ConcurrentHashMap<>();
    private final List<JSONObject> passes = new ArrayList<>();

    private NingboBackend() throws Exception {
        QRCode sdk = new QRCode(new UserInfo("", ""), null);
        Method loadConfig = QRCode.class.getDeclaredMethod("loadConfig");
        loadConfig.setAccessible(true);
        loadConfig.invoke(sdk);
        for (String name : new String[]{"loginPath", "buildPath", "acrossPath", "guidParam", "channelParam",
                "tokenParam", "tokenKey"}) {
            Field field = QRCode.class.getDeclaredField(name);
            field.setAccessible(true);
            names.put(name, (String) field.get(sdk));
        }
        names.put("code", sdk.getCodeKey());
        names.put("data", sdk.getDataKey());
        names.put("message", sdk.getMessageKey());
        JSONArray records = JSON.parseArray(StubServer.data("ningbo/across.json"));
        for (int i = 0; i < records.size(); i++) {
            passes.add(records.getJSONObject(i));
        }
    }

    /** Registers the routes on the server and returns the backend. */
    public static NingboBackend register(StubServer server) throws Exception {
        NingboBackend backend = new NingboBackend();
        server.route(PREFIX + backend.names.get("loginPath"), backend::login);
        server.route(PREFIX + backend.names.get("buildPath"), backend::build);
        server.route(PREFIX + backend.names.get("acrossPath"), backend::across);
        return backend;
    }

    /** The value for QRCode.serverUrl once the server runs. */
    public static String url(StubServer server) {
        return server.url() + PREFIX.substring(1);
    }

    /** A gate reports a ride of the user now: type 1 entry, 2 exit. */
    public synchronized void pass(String guidUser, String station, int type) {
        JSONObject record = new JSONObject();
        record.put("rider", guidUser);
        record.put("GuidAcross", UUID.randomUUID().toString());
        record.put("Station", station);
        record.put("Type", type);
        record.put("TimeAcross", format(new Date()));
        passes.add(record);
    }

    /** Every token issued so far stops being valid, as when the server's sessions expire. */
    public void expireTokens() {
        tokens.clear();
    }

    private StubServer.Response login(StubServer.Request request) {
        JSONObject params = JSON.parseObject(request.body);
        String guid = params.getString(names.get("guidParam"));
        if (guid == null || guid.isEmpty()) {
            return answer(4001, null, "用户标识为空");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, guid);
        JSONObject data = new JSONObject();
        data.put(names.get("tokenKey"), token);
        return answer(0, data, "");
    }

    private StubServer.Response build(StubServer.Request request) {
        JSONObject params = JSON.parseObject(request.body);
        String guid = user(params);
        if (guid == null) {
            return answer(TOKEN_INVALID, null, "token已失效");
        }
        String channel = params.getString("ChannelOrder");
        long now = System.currentTimeMillis();
        JSONArray codes = new JSONArray();
        for (int i = 1; i <= CODES_PER_LIST; i++) {
            Date invalid = new Date(now + i * 60000L);
            JSONObject code = new JSONObject();
            code.put("Content", "NB" + channel + guid + new SimpleDateFormat("yyyyMMddHHmmss").format(invalid)
                    + UUID.randomUUID().toString().substring(0, 8));
            code.put("TimeInvalid", format(invalid));
            codes.add(code);
        }
        JSONObject data = new JSONObject();
        data.put("TimeBeginBuild", format(new Date(now)));
        data.put("ListQRCodeDetail", codes);
        return answer(0, data, "");
    }

    /** The user's gate records, newest first, page Index (from 1) of Count records. */
    private synchronized StubServer.Response across(StubServer.Request request) {
        JSONObject params = JSON.parseObject(request.body);
        String guid = user(params);
        if (guid == null) {
            return answer(TOKEN_INVALID, null, "token已失效");
        }
        int index = params.getIntValue("Index");
        int count = params.getIntValue("Count");
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject record : passes) {
            if (guid.equals(record.getString("rider"))) {
                mine.add(record);
            }
        }
        mine.sort((a, b) -> b.getString("TimeAcross").compareTo(a.getString("TimeAcross")));
        JSONArray items = new JSONArray();
        for (int i = (index - 1) * count; i >= 0 && i < mine.size() && i < index * count; i++) {
            JSONObject item = (JSONObject) mine.get(i).clone();
            item.remove("rider");
            items.add(item);
        }
        JSONObject data = new JSONObject();
        data.put("Items", items);
        return answer(0, data, "");
    }

    private String user(JSONObject params) {
        String token = params.getString(names.get("tokenParam"));
        return token == null ? null : tokens.get(token);
    }

    private StubServer.Response answer(int code, JSONObject data, String message) {
        JSONObject body = new JSONObject();
        body.put(names.get("code"), code);
        body.put(names.get("data"), data);
        body.put(names.get("message"), message);
        return StubServer.Response.json(body.toJSONString());
    }

    private static String format(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(date);
    }
}
