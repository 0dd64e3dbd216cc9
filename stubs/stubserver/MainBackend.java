package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

/**
 * Stand-in for the metro app server's push settings (the main screen asks for them at start,
 * ApiService.getPushConfig): whether pushes may show ("0" never, "1" inside the daily window
 * startTime-endTime, anything else always), from data/main/push_config.json. It answers under the
 * app server's prefix (AppBackend.PREFIX + "push/config"), so ApiService reaches it through the
 * same setting metro.api.url = AppBackend.url(server).
 */
public class MainBackend {

    /** Registers the route on the server. */
    public static void register(StubServer server) throws Exception {
        JSONObject config = JSON.parseObject(StubServer.data("main/push_config.json"));
        config.put("errCode", AppBackend.OK);
        server.route(AppBackend.PREFIX + "push/config", request -> StubServer.Response.json(config.toJSONString()));
    }
}
