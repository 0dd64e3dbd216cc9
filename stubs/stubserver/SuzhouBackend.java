package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the Suzhou ride-code platform that the SDK in com.torderix talks to (it can't be
 * had). Routes under /suzhou/travel/ (the SDK's domain is then http://host:port/suzhou): session
 * authorisation (qrcode/sdk_auth), terminal key / certificates (appsdk/qrcode/auth_apply), rule sync
 * (appsdk/qrcode/rule), region list (appsdk/qrcode/region/list), online code (appsdk/qrcode/get) and
 * log upload (appsdk/log/upload). Data: stubserver/data/suzhou/ (registered apps with the platform's
 * test key pair, certificate and rule templates, regions). It checks what the requests carry: the
 * app digest in the session URL, the device id sealed with the platform key in the host's auth
 * string, the terminal key sealed with the device id, the md5 request signatures, and it keeps the
 * sessions it grants and the log files it receives.
 */
public class SuzhouBackend {

    public static final String BASE = "/suzhou/travel/";

    /** One granted session: the device id the client seals its data with, and the user key pair. */
    public static class Session {
        public String userId;
        public String cdid;
        public String accessAppId;
        public String publicKey;
        public String privateKey;
    }

    public final Map<String, Session> sessions = new ConcurrentHashMap<>();
    public final List<JSONObject> uploadedLogs = new ArrayList<>();
    /** The users whose rules were synced, in order. */
    public final List<String> ruleSyncs = new ArrayList<>();
    private final JSONObject platform;
    private final JSONObject rules;
    private final JSONArray regions;

    public SuzhouBackend() throws Exception {
        platform = JSON.parseObject(StubServer.data("suzhou/platform.json"));
        rules = JSON.parseObject(StubServer.data("suzhou/rules.json"));
        regions = JSON.parseArray(StubServer.data("suzhou/regions.json"));
    }

    /** The platform public key that the SDK is initialised with for the registered test app. */
    public JSONObject app() {
        return platform.getJSONArray("apps").getJSONObject(0);
    }

    public SuzhouBackend register(StubServer server) {
        server.route(BASE + "qrcode/sdk_auth", this::sdkAuth);
        server.route(BASE + "appsdk/qrcode/auth_apply", this::authApply);
        server.route(BASE + "appsdk/qrcode/rule", r -> signed(r, null, this::rule));
        server.route(BASE + "appsdk/qrcode/region/list", r -> signed(r, null, this::regionList));
        server.route(BASE + "appsdk/qrcode/get", r -> signed(r, null, this::onlineCode));
        server.route(BASE + "appsdk/log/upload", r -> signed(r, null, this::logUpload));
        return this;
    }

    interface Handler {
        Object handle(JSONObject app, JSONObject body) throws Exception;
    }

    private static StubServer.Response answer(String code, String message, Object data) {
        JSONObject o = new JSONObject();
        o.put("code", code);
        o.put("message", message);
        o.put("data", data);
        return StubServer.Response.json(o.toJSONString());
    }

    private JSONObject appOf(String appId) {
        for (Object o : platform.getJSONArray("apps")) {
            JSONObject app = (JSONObject) o;
            if (app.getString("appId").equals(appId)) {
                return app;
            }
        }
        return null;
    }

    /** Requests signed with md5(appid + timestamp + body + key); key is the app's terminal key or the session's device id. */
    private StubServer.Response signed(StubServer.Request r, String key, Handler handler) throws Exception {
        JSONObject app = appOf(String.valueOf(r.headers.get("appid")));
        if (app == null) {
            return answer("1001", "unknown appid", null);
        }
        String k = key != null ? key : app.getString("appKey");
        if (!md5(r.headers.get("appid") + r.headers.get("timestamp") + r.body + k).equals(r.headers.get("sign"))) {
            return answer("1005", "sign error", null);
        }
        Object data = handler.handle(app, JSON.parseObject(r.body));
        return data instanceof StubServer.Response ? (StubServer.Response) data : answer("0000", "success", data);
    }

    private StubServer.Response sdkAuth(StubServer.Request r) throws Exception {
        JSONObject app = appOf(String.valueOf(r.headers.get("appid")));
        String path = r.path.substring((BASE + "qrcode/sdk_auth").length());
        if (app == null || !path.startsWith(md5(app.getString("appId") + app.getString("publicRsa")))) {
            return answer("1001", "unknown app", null);
        }
        JSONObject auth;
        try {
            auth = JSON.parseObject(r.body);
        } catch (RuntimeException e) {
            auth = null;
        }
        if (auth == null || auth.getString("userId") == null || auth.getString("cdid") == null) {
            return answer("1002", "auth string invalid", null);
        }
        String cdid = rsaDecrypt(auth.getString("cdid"));
        if (cdid == null) {
            return answer("1002", "device id not sealed with the platform key", null);
        }
        int os = path.indexOf("&os=android");
        if (os < 32 || !app.getString("appKey").equals(aesDecrypt(path.substring(32, path.indexOf('&', 32)), cdid))
                || aesDecrypt(path.substring(os + "&os=android".length()), cdid) == null) {
            return answer("1003", "terminal key invalid", null);
        }
        KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
        gen.initialize(1024);
        KeyPair pair = gen.generateKeyPair();
        Session s = new Session();
        s.userId = auth.getString("userId");
        s.cdid = cdid;
        s.accessAppId = "AA" + UUID.randomUUID().toString().replace("-", "").substring(0, 14);
        s.publicKey = Base64.getEncoder().encodeToString(pair.getPublic().getEncoded());
        s.privateKey = Base64.getEncoder().encodeToString(pair.getPrivate().getEncoded());
        sessions.put(s.userId, s);
        JSONObject data = new JSONObject();
        data.put("appId", "S" + UUID.randomUUID().toString().replace("-", ""));
        data.put("publicKey", aesEncrypt(s.publicKey, cdid));
        data.put("privateKey", aesEncrypt(s.privateKey, cdid));
        data.put("accessAppId", s.accessAppId);
        data.put("validitySeconds", 172800);
        data.put("requestTime", System.currentTimeMillis());
        return answer("0000", "success", data);
    }

    private StubServer.Response authApply(StubServer.Request r) throws Exception {
        JSONObject body = JSON.parseObject(r.body);
        Session s = sessions.get(String.valueOf(body.getString("user_id")));
        if (s == null) {
            return answer("1004", "no session", null);
        }
        return signed(r, s.cdid, (app, b) -> {
            JSONObject terminal = JSON.parseObject(aesDecrypt(b.getString("terminal_info"), s.cdid));
            if (terminal == null || !s.cdid.equals(terminal.getString("deviceId"))) {
                return answer("1003", "terminal info invalid", null);
            }
            long now = System.currentTimeMillis();
            JSONArray certs = new JSONArray();
            for (Object o : rules.getJSONArray("certs")) {
                JSONObject cert = (JSONObject) ((JSONObject) o).clone();
                cert.put("authExpireTime", time(now + 2 * 86400000L));
                cert.put("authTime", now);
                cert.put("timestamp", time(now));
                cert.put("encryptedKey", aesEncrypt(md5(s.accessAppId + cert.getString("certId")), s.cdid));
                certs.add(cert);
            }
            JSONObject data = new JSONObject();
            data.put("certList", certs);
            data.put("authTime", now);
            data.put("expireTime", time(now + 2 * 86400000L));
            data.put("syncExpire", time(now + 86400000L));
            return data;
        });
    }

    private Object rule(JSONObject app, JSONObject body) {
        if (!sessions.containsKey(String.valueOf(body.getString("user_id")))) {
            return answer("1004", "no session", null);
        }
        synchronized (ruleSyncs) {
            ruleSyncs.add(body.getString("user_id"));
        }
        JSONObject data = new JSONObject();
        data.put("version", rules.getString("version"));
        data.put("qrCode", rules.getString("qrCode"));
        data.put("ruleInfos", rules.getJSONArray("ruleInfos"));
        return data;
    }

    private Object regionList(JSONObject app, JSONObject body) {
        if (!sessions.containsKey(String.valueOf(body.getString("user_id")))) {
            return answer("1004", "no session", null);
        }
        JSONObject data = new JSONObject();
        data.put("cityList", regions);
        return data;
    }

    private Object onlineCode(JSONObject app, JSONObject body) {
        Session s = sessions.get(String.valueOf(body.getString("user_id")));
        if (s == null) {
            return answer("1004", "no session", null);
        }
        JSONObject data = new JSONObject();
        data.put("qrcodeData", String.format("%s%s%s%x", s.accessAppId, body.getString("card_id"),
                body.getString("service_scope"), System.currentTimeMillis() / 1000));
        data.put("qrcodeFormat", "02");
        return data;
    }

    private Object logUpload(JSONObject app, JSONObject body) {
        if (body.getString("file_name") == null || body.getString("file") == null || body.getString("bundle_id") == null) {
            return answer("1006", "file missing", null);
        }
        synchronized (uploadedLogs) {
            uploadedLogs.add(body);
        }
        return null;
    }

    private String rsaDecrypt(String sealed) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
                    new PKCS8EncodedKeySpec(Base64.getDecoder().decode(platform.getString("privateKey"))));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, key);
            return new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String aesEncrypt(String plain, String key) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    }

    static String aesDecrypt(String sealed, String key) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            return new String(cipher.doFinal(Base64.getDecoder().decode(sealed)), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    static String md5(String text) throws Exception {
        byte[] d = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, d));
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(millis));
    }
}
