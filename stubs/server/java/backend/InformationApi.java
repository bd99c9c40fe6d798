// Stand-in for the railway companion's backend (not the real service): the /information
// endpoints (travel common sense, railway news grouped by bureau and sorted by distance) over
// the seed's articles.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class InformationApi {

    static void register() {
        Map<String, BackendServer.Handler> r = BackendServer.ROUTES;
        r.put("/information/getCommonSenseList", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : Data.seed.getAsJsonArray("commonSense")) l.add(commonSense(e.getAsJsonObject(), 3));
            return ok(l);
        });
        r.put("/information/getCommonSenseDetailById", q -> {
            for (JsonElement e : Data.seed.getAsJsonArray("commonSense"))
                if (Data.str(e.getAsJsonObject(), "id").equals(q.s("commonSenseId"))) return ok(commonSense(e.getAsJsonObject(), Integer.MAX_VALUE));
            throw fail("1002", "内容不存在");
        });
        r.put("/information/getInformationList", InformationApi::information);
        r.put("/information/getStationList4Information", q -> {
            List<Object> l = new ArrayList<>();
            for (Data.Station s : Data.liveStations())
                for (JsonElement a : Data.seed.getAsJsonArray("articles"))
                    if (s.name.equals(Data.str(a.getAsJsonObject(), "station"))) {
                        l.add(StationApi.city(s, "normal"));
                        break;
                    }
            return ok(l);
        });
    }

    private static Map<String, Object> commonSense(JsonObject c, int max) {
        List<Object> articles = new ArrayList<>();
        JsonArray all = c.getAsJsonArray("articles");
        for (int i = 0; i < Math.min(max, all.size()); i++)
            articles.add(m("title", Data.str(all.get(i).getAsJsonObject(), "title"), "type", null,
                    "detailUrl", StationApi.BASE + "/page/article/commonsense/" + Data.str(c, "id") + "-" + i + ".html"));
        return m("id", Data.str(c, "id"), "title", Data.str(c, "title"), "imgUrl", Data.fileUrl(Data.str(c, "img")),
                "description", Data.str(c, "description"), "commonArticleDtos", articles);
    }

    /** Groups nearest to the point first (seed order without a point), five a page; null past the end. */
    private static Object information(Req r) {
        double lng = r.d("longitude"), lat = r.d("latitude");
        List<JsonObject> groups = new ArrayList<>();
        for (JsonElement e : Data.seed.getAsJsonArray("information")) groups.add(e.getAsJsonObject());
        if (lng != 0 || lat != 0)
            groups.sort((a, b) -> Double.compare(Data.distance(lat, lng, a.get("latitude").getAsDouble(), a.get("longitude").getAsDouble()),
                    Data.distance(lat, lng, b.get("latitude").getAsDouble(), b.get("longitude").getAsDouble())));
        int size = Math.max(1, r.i("pageSize", 5)), from = Math.max(0, r.i("pageIndex", 0)) * size;
        if (from >= groups.size()) return ok(null);
        long now = System.currentTimeMillis();
        List<Object> content = new ArrayList<>();
        for (JsonObject g : groups.subList(from, Math.min(groups.size(), from + size))) {
            List<Object> banner = new ArrayList<>(), list = new ArrayList<>();
            JsonArray arts = g.getAsJsonArray("articles");
            for (int i = 0; i < arts.size(); i++) {
                JsonObject a = arts.get(i).getAsJsonObject();
                JsonArray imgs = a.getAsJsonArray("images");
                Map<String, Object> art = m("type", Data.str(a, "type"), "title", Data.str(a, "title"),
                        "ctime", String.valueOf(now - a.get("hoursAgo").getAsLong() * 3600_000L),
                        "detailUrl", StationApi.BASE + "/page/article/information/" + Data.str(g, "id") + "-" + i + ".html");
                for (int k = 0; k < 3; k++)
                    art.put("attachmentUrl" + (k + 1), k < imgs.size() ? Data.fileUrl(imgs.get(k).getAsString()) : "");
                (a.has("banner") && a.get("banner").getAsBoolean() ? banner : list).add(art);
            }
            content.add(m("name", Data.str(g, "name"), "title", Data.str(g, "title"), "iconUrl", Data.fileUrl(Data.str(g, "icon")),
                    "topColor", Data.str(g, "topColor"), "bannerList", banner.isEmpty() ? null : banner, "articleDtoList", list));
        }
        return ok(m("content", content));
    }

    private InformationApi() {
    }
}
