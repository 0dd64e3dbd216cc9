package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

/**
 * Stand-in for the metro app's own server (ApiService): the endpoints under /app/, answering in
 * JSON with errCode "9999" on success. Content comes from data/app/ (stations and lines, adverts,
 * news, notices, weather, cities and their pay channels, the riders); the riders' changes
 * (profile, collections, uploaded trips, opened cities) are kept, so a later read returns them.
 * Arrival times are worked out from each line's headway, first and last train. A rider is known
 * by the "token" header (sign-in itself is not rebuilt: data/app/users.json holds the sessions).
 * Payments and signings made outside the app never complete here: a pay result is always unpaid.
 * ApiService's setting: the system property metro.api.url = url(server).
 */
public class AppBackend {

    public static final String PREFIX = "/app/";
    static final String OK = "9999";
    private static final int PAGE_SIZE = 10;

    private final JSONObject lines;
    private final JSONArray stations;
    private final JSONObject content;
    private final JSONArray users;
    /** The picture store's upload tokens (each the rider's it was given to) and its files by name. */
    private final Map<String, JSONObject> ossTokens = new HashMap<>();
    private final Map<String, byte[]> ossFiles = new HashMap<>();
    private final AtomicInteger ids = new AtomicInteger(100);
    private StubServer server;
    private String base;
    /** The time the timetable is worked out for; null: now. */
    private Long clock;

    private AppBackend() throws Exception {
        lines = JSON.parseObject(StubServer.data("app/lines.json"));
        stations = JSON.parseArray(StubServer.data("app/stations.json"));
        content = JSON.parseObject(StubServer.data("app/content.json"));
        users = JSON.parseArray(StubServer.data("app/users.json"));
    }

    /** Registers the routes on the server and returns the backend. */
    public static AppBackend register(StubServer server) throws Exception {
        AppBackend backend = new AppBackend();
        backend.server = server;
        server.route(PREFIX, backend::handle);
        return backend;
    }

    /** The value of the ApiService setting (metro.api.url) once the server runs. */
    public static String url(StubServer server) {
        return server.url() + PREFIX.substring(1);
    }

    /** Works the timetable out for this time (milliseconds) instead of now. */
    public void setClock(long millis) {
        clock = millis;
    }

    private long now() {
        return clock != null ? clock : System.currentTimeMillis();
    }

    /** The session token of a rider of data/app/users.json, by mobile. */
    public String token(String mobile) {
        for (int i = 0; i < users.size(); i++) {
            if (mobile.equals(users.getJSONObject(i).getJSONObject("userInfo").getString("userMobile"))) {
                return users.getJSONObject(i).getString("token");
            }
        }
        return null;
    }

    private synchronized StubServer.Response handle(StubServer.Request request) throws Exception {
        base = url(server);
        String path = request.path.substring(PREFIX.length());
        if (path.startsWith("img/")) {
            return new StubServer.Response(200, "image/png", png(path.hashCode()));
        }
        if (path.startsWith("union/page")) {
            String html = "<html><body><h3>银联页面：" + request.param("mode") + "</h3></body></html>";
            return new StubServer.Response(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
        if (path.startsWith("oss/") && !path.startsWith("oss/upload")) {
            byte[] file = ossFiles.get(path.substring("oss/".length()));
            return file == null ? StubServer.Response.status(404) : new StubServer.Response(200, "image/jpeg", file);
        }
        JSONObject user = user(request.headers.get("token"));
        // Uploads are let through on a security token handed out by user/ossToken alone, with no
        // check of the request's signature, whereas Alibaba Cloud OSS also verifies the signed
        // request.
        if (path.startsWith("oss/upload")) {
            user = ossTokens.get(request.headers.get("x-oss-security-token"));
            if (user == null) {
                return StubServer.Response.status(403);
            }
        }
        JSONObject answer = user == null && needsUser(path) ? fail("9998", "登录已失效，请重新登录") : answer(path, request, user);
        if (answer == null) {
            return StubServer.Response.status(404);
        }
        return StubServer.Response.json(answer.toJSONString().replace("\"/app/", "\"" + base));
    }

    private static boolean needsUser(String path) {
        return path.startsWith("user/") || path.startsWith("collect/") || path.startsWith("travel/")
                || path.startsWith("qrcode/get") || path.startsWith("pay/") || path.startsWith("union/")
                || path.startsWith("bus/") || path.startsWith("card/") || path.startsWith("suzhou/bindStatus")
                || path.startsWith("ningbo/") || path.startsWith("building/") || path.startsWith("merchant/state")
                || path.startsWith("oss/") || path.startsWith("coupon/");
    }

    private JSONObject answer(String path, StubServer.Request r, JSONObject user) throws Exception {
        JSONObject info = user == null ? null : user.getJSONObject("userInfo");
        switch (path) {
            case "banner/list":
                return ok("bannerList", banners(r.param("page"), r.param("showType"), r.param("lineNo"), r.param("payType")));
            case "icon/list":
                return ok("iconList", content.getJSONObject("icons").getJSONArray(r.param("type")));
            case "info/list":
                return ok("infoList", page(filter(content.getJSONArray("infos"), "infoType", r.param("infoType")),
                        number(r.param("pageNo"), 1), number(r.param("pageSize"), PAGE_SIZE)));
            case "notice/list":
                return ok("noticeList", filter(content.getJSONArray("notices"), "lineNo", r.param("lineNo")));
            case "weather": {
                JSONObject weather = content.getJSONObject("weather").getJSONObject(r.param("adcode"));
                return weather == null ? fail("4004", "暂无该地区天气") : ok("weatherInfo", weather);
            }
            case "popup":
                return ok("popupTemplate", content.getString("popupTemplate"));
            case "config/url": {
                String url = content.getJSONObject("urls").getString(r.param("type"));
                return url == null ? fail("4004", "未配置") : ok("configUrl", url);
            }
            case "station/simple": {
                JSONObject station = station(r.param("stationName"));
                return station == null ? fail("4004", "未找到车站") : ok("result", stationSimple(station));
            }
            case "station/planRunTime":
                return ok("planTime", planTimes(r.param("stationName")));
            case "station/runTime":
                return runTimes(r.param("stations"), user);
            case "line/detail": {
                JSONObject line = lines.getJSONObject(r.param("lineNo"));
                if (line == null) {
                    return fail("4004", "未找到线路");
                }
                JSONArray list = new JSONArray();
                JSONArray names = line.getJSONArray("stations");
                for (int i = 0; i < names.size(); i++) {
                    list.add(new JSONObject().fluentPut("stationId", String.format(Locale.ROOT, "%02d%02d", Integer.parseInt(r.param("lineNo")), i + 1))
                            .fluentPut("stationName", names.getString(i)).fluentPut("lineNo", r.param("lineNo"))
                            .fluentPut("stationIndex", String.valueOf(i + 1)));
                }
                return ok("stationList", list);
            }
            case "train/runTime":
                return trainRunTime(r.param("lineNo"));
            case "train/detail":
                return trainDetail(r.param("trainGroupId"));
            case "merchant/list":
                return ok("data", merchants(r.param("scene"), user));
            case "merchant/state": {
                for (Object m : merchants("all", user)) {
                    if (((JSONObject) m).getString("merchantId").equals(r.param("merchantId"))) {
                        return ok("data", m);
                    }
                }
                return fail("4004", "未找到商户");
            }
            case "city/check":
                return content.getJSONObject("channels").containsKey(r.param("cityCode")) || merchant(r.param("cityCode")) != null
                        ? ok() : fail("3001", "该城市暂未开通");
            case "suzhou/authSign": {
                String sign = sha256(r.param("appId") + r.param("nonce") + r.param("appKey"));
                // The Suzhou SDK reads authStr as JSON: the rider (the SDK's appKey argument) and the client id.
                String authStr = new JSONObject().fluentPut("userId", r.param("appKey")).fluentPut("cdid", r.param("appId")).toJSONString();
                return ok("authStr", authStr).fluentPut("signature", sign).fluentPut("signType", "SHA256");
            }
            case "user/info":
                return ok().fluentPutAll(info);
            case "user/update":
                for (String key : new String[]{"nickName", "sex"}) {
                    if (r.param(key) != null && !r.param(key).isEmpty()) {
                        info.put(key, r.param(key));
                    }
                }
                if (r.param("headImg") != null && !r.param("headImg").isEmpty()) {
                    info.put("headImgUrl", base + "oss/" + r.param("headImg"));
                }
                return ok();
            case "user/ossToken": {
                String token = UUID.randomUUID().toString();
                ossTokens.put(token, user);
                return ok("accessKeyId", "STS." + info.getString("userId")).fluentPut("accessKeySecret", "secret-" + token.substring(0, 8)).fluentPut("securityToken", token);
            }
            case "user/showMenu":
                return ok("data", true);
            case "oss/upload": {
                // the multipart form's one file: after its part headers, up to the closing boundary
                String raw = new String(r.bytes, StandardCharsets.ISO_8859_1);
                int start = raw.indexOf("\r\n\r\n", raw.indexOf("filename=")) + 4;
                // The stored name is made here from the rider's id and a counter and sent back as
                // JSON, while OSS stores a form upload under the form's own key field and by
                // default answers with an empty 204.
                String name = "avatar/" + info.getString("userId") + "_" + ids.incrementAndGet() + ".jpg";
                ossFiles.put(name, Arrays.copyOfRange(r.bytes, start, raw.lastIndexOf("\r\n--")));
                return new JSONObject().fluentPut("fileName", name);
            }
            case "collect/list":
                return ok("stationCollectList", user.getJSONArray("collections"));
            case "collect/add": {
                JSONObject station = station(r.param("stationName"));
                JSONObject collect = new JSONObject().fluentPut("id", String.valueOf(ids.incrementAndGet()))
                        .fluentPut("collectFlag", r.param("stationType")).fluentPut("collectName", r.param("stationName"))
                        .fluentPut("location", station == null ? "" : station.getString("location"))
                        .fluentPut("stationID", r.param("stationID")).fluentPut("stationType", r.param("stationType"));
                user.getJSONArray("collections").add(collect);
                return ok();
            }
            case "collect/modify": {
                JSONObject change = JSON.parseObject(r.body);
                JSONObject collect = find(user.getJSONArray("collections"), "id", change.getString("id"));
                if (collect == null) {
                    return fail("4004", "收藏不存在");
                }
                for (String key : change.keySet()) {
                    collect.put(key, change.get(key));
                }
                return ok();
            }
            case "collect/delete": {
                JSONObject collect = find(user.getJSONArray("collections"), "id", r.param("id"));
                return collect != null && user.getJSONArray("collections").remove(collect) ? ok() : fail("4004", "收藏不存在");
            }
            case "travel/upload": {
                JSONArray records = JSON.parseObject(r.body).getJSONArray("travelFlowModelList");
                if (records == null || records.isEmpty()) {
                    return fail("4001", "无行程记录");
                }
                for (int i = 0; i < records.size(); i++) {
                    user.getJSONArray("travel").add(0, records.getJSONObject(i));
                }
                return ok();
            }
            case "travel/list": {
                JSONArray travel = user.getJSONArray("travel");
                return ok("travelFlowList", page(travel, number(r.param("page"), 1), PAGE_SIZE))
                        .fluentPut("totalPage", (travel.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            }
            case "bus/records": {
                JSONArray records = content.getJSONArray("busRecords");
                return ok("data", page(records, number(r.param("page"), 1), PAGE_SIZE))
                        .fluentPut("pages", (records.size() + PAGE_SIZE - 1) / PAGE_SIZE);
            }
            case "building/accessCode":
                return ok("data", new JSONObject().fluentPut("qCode", "BLD-" + info.getString("userId") + "-" + System.currentTimeMillis() / 60000)
                        .fluentPut("expireTime", format(new Date(System.currentTimeMillis() + 60000))));
            case "qrcode/get":
                if ("XIAMEN".equals(r.param("qrType")) && !user.getJSONArray("openedMerchants").contains("100009")) {
                    return fail("5003", "尚未开通厦门乘车码");
                }
                if ("SONGJIANG_BUS".equals(r.param("qrType")) && !user.getJSONArray("openedMerchants").contains("100002")) {
                    return fail("5003", "尚未开通松江公交乘车码");
                }
                return qrCode(r.param("qrType"), info);
            case "qrcode/hideMenu":
                return ok("isHide", false);
            case "wechat/sign":
                return ok().fluentPutAll(content.getJSONObject("wechat"));
            case "pay/types": {
                JSONArray types = new JSONArray();
                for (Object t : content.getJSONArray("payTypes")) {
                    JSONObject type = ((JSONObject) t).clone();
                    type.put("isOpen", "1".equals(info.getString("isOpenMetropay")) && type.getString("code").equals(info.getString("metropayType")));
                    types.add(type);
                }
                return ok("metropayTypeList", types).fluentPut("limitMessage", "进站状态下不可更换支付方式");
            }
            case "pay/account": {
                String city = r.param("cityCode");
                boolean open = city == null ? "1".equals(info.getString("isOpenMetropay")) : user.getJSONArray("openedMerchants").contains(city);
                return ok("metropayType", !open ? "" : city == null ? info.getString("metropayType") : "metropay")
                        .fluentPut("thirdCardId", open ? (city == null ? "3101" : city.substring(city.length() - 4)) + info.getString("userId").replaceAll("\\D", "") : "");
            }
            case "coupon/list": {
                JSONArray coupons = new JSONArray();
                for (Object c : user.getJSONArray("coupons")) {
                    boolean granted = ((JSONObject) c).getIntValue("itemType") == 1;
                    if (granted == "GRANTED".equals(r.param("status"))) {
                        coupons.add(c);
                    }
                }
                int size = number(r.param("pageSize"), PAGE_SIZE);
                return ok("data", page(coupons, number(r.param("pageNum"), 1), size)).fluentPut("totalPage", (coupons.size() + size - 1) / size);
            }
            case "coupon/exchange": {
                JSONObject coupon = content.getJSONObject("couponCodes").getJSONObject(r.param("code"));
                if (coupon == null) {
                    return fail("6001", "兑换码无效");
                }
                if (user.getJSONArray("redeemedCodes").contains(r.param("code"))) {
                    return fail("6002", "兑换码已使用");
                }
                user.getJSONArray("redeemedCodes").add(r.param("code"));
                user.getJSONArray("coupons").add(0, coupon.clone());
                return ok();
            }
            case "pay/channels": {
                JSONArray channels = content.getJSONObject("channels").getJSONArray(r.param("cityCode"));
                if (channels == null) {
                    return fail("3001", "该城市暂未开通");
                }
                JSONArray list = new JSONArray();
                for (Object c : channels) {
                    JSONObject channel = ((JSONObject) c).clone();
                    channel.put("Status", user.getJSONArray("signedChannels").contains(r.param("cityCode") + ":" + channel.getString("ChannelPay")));
                    list.add(channel);
                }
                return ok("list", list);
            }
            case "pay/sign": {
                String tradeNo = "T" + System.currentTimeMillis() + ids.incrementAndGet();
                return ok("signInfo", "out_trade_no%3D" + tradeNo + "%26channel%3D" + r.param("channelPay") + "%26city%3D" + r.param("cityCode"));
            }
            case "pay/xmSignApply":
                return ok("merchant", "110520000001").fluentPut("appId", "JDXM0001").fluentPut("bizType", "SIGN")
                        .fluentPut("data", "user=" + info.getString("userId"));
            case "pay/result":
                return ok("state", false);
            case "union/accessUrl": {
                JSONObject req = JSON.parseObject(r.body);
                return ok("unionPageUrl", base + "union/page?mode=" + req.getString("mode"));
            }
            case "union/checkAccess":
                return ok();
            case "card/activate":
                // the city card opened on a bound bank card: UnionPay is to be activated next
                if ("-2".equals(user.getString("suzhouStatus"))) {
                    user.put("suzhouStatus", "-3");
                }
                return ok();
            case "union/checkSign":
                return "1".equals(info.getString("isOpenSjBusUnion")) ? ok() : fail("5001", "尚未签约银联");
            case "union/activate":
                user.put("suzhouStatus", "-4");
                return ok();
            case "suzhou/bindStatus":
                return ok("status", user.getString("suzhouStatus"));
            case "bus/unionInfo":
                return ok("isOpen", user.getJSONArray("openedMerchants").contains(r.param("unionId")));
            case "bus/bindUnion":
                user.getJSONArray("openedMerchants").add(r.param("unionId"));
                if ("100005".equals(r.param("unionId"))) {
                    info.put("isOpenNingBo", "1");
                }
                return ok();
            case "score/tags":
                return ok("tagList", content.getJSONArray("scoreTags"));
            case "travel/score": {
                JSONObject score = JSON.parseObject(r.body);
                if (score == null || score.getIntValue("score") < 1) {
                    return fail("4001", "请为本次出行评分");
                }
                if (user.getJSONArray("scores") == null) {
                    user.put("scores", new JSONArray());
                }
                user.getJSONArray("scores").add(score);
                return ok().fluentPut("errMsg", "感谢您的评价");
            }
            case "market/items":
                return ok("marketList", content.getJSONArray("markets"));
            case "ads/imp":
            case "ads/click":
                return ok();
            case "ningbo/access":
                return "1".equals(info.getString("isOpenNingBo")) ? ok() : fail("5002", "尚未开通宁波乘车码");
            default:
                return null;
        }
    }

    /* ---------- runs of the trains ---------- */

    private static int minutes(String hhmm) {
        return Integer.parseInt(hhmm.substring(0, 2)) * 60 + Integer.parseInt(hhmm.substring(3, 5));
    }

    /** The next departure times (minutes of the day) of a line at a stop, direction 0 up / 1 down. */
    private List<Integer> nextTrains(JSONObject line, int stop, int direction, int count) {
        List<Integer> times = new ArrayList<>();
        int size = line.getJSONArray("stations").size();
        int ride = 2 * (direction == 0 ? stop : size - 1 - stop);
        int headway = line.getIntValue("headway");
        int now = minuteOfDay();
        int first = minutes(line.getString("firstTime")) + ride;
        int last = minutes(line.getString("lastTime")) + ride;
        for (int t = first; t <= last && times.size() < count; t += headway) {
            if (t > now) {
                times.add(t);
            }
        }
        return times;
    }

    /** The minute of the day (Shanghai time) the timetable is worked out for. */
    private int minuteOfDay() {
        return (int) ((now() / 60000 + 8 * 60) % (24 * 60));
    }

    private static String clock(int minuteOfDay) {
        return String.format(Locale.ROOT, "%02d:%02d", minuteOfDay / 60 % 24, minuteOfDay % 60);
    }

    private String arrival(int minuteOfDay) {
        long dayStart = (now() + 8 * 3600000L) / 86400000L * 86400000L - 8 * 3600000L;
        return format(new Date(dayStart + minuteOfDay * 60000L));
    }

    private static String format(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return format.format(date);
    }

    /** A train at a stop: time is its arrival there, departure its start at the first station (which names the train). */
    private JSONObject detail(JSONObject line, String lineNo, int direction, int time, int departure, int slot) {
        JSONArray names = line.getJSONArray("stations");
        String[] congestion = {"1", "2", "3", "2"};
        return new JSONObject().fluentPut("trainGroupId", lineNo + "-" + direction + "-" + (departure / line.getIntValue("headway")))
                .fluentPut("endStation", names.getString(direction == 0 ? names.size() - 1 : 0))
                .fluentPut("arriveTime", arrival(time)).fluentPut("weight", congestion[slot % 4])
                .fluentPut("congestion", congestion[slot % 4]).fluentPut("temp", String.valueOf(24 + slot % 3));
    }

    private JSONObject runTimes(String stationNames, JSONObject user) {
        JSONArray requested = new JSONArray();
        for (String name : (stationNames == null ? "" : stationNames).split(",")) {
            if (!name.isEmpty()) {
                requested.add(runTimeOf(name, false));
            }
        }
        JSONArray collected = new JSONArray();
        if (user != null) {
            for (Object c : user.getJSONArray("collections")) {
                String name = ((JSONObject) c).getString("collectName");
                if (station(name) != null) {
                    collected.add(runTimeOf(name, true));
                }
            }
        }
        return ok("myStationRunTimeModelList", requested).fluentPut("myCollectionStatRunTime", collected);
    }

    private JSONObject runTimeOf(String stationName, boolean collection) {
        JSONArray runTimes = new JSONArray();
        for (String lineNo : lines.keySet()) {
            JSONObject line = lines.getJSONObject(lineNo);
            int stop = line.getJSONArray("stations").indexOf(stationName);
            if (stop < 0) {
                continue;
            }
            JSONObject runTime = new JSONObject().fluentPut("lineNo", lineNo).fluentPut("currentTime", format(new Date(now())));
            int size = line.getJSONArray("stations").size();
            for (int direction = 0; direction < 2; direction++) {
                JSONArray details = new JSONArray();
                List<Integer> times = nextTrains(line, stop, direction, 3);
                int ride = 2 * (direction == 0 ? stop : size - 1 - stop);
                for (int i = 0; i < times.size(); i++) {
                    details.add(detail(line, lineNo, direction, times.get(i), times.get(i) - ride, i));
                }
                runTime.put(direction == 0 ? "upStationDetail" : "downStationDetail", new JSONObject().fluentPut("detailModelList", details));
            }
            runTimes.add(runTime);
        }
        return new JSONObject().fluentPut("stationName", stationName).fluentPut("isCollection", collection).fluentPut("stationRunTimes", runTimes);
    }

    private JSONObject trainRunTime(String lineNo) {
        JSONObject line = lines.getJSONObject(lineNo);
        if (line == null) {
            return fail("4004", "未找到线路");
        }
        JSONArray names = line.getJSONArray("stations");
        JSONObject model = new JSONObject();
        // the trains on the line now (started at the first station, not yet at the last) and the next three to start
        int now = minuteOfDay();
        int ride = 2 * (names.size() - 1);
        for (int direction = 0; direction < 2; direction++) {
            JSONArray trains = new JSONArray();
            List<Integer> times = new ArrayList<>();
            for (int t = minutes(line.getString("firstTime")); t <= minutes(line.getString("lastTime")); t += line.getIntValue("headway")) {
                if (t + ride >= now && t <= now + 3 * line.getIntValue("headway")) {
                    times.add(t);
                }
            }
            for (int i = 0; i < times.size(); i++) {
                JSONObject detail = detail(line, lineNo, direction, times.get(i) + ride, times.get(i), i);
                trains.add(new JSONObject().fluentPut("trainGroupId", detail.getString("trainGroupId"))
                        .fluentPut("beginStationName", names.getString(direction == 0 ? 0 : names.size() - 1))
                        .fluentPut("endStationName", detail.getString("endStation")).fluentPut("detailModel", detail));
            }
            model.put(direction == 0 ? "upTrainData" : "downTrainData", trains);
        }
        return ok("trainRunTimeModel", model);
    }

    private JSONObject trainDetail(String trainGroupId) {
        JSONObject line = trainGroupId == null ? null : lines.getJSONObject(trainGroupId.split("-")[0]);
        if (line == null) {
            return fail("4004", "未找到列车");
        }
        JSONArray carriages = new JSONArray();
        int cars = line.getIntValue("cars");
        for (int i = 0; i < cars; i++) {
            int busy = (i == 0 || i == cars - 1) ? 1 : (i < cars / 2 ? 3 : 2);
            carriages.add(new JSONObject().fluentPut("carriageNo", String.valueOf(i + 1))
                    .fluentPut("congestion", String.valueOf(busy)).fluentPut("temp", String.valueOf(24 + i % 2)));
        }
        return ok("trainModelList", carriages).fluentPut("trainType", cars == 6 ? "C" : "A");
    }

    private JSONObject stationSimple(JSONObject station) {
        JSONArray models = new JSONArray();
        for (String lineNo : station.getString("lines").split(",")) {
            JSONObject line = lines.getJSONObject(lineNo);
            JSONArray firstLast = new JSONArray();
            if (line != null) {
                JSONArray names = line.getJSONArray("stations");
                int stop = names.indexOf(station.getString("stationName"));
                for (int direction = 0; direction < 2; direction++) {
                    int ride = 2 * (direction == 0 ? stop : names.size() - 1 - stop);
                    firstLast.add(new JSONObject().fluentPut("upDown", String.valueOf(direction))
                            .fluentPut("endStation", names.getString(direction == 0 ? names.size() - 1 : 0))
                            .fluentPut("firstTime", clock(minutes(line.getString("firstTime")) + ride))
                            .fluentPut("lastTime", clock(minutes(line.getString("lastTime")) + ride)));
                }
            }
            models.add(new JSONObject().fluentPut("lineNo", lineNo).fluentPut("stationFirstLastDetailModelList", firstLast));
        }
        JSONObject result = station.clone();
        result.remove("location");
        return result.fluentPut("stationModelList", models);
    }

    private JSONArray planTimes(String stationName) {
        JSONArray plans = new JSONArray();
        for (String lineNo : lines.keySet()) {
            JSONObject line = lines.getJSONObject(lineNo);
            int stop = line.getJSONArray("stations").indexOf(stationName);
            if (stop < 0) {
                continue;
            }
            JSONArray models = new JSONArray();
            for (int direction = 0; direction < 2; direction++) {
                List<Integer> times = nextTrains(line, stop, direction, 2);
                models.add(new JSONObject().fluentPut("upDown", String.valueOf(direction))
                        .fluentPut("planTime", times.isEmpty() ? "" : clock(times.get(0)))
                        .fluentPut("nextTime", times.size() < 2 ? "" : clock(times.get(1))));
            }
            plans.add(new JSONObject().fluentPut("lineNo", lineNo).fluentPut("stationPlanRunTimeModelList", models));
        }
        return plans;
    }

    /* ---------- ride codes ---------- */

    private JSONObject qrCode(String qrType, JSONObject info) {
        long now = System.currentTimeMillis() / 1000;
        String userHex = sha256(info.getString("userId"));
        JSONObject code = ok("processKey", sha256("key" + info.getString("userId")).substring(0, 32))
                .fluentPut("identification", userHex.substring(0, 12)).fluentPut("accountToken", userHex.substring(12, 32))
                .fluentPut("accountCertCode", userHex.substring(32, 40)).fluentPut("channelMac", userHex.substring(40, 48))
                .fluentPut("mobile", info.getString("userMobile")).fluentPut("refreshInterval", "60")
                .fluentPut("serialNumber", String.format(Locale.ROOT, "%016X", now)).fluentPut("accountBalance", "5000");
        if ("SONGJIANG_BUS".equals(qrType)) {
            return code.fluentPut("channelCode", "31000000AB000001").fluentPut("cardType", "0201")
                    .fluentPut("factor", String.format(Locale.ROOT, "%08X%04X%04X", now, 0, 5))
                    .fluentPut("busCodeApplyNum", "1");
        }
        if ("XIAMEN".equals(qrType)) {  // the Xiamen metro's code information: valid for an hour
            return code.fluentPut("channelCode", "3610000112345678").fluentPut("cardType", "0001").fluentPut("busCodeApplyNum", "0001")
                    .fluentPut("factor", String.format(Locale.ROOT, "%08X%04X%04X", now, 0, 60)).fluentPut("dataMac", userHex.substring(48, 56));
        }
        return code.fluentPut("channelCode", "3100000001000001").fluentPut("cardType", "0101")
                .fluentPut("factor", String.format(Locale.ROOT, "%08X%04X%04X", now, 0, 2)).fluentPut("dataMac", userHex.substring(48, 56));
    }

    /* ---------- helpers ---------- */

    private JSONObject user(String token) {
        return token == null ? null : find(users, "token", token);
    }

    /** The page's adverts of the types asked for; one given for a line or pay type only when asked for that. */
    private JSONArray banners(String page, String types, String lineNo, String payType) {
        List<String> wanted = types == null || types.isEmpty() ? null : Arrays.asList(types.split("\\|"));
        JSONArray list = new JSONArray();
        for (Object b : content.getJSONArray("banners")) {
            JSONObject banner = (JSONObject) b;
            if (banner.getString("page").equals(page) && (wanted == null || wanted.contains(banner.getString("showType")))
                    && (!banner.containsKey("lineNo") || banner.getString("lineNo").equals(lineNo))
                    && (!banner.containsKey("payType") || banner.getString("payType").equals(payType))) {
                list.add(banner);
            }
        }
        return list;
    }

    private JSONArray merchants(String scene, JSONObject user) {
        JSONArray list = new JSONArray();
        for (Object m : content.getJSONArray("merchants")) {
            JSONObject merchant = ((JSONObject) m).clone();
            merchant.put("state", user != null && user.getJSONArray("openedMerchants").contains(merchant.getString("merchantId")));
            if ("all".equals(scene) || "display".equals(scene) && merchant.getBooleanValue("display")
                    || "switch".equals(scene) && merchant.getBooleanValue("state")) {
                list.add(merchant);
            }
        }
        return list;
    }

    private JSONObject merchant(String cityId) {
        return find(content.getJSONArray("merchants"), "cityId", cityId);
    }

    private JSONObject station(String name) {
        return find(stations, "stationName", name);
    }

    private static JSONObject find(JSONArray array, String key, String value) {
        for (int i = 0; i < array.size(); i++) {
            if (array.getJSONObject(i).getString(key) != null && array.getJSONObject(i).getString(key).equals(value)) {
                return array.getJSONObject(i);
            }
        }
        return null;
    }

    private static JSONArray filter(JSONArray array, String key, String value) {
        if (value == null || value.isEmpty()) {
            return array;
        }
        JSONArray list = new JSONArray();
        for (int i = 0; i < array.size(); i++) {
            if (value.equals(array.getJSONObject(i).getString(key))) {
                list.add(array.get(i));
            }
        }
        return list;
    }

    private static JSONArray page(JSONArray array, int page, int size) {
        JSONArray list = new JSONArray();
        for (int i = (page - 1) * size; i >= 0 && i < array.size() && i < page * size; i++) {
            list.add(array.get(i));
        }
        return list;
    }

    private static int number(String text, int fallback) {
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String sha256(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format(Locale.ROOT, "%02X", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A 16x16 picture of one colour (the advert pictures). */
    private static byte[] png(int seed) throws Exception {
        int size = 16;
        byte[] raw = new byte[size * (1 + size * 3)];
        for (int y = 0; y < size; y++) {
            for (int x = 0; x < size; x++) {
                int at = y * (1 + size * 3) + 1 + x * 3;
                raw[at] = (byte) (seed >> 16);
                raw[at + 1] = (byte) (seed >> 8);
                raw[at + 2] = (byte) seed;
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream data = new DataOutputStream(out);
        data.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10});
        ByteBuffer header = ByteBuffer.allocate(13).putInt(size).putInt(size).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0);
        chunk(data, "IHDR", header.array());
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (DeflaterOutputStream deflater = new DeflaterOutputStream(zipped)) {
            deflater.write(raw);
        }
        chunk(data, "IDAT", zipped.toByteArray());
        chunk(data, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] body) throws Exception {
        CRC32 crc = new CRC32();
        crc.update(type.getBytes(StandardCharsets.US_ASCII));
        crc.update(body);
        out.writeInt(body.length);
        out.write(type.getBytes(StandardCharsets.US_ASCII));
        out.write(body);
        out.writeInt((int) crc.getValue());
    }

    static JSONObject ok() {
        return new JSONObject().fluentPut("errCode", OK).fluentPut("errMsg", "成功");
    }

    static JSONObject ok(String key, Object value) {
        return ok().fluentPut(key, value);
    }

    static JSONObject fail(String code, String message) {
        return new JSONObject().fluentPut("errCode", code).fluentPut("errMsg", message);
    }
}
