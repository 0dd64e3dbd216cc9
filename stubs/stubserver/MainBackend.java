package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Stand-in for the metro app server's push settings and messages, and for the upgrade server.
 * Push settings (the main screen asks for them at start, ApiService.getPushConfig): whether pushes
 * may show ("0" never, "1" inside the daily window startTime-endTime, anything else always), from
 * data/main/push_config.json. Messages (ApiService.getPushMessages): the messages of
 * data/main/messages.json held for the rider of the "token" header (by mobile, riders of
 * data/app/users.json), each handed out once. Both answer under the app server's prefix
 * (AppBackend.PREFIX), so ApiService reaches them through the same setting metro.api.url =
 * AppBackend.url(server). The upgrade server (the upgrade service's setting upgrade.server.url =
 * upgradeUrl(server)) offers the newest version of data/main/upgrade.json with its notes, the
 * package's address under /upgrade/ and the package's MD5; the package is the bytes of its text
 * "package".
 */
public class MainBackend {

    /** Registers the routes on the server. */
    public static void register(StubServer server) throws Exception {
        JSONObject config = JSON.parseObject(StubServer.data("main/push_config.json"));
        config.put("errCode", AppBackend.OK);
        server.route(AppBackend.PREFIX + "push/config", request -> StubServer.Response.json(config.toJSONString()));
        JSONArray messages = JSON.parseArray(StubServer.data("main/messages.json"));
        JSONArray users = JSON.parseArray(StubServer.data("app/users.json"));
        server.route(AppBackend.PREFIX + "push/messages", request -> {
            JSONArray held = new JSONArray();
            for (int i = 0; i < users.size(); i++) {
                JSONObject user = users.getJSONObject(i);
                if (user.getString("token").equals(request.headers.get("token"))) {
                    String mobile = user.getJSONObject("userInfo").getString("userMobile");
                    synchronized (messages) {
                        for (Object message : messages) {
                            if (mobile.equals(((JSONObject) message).getString("mobile"))) {
                                held.add(message);
                            }
                        }
                        messages.removeAll(held);
                    }
                }
            }
            return StubServer.Response.json(new JSONObject().fluentPut("errCode", AppBackend.OK).fluentPut("messageList", held));
        });
        JSONObject upgrade = JSON.parseObject(StubServer.data("main/upgrade.json"));
        byte[] apk = upgrade.getString("package").getBytes(StandardCharsets.UTF_8);
        String name = "metro-" + upgrade.getString("upgradeVersion") + ".apk";
        server.route("/upgrade/check", request -> StubServer.Response.json(new JSONObject()
                .fluentPut("upgradeVersion", upgrade.getString("upgradeVersion"))
                .fluentPut("guideMemo", upgrade.getString("guideMemo"))
                .fluentPut("downloadURL", server.url() + "upgrade/" + name)
                .fluentPut("fullMd5", String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(apk))))));
        server.route("/upgrade/" + name, request -> new StubServer.Response(200, "application/vnd.android.package-archive", apk));
    }

    /** The value of the upgrade service's setting (upgrade.server.url) once the server runs. */
    public static String upgradeUrl(StubServer server) {
        return server.url() + "upgrade/check";
    }
}
