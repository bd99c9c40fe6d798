// Stand-in for the railway companion's backend (not the real service): station endpoints under
// /diagram (station list and its versioned changes, navigation, facilities, services, station home,
// JWT, app version) and /dynamic/getOpenServiceStation, answered from the seed stations.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class StationApi {
    static final String BASE = "http://mobile-api.example";

    static void register() {
        Map<String, BackendServer.Handler> r = BackendServer.ROUTES;
        r.put("/diagram/isUpdate4AppVersion", StationApi::appVersion);
        r.put("/diagram/getStationList", q -> {
            List<Object> l = new ArrayList<>();
            for (Data.Station s : Data.liveStations()) l.add(city(s, "normal"));
            return ok(m("version", String.valueOf(Data.stationVersion()), "stationMessageViewList", l));
        });
        r.put("/diagram/isUpdate4StationMsg", StationApi::stationChanges);
        r.put("/dynamic/getLatestBeenStationList", StationApi::latestBeen);
        r.put("/diagram/getNavigationListByStationId", StationApi::navigation);
        r.put("/diagram/getServiceFacilitiesByStationId", StationApi::facilities);
        r.put("/diagram/getJourneyServicesByStationId", StationApi::services);
        r.put("/diagram/getJwtByUserId", q -> ok(jwt(q.needUser(), q)));
        r.put("/diagram/getStationRelationList", StationApi::stationHome);
        r.put("/dynamic/getOpenServiceStation", q -> {
            List<Data.Station> l = new ArrayList<>();
            for (Data.Station s : Data.liveStations()) if (s.openService) l.add(s);
            l.sort((a, b) -> b.weight - a.weight);
            List<Object> out = new ArrayList<>();
            for (Data.Station s : l) out.add(m("stationId", s.id, "stationName", s.name));
            return ok(out);
        });
    }

    static Map<String, Object> city(Data.Station s, String status) {
        return m("id", s.id, "name", s.name, "pinyin", s.pinyin, "pinyinInitial", s.pinyinInitial, "status", status,
                "weight", String.valueOf(s.weight), "cityName", s.cityName);
    }

    static String pageUrl(Data.Station s, String kind) {
        return BASE + "/page/station/" + s.id + "/" + kind + ".html";
    }

    static String page(Data.Station s, String kind) {
        JsonObject p = s.j.getAsJsonObject("pages");
        return p != null && p.has(kind) ? pageUrl(s, kind) : "";
    }

    static String jwt(Data.User u, Req r) {
        return u != null ? Data.jwt(m("userId", u.id, "nickname", u.nickname, "mobile", u.mobile))
                : Data.jwt(m("deviceToken", r.device(), "anonymous", true));
    }

    private static Object appVersion(Req r) {
        JsonObject v = Data.seed.getAsJsonObject("appVersion");
        String latest = Data.str(v, "version");
        return ok(m("isUpdate", compare(latest, r.s("version")) > 0, "version", latest,
                "downloadUrl", "http://mobile-api.app.example/" + Data.str(v, "file"),
                "message", Data.str(v, "message"), "fileMd5", Data.apkMd5));
    }

    /** Compares dotted version numbers part by part ("1.0" equals "1.0.0"). */
    static int compare(String a, String b) {
        String[] x = a.split("\\D+"), y = b.split("\\D+");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            long p = i < x.length && !x[i].isEmpty() ? Long.parseLong(x[i]) : 0;
            long q = i < y.length && !y[i].isEmpty() ? Long.parseLong(y[i]) : 0;
            if (p != q) return Long.compare(p, q);
        }
        return 0;
    }

    /** The stations added (normal), changed (update) or removed (delete) after the client's version. */
    private static Object stationChanges(Req r) {
        int v = r.i("version", 0);
        List<Object> l = new ArrayList<>();
        for (Data.Station s : Data.stations.values()) {
            String status = null;
            if (s.version > v) status = s.deleted == 0 ? "normal" : null;
            else if (s.deleted > v) status = "delete";
            else if (s.deleted == 0 && s.updated > v) status = "update";
            if (status != null) l.add(city(s, status));
        }
        return ok(m("version", String.valueOf(Math.max(v, Data.stationVersion())), "isUpdate", String.valueOf(!l.isEmpty()),
                "stationMessageViewList", l, "cityMessageViewList", l));
    }

    private static Object latestBeen(Req r) {
        List<Data.Attention> l = TrainApi.owned(r);
        l.sort((a, b) -> Long.compare(b.ctime, a.ctime));
        Map<String, Object> seen = new LinkedHashMap<>();
        for (Data.Attention a : l) {
            for (String stopId : new String[]{a.departStopId, a.arriveStopId}) {
                Data.Stop st = Data.stop(stopId);
                if (st != null && seen.size() < 10)
                    seen.putIfAbsent(st.t.st.id, m("stationId", st.t.st.id, "stationName", st.t.st.name));
            }
        }
        return ok(new ArrayList<>(seen.values()));
    }

    private static Object navigation(Req r) {
        Data.Station s = Data.station(r.s("stationId"));
        if (s == null)
            return ok(m("longitude", 0, "latitude", 0, "neighbourUrl", "", "transferUrl", "", "parkingUrl", "", "subwayUrl", "",
                    "imgUrl", "", "stationBusGroupDtos", new ArrayList<>()));
        JsonObject home = s.j.getAsJsonObject("home");
        return ok(m("longitude", s.lng, "latitude", s.lat, "neighbourUrl", page(s, "neighbour"), "transferUrl", page(s, "transfer"),
                "parkingUrl", page(s, "parking"), "subwayUrl", page(s, "subway"),
                "imgUrl", home == null ? "" : Data.fileUrl(Data.str(home, "top")),
                "stationBusGroupDtos", s.j.has("bus") ? s.j.getAsJsonArray("bus") : new JsonArray()));
    }

    private static Object facilities(Req r) {
        Data.Station s = Data.station(r.s("stationId"));
        if (s == null) throw fail("1002", "车站不存在");
        List<Object> tree = new ArrayList<>();
        if (s.j.has("facilities")) for (JsonElement fe : s.j.getAsJsonArray("facilities")) {
            JsonObject f = fe.getAsJsonObject();
            List<Object> firstList = new ArrayList<>();
            for (JsonElement se : f.getAsJsonArray("list")) {
                JsonObject sec = se.getAsJsonObject();
                List<Object> items = new ArrayList<>();
                for (JsonElement ie : sec.getAsJsonArray("items")) {
                    JsonArray i = ie.getAsJsonArray();
                    items.add(m("name", i.get(0).getAsString(), "floor", i.get(1).getAsString(),
                            "longitude", round(s.lng + i.get(2).getAsDouble()), "latitude", round(s.lat + i.get(3).getAsDouble())));
                }
                firstList.add(m("secondFacilityName", Data.str(sec, "second"), "secondFacilityList", items));
            }
            tree.add(m("firstFacilityName", Data.str(f, "first"), "firstFacilityList", firstList));
        }
        return ok(m("facilityServices", tree, "longitude", s.lng, "latitude", s.lat,
                "rightTopLongitude", round(s.lng + 0.004), "rightTopLatitude", round(s.lat + 0.003),
                "leftBottomLongitude", round(s.lng - 0.004), "leftBottomLatitude", round(s.lat - 0.003)));
    }

    static double round(double d) {
        return Math.round(d * 1e6) / 1e6;
    }

    /** open: "all" everywhere, "service" only at stations with the full service, "none" nowhere. */
    static boolean serviceOpen(JsonObject svc, Data.Station s) {
        String open = Data.str(svc, "open");
        return "all".equals(open) || "service".equals(open) && s != null && s.openService;
    }

    private static Object services(Req r) {
        Data.Station s = Data.station(r.s("stationId"));
        String sid = s == null ? r.s("stationId") : s.id;
        List<Object> l = new ArrayList<>();
        for (JsonElement e : Data.seed.getAsJsonArray("services")) {
            JsonObject svc = e.getAsJsonObject();
            l.add(m("name", Data.str(svc, "name"), "description", Data.str(svc, "description"),
                    "iconUrl", Data.fileUrl(Data.str(svc, "icon")), "color", Data.str(svc, "color"),
                    "status", serviceOpen(svc, s) ? "open" : "unopen",
                    "serviceAddress", BASE + "/page/service/" + Data.str(svc, "id") + "/" + sid + ".html?stationId=" + sid));
        }
        return ok(m("avoidLoginToken", jwt(r.user(), r), "stationServiceDtos", l));
    }

    /** The station home page; its modules follow the content the station has. */
    private static Object stationHome(Req r) {
        Data.Station s = Data.station(r.s("stationId"));
        if (s == null) throw fail("1002", "车站不存在");
        JsonObject home = s.j.has("home") ? s.j.getAsJsonObject("home") : new JsonObject();
        List<Object> rel = new ArrayList<>();
        rel.add(m("name", "列车时刻表", "serviceAddress", pageUrl(s, "timetable")));
        rel.add(m("name", "导航到车站", "serviceAddress", pageUrl(s, "location")));
        String[][] pages = {{"车站周边", "neighbour"}, {"停车场", "parking"}, {"车站风采", "style"}, {"换乘通道", "transfer"}};
        for (String[] p : pages) if (!page(s, p[1]).isEmpty()) rel.add(m("name", p[0], "serviceAddress", page(s, p[1])));
        if (s.j.has("facilities")) rel.add(m("name", "站内设施", "serviceAddress", ""));
        for (JsonElement e : Data.seed.getAsJsonArray("services")) {
            JsonObject svc = e.getAsJsonObject();
            if ("lost".equals(Data.str(svc, "id")) && serviceOpen(svc, s))
                rel.add(m("name", "遗失物品", "serviceAddress", BASE + "/page/service/lost/" + s.id + ".html"));
        }
        List<Map<String, Object>> articles = new ArrayList<>();
        long now = System.currentTimeMillis();
        JsonArray all = Data.seed.getAsJsonArray("articles");
        for (int i = 0; i < all.size(); i++) {
            JsonObject a = all.get(i).getAsJsonObject();
            if (s.name.equals(Data.str(a, "station")))
                articles.add(m("title", Data.str(a, "title"), "ctime", now - a.get("hoursAgo").getAsLong() * 3600_000L,
                        "detailUrl", BASE + "/page/article/station/" + i + ".html"));
        }
        articles.sort((a, b) -> Long.compare((Long) b.get("ctime"), (Long) a.get("ctime")));
        List<Map<String, Object>> notices = TrainApi.notices(s, null);
        return ok(m("homePageColor", home.has("color") ? Data.str(home, "color") : "#1E88E5",
                "latestNotice", notices.isEmpty() ? "" : notices.get(0).get("content"),
                "homePageTopUrl", Data.fileUrl(Data.str(home, "top")), "homePageBottomUrl", Data.fileUrl(Data.str(home, "bottom")),
                "bannerLabelUrl", Data.fileUrl(Data.str(home, "label")), "latitude", s.lat, "longitude", s.lng,
                "stationRelationDtos", rel, "articleDtos", articles));
    }

    private StationApi() {
    }
}
