package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the chat server's egg configuration (the RPC of egg.rpc.EggConfigRpcTask, which
 * reaches it through the setting egg.rpc.url = EggBackend.url(server)): POST /egg/config with the
 * client's stored "version" answers the server's version of data/egg/config.json, with its
 * "eggConfigs" when the client's version is older. The images the eggs name are the media
 * server's (MediaBackend).
 */
public class EggBackend {

    /** Registers the route on the server. */
    public static void register(StubServer server) throws Exception {
        final JSONObject config = JSON.parseObject(StubServer.data("egg/config.json"));
        server.route("/egg/config", request -> {
            String version = request.param("version");
            JSONObject answer = new JSONObject();
            answer.put("version", config.getLongValue("version"));
            if (version == null || Long.parseLong(version) < config.getLongValue("version")) {
                answer.put("eggConfigs", config.getJSONArray("eggConfigs"));
            }
            return StubServer.Response.json(answer);
        });
    }

    public static String url(StubServer server) {
        return server.url() + "egg/config";
    }
}
