// Stand-in for the railway companion's backend (not the real service): the /dynamic train
// endpoints. Runs are the seed's train templates on a given day; status, countdowns and delays
// come from the clock against the seeded stop times. Followed trains (attentions), their depart
// configuration and the site messages about them are kept in memory.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class TrainApi {
    private static int sequence = 1000;
    private static boolean pushWarned;

    static void register() {
        Map<String, BackendServer.Handler> r = BackendServer.ROUTES;
        r.put("/dynamic/searchTrainMsg4TrainNumber", TrainApi::searchByNumber);
        r.put("/dynamic/searchTrainMsg4city", TrainApi::searchByCity);
        r.put("/dynamic/getDepartAndArriveStationList", TrainApi::runStops);
        r.put("/dynamic/getTrainRunDetail", TrainApi::runDetail);
        r.put("/dynamic/addAttention", TrainApi::addAttention);
        r.put("/dynamic/cancelAttention", q -> {
            Data.Attention a = attention(q);
            Data.attentions.remove(a.id);
            Data.messages.remove(a.id);
            return ok(null);
        });
        r.put("/dynamic/getCurrentTrainMessage", TrainApi::current);
        r.put("/dynamic/getAllTrainMessage", TrainApi::all);
        r.put("/dynamic/getTrainDetailMessage", q -> ok(detail(attention(q), System.currentTimeMillis())));
        r.put("/dynamic/getMiddleTrainRunStopList", TrainApi::middleStops);
        r.put("/dynamic/getAttentionConfiguration", TrainApi::configuration);
        r.put("/dynamic/commitConfigure4Depart", TrainApi::commitConfiguration);
        r.put("/dynamic/getRouteDetailMessage", TrainApi::route);
        r.put("/dynamic/isShowRedPoint", q -> {
            watch();
            long max = 0;
            for (Data.Msg msg : Data.messages.values()) if (mine(q, msg)) max = Math.max(max, msg.utime);
            return ok(m("utime", max == 0 ? "" : String.valueOf(max)));
        });
        r.put("/dynamic/getInsideMessagesByUserIdAndToken", TrainApi::siteMessages);
    }

    // ---- principal and attentions ----

    static boolean mine(Req r, Data.Attention a) {
        Data.User u = r.user();
        return u != null ? u.id.equals(a.userId) : a.userId == null && a.device.equals(r.device());
    }

    static boolean mine(Req r, Data.Msg msg) {
        Data.User u = r.user();
        return u != null ? u.id.equals(msg.userId) : msg.userId.isEmpty() && msg.device.equals(r.device());
    }

    static List<Data.Attention> owned(Req r) {
        List<Data.Attention> l = new ArrayList<>();
        for (Data.Attention a : Data.attentions.values()) if (mine(r, a)) l.add(a);
        return l;
    }

    static Data.Attention attention(Req r) {
        Data.Attention a = Data.attentions.get(r.s("attentionId"));
        if (a == null || !mine(r, a)) throw fail("1002", "未找到该关注的车次");
        return a;
    }

    // ---- search ----

    private static Map<String, Object> searchRow(Data.Stop d, Data.Stop a) {
        return m("trainRunId", d.run.id, "trainNumber", d.run.t.no, "allCourseTime", Data.span(a.arr - d.dep),
                "departStation", d.t.st.name, "departTime", String.valueOf(d.dep),
                "arriveStation", a.t.st.name, "arriveTime", String.valueOf(a.arr),
                "runDate", String.valueOf(ChronoUnit.DAYS.between(Data.day(d.dep), Data.day(a.arr))),
                "departTrainRunStopId", d.id, "arriveTrainRunStopId", a.id);
    }

    private static Object searchByNumber(Req r) {
        String key = r.s("trainNumber").toUpperCase();
        LocalDate day = Data.parseDay(r.s("runDate"));
        List<Map<String, Object>> l = new ArrayList<>();
        if (!key.isEmpty()) for (Data.Tpl t : Data.trains.values()) {
            if (!t.no.contains(key)) continue;
            List<Data.Stop> stops = new Data.Run(t, day).stops();
            l.add(searchRow(stops.get(0), stops.get(stops.size() - 1)));
        }
        l.sort(Comparator.comparing(x -> Long.valueOf((String) x.get("departTime"))));
        return ok(l);
    }

    private static boolean matches(Data.Station want, Data.Station at) {
        return want.id.equals(at.id) || want.cityName.equals(at.cityName);
    }

    /** Runs leaving the depart station (or its city) on the day and later calling at the arrive station (or city). */
    private static Object searchByCity(Req r) {
        Data.Station from = Data.station(r.s("departCityId")), to = Data.station(r.s("arriveCityId"));
        LocalDate day = Data.parseDay(r.s("runDate"));
        List<Map<String, Object>> l = new ArrayList<>();
        if (from != null && to != null) for (Data.Tpl t : Data.trains.values()) {
            for (LocalDate runDay : new LocalDate[]{day.minusDays(1), day}) {
                List<Data.Stop> stops = new Data.Run(t, runDay).stops();
                for (int i = 0; i < stops.size(); i++) {
                    Data.Stop d = stops.get(i);
                    if (d.dep < 0 || !matches(from, d.t.st) || !Data.day(d.dep).equals(day)) continue;
                    for (int j = i + 1; j < stops.size(); j++) {
                        if (matches(to, stops.get(j).t.st)) {
                            l.add(searchRow(d, stops.get(j)));
                            break;
                        }
                    }
                    break;
                }
            }
        }
        l.sort(Comparator.comparing(x -> Long.valueOf((String) x.get("departTime"))));
        return ok(l);
    }

    private static Object runStops(Req r) {
        Data.Run run = Data.run(r.s("trainRunId"));
        if (run == null) throw fail("1002", "车次不存在");
        List<Object> l = new ArrayList<>();
        for (Data.Stop s : run.stops()) l.add(m("trainRunStopId", s.id, "stationName", s.t.st.name, "stopOrder", String.valueOf(s.order)));
        return ok(l);
    }

    private static Object middleStops(Req r) {
        Data.Stop arr = Data.stop(r.s("arriveTrainRunStopId"));
        if (arr == null) throw fail("1002", "车站不存在");
        Data.Stop dep = Data.stop(r.s("departTrainRunStopId"));
        int from = dep != null && dep.run.id.equals(arr.run.id) ? dep.order : 1;
        long now = System.currentTimeMillis(), late = arr.run.delay(now) * 60_000L;
        List<Object> l = new ArrayList<>();
        for (Data.Stop s : arr.run.stops()) {
            if (s.order < from || s.order > arr.order) continue;
            l.add(m("trainRunStopId", s.id, "stationId", s.t.st.id, "stationName", s.t.st.name, "stopOrder", s.order,
                    "arriveTime", s.arr, "departTime", s.dep,
                    "stayMinutes", s.arr >= 0 && s.dep >= 0 ? (s.dep - s.arr) / 60_000L : 0,
                    "passed", s.time() + late < now));
        }
        return ok(l);
    }

    // ---- status ----

    /** rider: waiting, check, stopcheck, depart, arrive; pickOne: notarrive, arrive; cancelled: offline. */
    static String status(Data.Stop dep, Data.Stop arr, String identity, long now) {
        if (arr.run.offline()) return "offline";
        long late = arr.run.delay(now) * 60_000L;
        if (!"rider".equals(identity)) return now < arr.arr + late ? "notarrive" : "arrive";
        long[] t = events(dep, arr, now);
        return now < t[0] ? "waiting" : now < t[1] ? "check" : now < t[2] ? "stopcheck" : now < t[3] ? "depart" : "arrive";
    }

    /** Check, stop-check, depart and arrive times with the delay. */
    private static long[] events(Data.Stop dep, Data.Stop arr, long now) {
        long late = arr.run.delay(now) * 60_000L, d = dep.dep + late;
        return new long[]{d - dep.t.check * 60_000L, d - Data.rule("stopCheckMinutes") * 60_000L, d, arr.arr + late};
    }

    /** The next event and the whole minutes until it; null once arrived. */
    private static Object departRule(String status, Data.Stop dep, Data.Stop arr, long now) {
        long[] t = events(dep, arr, now);
        String next;
        long at;
        switch (status) {
            case "waiting": next = "check"; at = t[0]; break;
            case "check": next = "stopcheck"; at = t[1]; break;
            case "stopcheck": next = "depart"; at = t[2]; break;
            case "depart": case "notarrive": next = "arrive"; at = t[3]; break;
            default: return null;
        }
        return m("minutes", (int) Math.ceil((at - now) / 60_000.0), "status", next);
    }

    static List<Map<String, Object>> notices(Data.Station a, Data.Station b) {
        List<Map<String, Object>> l = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (JsonElement e : Data.seed.getAsJsonArray("notices")) {
            JsonObject n = e.getAsJsonObject();
            String at = Data.str(n, "station");
            if ("*".equals(at) || a != null && a.name.equals(at) || b != null && b.name.equals(at))
                l.add(m("level", n.get("level").getAsInt(), "ctime", now - n.get("hoursAgo").getAsLong() * 3600_000L,
                        "name", Data.str(n, "name"), "content", Data.str(n, "content")));
        }
        l.sort((x, y) -> Long.compare((Long) y.get("ctime"), (Long) x.get("ctime")));
        return l;
    }

    static Map<String, Object> detail(Data.Attention a, long now) {
        Map<String, Object> d = detail(Data.stop(a.departStopId), Data.stop(a.arriveStopId), a.identity, now);
        d.put("attentionId", a.id);
        return d;
    }

    /** The live train card; with no depart stop (pickOne) the origin stands for the depart side. */
    static Map<String, Object> detail(Data.Stop dep, Data.Stop arr, String identity, long now) {
        Data.Stop d = dep != null ? dep : arr.run.stop(1);
        String status = status(d, arr, identity, now);
        Data.Station ds = d.t.st, as = arr.t.st;
        String dw = Data.weatherText(ds), aw = Data.weatherText(as);
        return m("attentionId", "", "trainRunId", arr.run.id, "trainNumber", arr.run.t.no, "identity", identity,
                "status", status, "delay", arr.run.delay(now),
                "departTrainRunStopId", dep == null ? "" : dep.id, "arriveTrainRunStopId", arr.id,
                "departStationId", ds.id, "arriveStationId", as.id, "departStation", ds.name, "arriveStation", as.name,
                "departDateTime", d.time(), "arriveDateTime", arr.arr, "allCourseTime", Data.span(arr.arr - d.time()),
                "waitingHall", d.t.hall, "ticketChecker", d.t.checker,
                "stationPlatform", "rider".equals(identity) ? d.t.platform : arr.t.platform, "exitEntrance", arr.t.exit,
                "departLongitude", String.valueOf(ds.lng), "departLatitude", String.valueOf(ds.lat),
                "arriveLongitude", String.valueOf(as.lng), "arriveLatitude", String.valueOf(as.lat),
                "departWeather", dw, "arriveWeather", aw,
                "departTemperature", Data.temperature(ds), "arriveTemperature", Data.temperature(as),
                "departWeatherImgUrl", Data.weatherImg(dw), "arriveWeatherImgUrl", Data.weatherImg(aw),
                "departWeatherUrl", StationApi.pageUrl(ds, "weather"), "arriveWeatherUrl", StationApi.pageUrl(as, "weather"),
                "departRule", departRule(status, d, arr, now), "noticeList", notices(ds, as));
    }

    private static Data.Stop[] stops(String departId, String arriveId, String runId, String identity) {
        Data.Stop arr = Data.stop(arriveId), dep = Data.stop(departId);
        if (arr == null || !runId.isEmpty() && !arr.run.id.equals(runId)) throw fail("1002", "车次信息有误");
        if (dep == null && "rider".equals(identity) || dep != null && (!dep.run.id.equals(arr.run.id) || dep.order >= arr.order))
            throw fail("1002", "出发站与到达站有误");
        return new Data.Stop[]{dep, arr};
    }

    private static Object runDetail(Req r) {
        Data.Stop[] s = stops(r.s("departTrainRunStopId"), r.s("arriveTrainRunStopId"), r.s("trainRunId"), r.s("identity"));
        return ok(detail(s[0], s[1], r.s("identity"), System.currentTimeMillis()));
    }

    private static Object addAttention(Req r) {
        String identity = "pickOne".equals(r.s("identity")) ? "pickOne" : "rider";
        Data.Stop[] s = stops(r.s("departTrainRunStopId"), r.s("arriveTrainRunStopId"), r.s("trainRunId"), identity);
        Data.Attention a = null;
        for (Data.Attention x : owned(r))
            if (x.identity.equals(identity) && x.arriveStopId.equals(s[1].id) && x.departStopId.equals(s[0] == null ? "" : s[0].id)) a = x;
        if (a == null) {
            a = new Data.Attention();
            a.id = Data.newId();
            Data.User u = r.user();
            a.userId = u == null ? null : u.id;
            a.device = r.device();
            a.runId = s[1].run.id;
            a.departStopId = s[0] == null ? "" : s[0].id;
            a.arriveStopId = s[1].id;
            a.identity = identity;
            a.runDate = r.s("runDate");
            a.ctime = System.currentTimeMillis();
            a.isGetTicket = needGetTicket(s[0] == null ? s[1].t.st : s[0].t.st);
            Data.attentions.put(a.id, a);
            String from = (s[0] == null ? s[1].run.stop(1) : s[0]).t.st.name;
            message(a, "您已关注" + s[1].run.t.no + "次列车（" + from + "—" + s[1].t.st.name + "）");
            long now = System.currentTimeMillis();
            a.lastState = status(s[0] == null ? s[1].run.stop(1) : s[0], s[1], identity, now) + "|" + s[1].run.delay(now);
        }
        boolean depOpen = s[0] != null && s[0].t.st.openService, arrOpen = s[1].t.st.openService;
        String type = "pickOne".equals(identity) ? (arrOpen ? "pickarrive" : "picknone")
                : depOpen && arrOpen ? "all" : depOpen ? "depart" : arrOpen ? "arrive" : "none";
        return ok(m("attentionId", a.id, "type", type, "departStationName", s[0] == null ? "" : s[0].t.st.name,
                "arriveStationName", s[1].t.st.name));
    }

    private static long sortTime(Data.Attention a) {
        Data.Stop d = Data.stop(a.departStopId);
        return d != null ? d.dep : Data.stop(a.arriveStopId).arr;
    }

    /** A rider trip that has arrived (and ran). */
    static boolean travelled(Data.Attention a, long now) {
        Data.Stop arr = Data.stop(a.arriveStopId);
        return "rider".equals(a.identity) && !a.departStopId.isEmpty() && !arr.run.offline() && finished(a, now);
    }

    private static boolean finished(Data.Attention a, long now) {
        Data.Stop arr = Data.stop(a.arriveStopId);
        return arr.arr + arr.run.delay(now) * 60_000L < now;
    }

    /** The earliest followed trip that has not arrived yet. */
    private static Object current(Req r) {
        long now = System.currentTimeMillis();
        Data.Attention best = null;
        for (Data.Attention a : owned(r))
            if (!finished(a, now) && (best == null || sortTime(a) < sortTime(best))) best = a;
        return ok(best == null ? null : detail(best, now));
    }

    /** Coming trips first (soonest first), then past ones (latest first). */
    private static Object all(Req r) {
        long now = System.currentTimeMillis();
        List<Data.Attention> l = owned(r);
        l.sort((a, b) -> {
            boolean fa = finished(a, now), fb = finished(b, now);
            if (fa != fb) return fa ? 1 : -1;
            return fa ? Long.compare(sortTime(b), sortTime(a)) : Long.compare(sortTime(a), sortTime(b));
        });
        int size = Math.max(1, r.i("pageSize", 20)), from = Math.max(0, r.i("pageIndex", 0)) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(l.size(), from + size); i++) {
            Data.Attention a = l.get(i);
            Map<String, Object> d = detail(a, now);
            Data.Stop arr = Data.stop(a.arriveStopId);
            out.add(m("attentionId", a.id, "trainNumber", d.get("trainNumber"), "departStation", d.get("departStation"),
                    "departDateTime", d.get("departDateTime"), "arriveStation", d.get("arriveStation"),
                    "arriveDateTime", d.get("arriveDateTime"), "allCourseTime", d.get("allCourseTime"),
                    "delay", d.get("delay"), "status", d.get("status"),
                    "runDate", (int) ChronoUnit.DAYS.between(Data.day((Long) d.get("departDateTime")), Data.day(arr.arr)),
                    "identity", a.identity));
        }
        return ok(out);
    }

    // ---- depart configuration and routes ----

    static boolean needGetTicket(Data.Station s) {
        return s.j.has("needGetTicket") ? s.j.get("needGetTicket").getAsBoolean()
                : Data.seed.getAsJsonObject("rules").get("needGetTicket").getAsBoolean();
    }

    /** The station the traveller has to reach: the depart station, or the arrive station for pickOne. */
    private static Data.Station target(Data.Attention a) {
        Data.Stop d = Data.stop(a.departStopId);
        return "rider".equals(a.identity) && d != null ? d.t.st : Data.stop(a.arriveStopId).t.st;
    }

    private static Object configuration(Req r) {
        Data.Attention a = attention(r);
        long now = System.currentTimeMillis();
        Data.Stop dep = Data.stop(a.departStopId), arr = Data.stop(a.arriveStopId);
        long late = arr.run.delay(now) * 60_000L;
        boolean rider = "rider".equals(a.identity) && dep != null;
        Map<String, Object> cfg = null;
        boolean same = true;
        if (a.configured) {
            cfg = m("departSite", a.departSite, "departLongitude", a.departLng, "departLatitude", a.departLat,
                    "traffic", a.traffic, "routeIndex", a.routeIndex, "hasConfigure", a.hasConfigure,
                    "isGetTicket", a.isGetTicket, "routeJson", a.routeJson);
            if (a.routeJson != null && "transit".equals(a.traffic)) {
                Data.Station st = target(a);
                same = BackendServer.GSON.toJson(a.routeJson).equals(BackendServer.GSON.toJson(
                        Routes.result("transit", a.departLng, a.departLat, st.lng, st.lat, false)));
            }
        }
        Data.Station ds = (dep != null ? dep : arr.run.stop(1)).t.st;
        return ok(m("departWeather", Data.weatherText(ds), "arriveWeather", Data.weatherText(arr.t.st),
                "endTime", rider ? dep.dep + late : arr.arr + late,
                "checkTime", rider ? dep.dep + late - dep.t.check * 60_000L : 0L,
                "suitInMinutes", Data.rule("suitInMinutes"), "latestInMinutes", Data.rule("latestInMinutes"),
                "getTicketMinutes", Data.rule("getTicketMinutes"), "isGetTicket", rider && needGetTicket(dep.t.st),
                "isSameTransit", same, "configurationDto", cfg));
    }

    private static Object commitConfiguration(Req r) {
        Data.Attention a = attention(r);
        a.configured = true;
        a.departSite = r.s("departSite");
        a.departLng = r.d("departLongitude");
        a.departLat = r.d("departLatitude");
        a.traffic = r.s("traffic").isEmpty() ? "driving" : r.s("traffic");
        a.isGetTicket = "true".equals(r.s("isGetTicket"));
        a.hasConfigure = "true".equals(r.s("hasConfigure"));
        Data.Station st = target(a);
        Map<String, Object> routes = a.departSite.isEmpty() ? null : Routes.result(a.traffic, a.departLng, a.departLat, st.lng, st.lat, false);
        a.routeJson = routes;
        int n = routes == null ? 1 : ((List<?>) ((Map<?, ?>) routes.get("result")).get("routes")).size();
        a.routeIndex = Math.max(0, Math.min(r.i("index", 0), n - 1));
        return ok(null);
    }

    private static Object route(Req r) {
        double lng = r.d("arriveLongitude"), lat = r.d("arriveLatitude");
        Data.Attention a = Data.attentions.get(r.s("attentionId"));
        if ((lng == 0 || lat == 0) && a != null) {
            lng = target(a).lng;
            lat = target(a).lat;
        }
        String traffic = r.s("traffic").isEmpty() ? "driving" : r.s("traffic");
        return ok(Routes.result(traffic, r.d("departLongitude"), r.d("departLatitude"), lng, lat, "shortestTime".equals(r.s("shortestTime"))));
    }

    // ---- site messages and pushes ----

    private static Object siteMessages(Req r) {
        watch();
        List<Data.Msg> l = new ArrayList<>();
        for (Data.Msg msg : Data.messages.values()) if (mine(r, msg)) l.add(msg);
        l.sort((x, y) -> Long.compare(y.utime, x.utime));
        List<Object> out = new ArrayList<>();
        for (Data.Msg msg : l)
            out.add(m("sourceId", msg.sourceId, "sourceType", "trainstate", "title", msg.title, "content", msg.content,
                    "userId", msg.userId, "deviceToken", msg.device, "ctime", String.valueOf(msg.ctime), "utime", String.valueOf(msg.utime)));
        return ok(out);
    }

    private static void message(Data.Attention a, String text) {
        long now = System.currentTimeMillis();
        Data.Msg msg = Data.messages.get(a.id);
        if (msg == null) {
            msg = new Data.Msg();
            msg.sourceId = a.id;
            msg.ctime = now;
            msg.userId = a.userId == null ? "" : a.userId;
            msg.device = a.device;
            Data.messages.put(a.id, msg);
        }
        msg.title = Data.run(a.runId).t.no + "次列车动态";
        msg.content = text;
        msg.utime = now;
    }

    /** Looks for status or delay changes of followed trains; each one updates the site message and is pushed. */
    static void watch() {
        long now = System.currentTimeMillis();
        for (Data.Attention a : Data.attentions.values()) {
            Data.Stop arr = Data.stop(a.arriveStopId), dep = Data.stop(a.departStopId);
            Data.Stop d = dep != null ? dep : arr.run.stop(1);
            String status = status(d, arr, a.identity, now);
            int delay = arr.run.delay(now);
            String state = status + "|" + delay;
            if (state.equals(a.lastState)) continue;
            boolean statusChanged = a.lastState == null || !a.lastState.startsWith(status + "|");
            a.lastState = state;
            String no = arr.run.t.no, text = "";
            if (statusChanged) {
                switch (status) {
                    case "check": text = no + "次列车已开始检票，检票口：" + d.t.checker; break;
                    case "stopcheck": text = no + "次列车即将停止检票，请尽快检票上车"; break;
                    case "depart": text = no + "次列车已从" + d.t.st.name + "发车"; break;
                    case "arrive": text = no + "次列车已到达" + arr.t.st.name; break;
                    case "offline": text = no + "次列车已停运"; break;
                    default: break;
                }
            }
            if (text.isEmpty() && delay > 0) text = no + "次列车预计晚点" + delay + "分钟";
            if (text.isEmpty()) continue;
            message(a, text);
            push(a, text);
        }
    }

    private static void push(Data.Attention a, String text) {
        String json = BackendServer.GSON.toJson(m("message", text, "sequence", ++sequence,
                "extra", m("type", "trainstate", "attentionId", a.id)));
        List<String> targets = new ArrayList<>();
        if (a.userId == null) targets.add(a.device);
        else for (Map.Entry<String, String> e : Data.devices.entrySet()) if (a.userId.equals(e.getValue())) targets.add(e.getKey());
        for (String device : targets) {
            if (device.isEmpty()) continue;
            System.out.println("[backend] push to " + device + ": " + json);
            try {
                new ProcessBuilder("mosquitto_pub", "-h", System.getProperty("backend.broker", "localhost"), "-p", "1883",
                        "-q", "1", "-t", device, "-m", json).redirectErrorStream(true)
                        .redirectOutput(ProcessBuilder.Redirect.DISCARD).start();
            } catch (IOException e) {
                if (!pushWarned) System.out.println("[backend] push not sent (mosquitto_pub): " + e.getMessage());
                pushWarned = true;
            }
        }
    }

    private TrainApi() {
    }
}
