// Stand-in for the railway companion's backend (not the real service): the web pages and files
// the app opens (station pages, service pages checking the jwt, articles, the footprint page,
// uploaded images, and the files under stubs/server/files: ua.html, images, the update APK).
package backend;

import backend.BackendServer.Raw;
import backend.BackendServer.Req;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

final class Pages {
    private static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    static Object serve(Req r) throws Exception {
        String[] p = r.path.replaceAll("\\.html$", "").split("/");
        if (r.path.startsWith("/page/station/") && p.length == 5) return station(Data.station(p[3]), p[4]);
        if (r.path.startsWith("/page/service/") && p.length == 5) return service(p[3], Data.station(p[4]), r.s("jwt"));
        if (r.path.startsWith("/page/article/") && p.length == 5) return article(p[3], p[4]);
        if (r.path.equals("/getUserFootMark.html")) return footmark(r.s("userId"), r.s("deviceToken"));
        if (r.path.startsWith("/uploads/")) return file(StoryApi.uploads(), r.path.substring("/uploads/".length()));
        return file(Data.filesDir, r.path.substring(1));
    }

    private static Raw file(Path dir, String rel) throws Exception {
        Path f = dir.resolve(rel).normalize();
        if (rel.isEmpty() || !f.startsWith(dir.normalize()) || !Files.isRegularFile(f)) return notFound();
        String n = f.getFileName().toString();
        String type = n.endsWith(".html") ? "text/html;charset=UTF-8" : n.endsWith(".png") ? "image/png"
                : n.endsWith(".jpg") ? "image/jpeg" : n.endsWith(".apk") ? "application/vnd.android.package-archive" : "application/octet-stream";
        return new Raw(200, type, Files.readAllBytes(f));
    }

    private static Raw notFound() {
        return new Raw(404, "text/plain;charset=UTF-8", "not found".getBytes(StandardCharsets.UTF_8));
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** Fills {{name}} slots of a template in files/ with escaped values. */
    private static Raw html(String template, String... kv) throws Exception {
        String t = Files.readString(Data.filesDir.resolve(template), StandardCharsets.UTF_8);
        for (int i = 0; i < kv.length; i += 2) t = t.replace("{{" + kv[i] + "}}", kv[i].equals("body") ? kv[i + 1] : esc(kv[i + 1]));
        return new Raw(200, "text/html;charset=UTF-8", t.getBytes(StandardCharsets.UTF_8));
    }

    private static String para(String text) {
        return "<p>" + esc(text) + "</p>";
    }

    private static Raw station(Data.Station s, String kind) throws Exception {
        if (s == null) return notFound();
        JsonObject pages = s.j.has("pages") ? s.j.getAsJsonObject("pages") : new JsonObject();
        String title, body;
        switch (kind) {
            case "timetable":
                title = s.name + "站今日列车时刻";
                body = timetable(s);
                break;
            case "weather":
                title = s.cityName + "天气";
                body = para(s.cityName + "（" + s.name + "站）：" + Data.weatherText(s) + " " + Data.temperature(s) + "°");
                break;
            case "location":
                title = s.name + "站位置";
                body = para(s.cityName + "市" + s.name + "站，经度 " + s.lng + "，纬度 " + s.lat);
                break;
            default:
                if (!pages.has(kind)) return notFound();
                String[][] names = {{"neighbour", "车站周边"}, {"transfer", "换乘通道"}, {"parking", "停车场"}, {"subway", "地铁线路"}, {"style", "车站风采"}};
                title = s.name + "站";
                for (String[] n : names) if (n[0].equals(kind)) title = s.name + "站" + n[1];
                body = para(Data.str(pages, kind));
        }
        return html("station.html", "title", title, "station", s.name, "city", s.cityName, "body", body);
    }

    /** Today's trains calling at the station, by time. */
    private static String timetable(Data.Station s) {
        LocalDate today = LocalDate.now(Data.ZONE);
        List<Data.Stop> calls = new ArrayList<>();
        for (Data.Tpl t : Data.trains.values())
            for (LocalDate d : new LocalDate[]{today.minusDays(1), today})
                for (Data.Stop st : new Data.Run(t, d).stops())
                    if (st.t.st == s && Data.day(st.arrOrDep()).equals(today)) calls.add(st);
        calls.sort((a, b) -> Long.compare(a.arrOrDep(), b.arrOrDep()));
        StringBuilder sb = new StringBuilder("<table><tr><th>车次</th><th>始发—终到</th><th>到达</th><th>发车</th><th>站台</th></tr>");
        for (Data.Stop st : calls) {
            List<Data.StopT> all = st.run.t.stops;
            sb.append("<tr><td>").append(esc(st.run.t.no)).append("</td><td>").append(esc(all.get(0).st.name + "—" + all.get(all.size() - 1).st.name))
                    .append("</td><td>").append(st.arr < 0 ? "--" : hm(st.arr)).append("</td><td>").append(st.dep < 0 ? "--" : hm(st.dep))
                    .append("</td><td>").append(esc(st.t.platform)).append("</td></tr>");
        }
        return sb.append("</table>").toString();
    }

    private static String hm(long ms) {
        return HM.format(Instant.ofEpochMilli(ms).atZone(Data.ZONE));
    }

    /** A journey service page; a jwt that is sent but not valid gives the title "401". */
    private static Raw service(String id, Data.Station s, String jwt) throws Exception {
        JsonObject svc = null;
        for (JsonElement e : Data.seed.getAsJsonArray("services")) if (Data.str(e.getAsJsonObject(), "id").equals(id)) svc = e.getAsJsonObject();
        if (svc == null) return notFound();
        JsonObject claims = Data.verifyJwt(jwt);
        if (!jwt.isEmpty() && !"null".equals(jwt) && claims == null) return html("page.html", "title", "401", "body", para("登录已失效，请重新获取"));
        String who = claims != null && claims.has("nickname") ? claims.get("nickname").getAsString() : "游客";
        String body = para(Data.str(svc, "description")) + para(Data.str(svc, "body"))
                + para((s == null ? "" : s.name + "站 · ") + (StationApi.serviceOpen(svc, s) ? "服务已开通" : "服务暂未开通") + " · 当前用户：" + who);
        return html("page.html", "title", Data.str(svc, "name"), "body", body);
    }

    private static Raw article(String kind, String key) throws Exception {
        JsonObject a = null;
        int dash = key.lastIndexOf('-');
        try {
            if (kind.equals("station")) a = Data.seed.getAsJsonArray("articles").get(Integer.parseInt(key)).getAsJsonObject();
            else if (dash > 0) {
                String group = kind.equals("commonsense") ? "commonSense" : "information";
                for (JsonElement e : Data.seed.getAsJsonArray(group))
                    if (Data.str(e.getAsJsonObject(), "id").equals(key.substring(0, dash)))
                        a = e.getAsJsonObject().getAsJsonArray("articles").get(Integer.parseInt(key.substring(dash + 1))).getAsJsonObject();
            }
        } catch (RuntimeException e) {
            a = null;
        }
        if (a == null) return notFound();
        StringBuilder body = new StringBuilder(para(Data.str(a, "body")));
        JsonArray imgs = a.getAsJsonArray("images");
        if (imgs != null) for (JsonElement i : imgs) body.append("<img src=\"").append(esc(Data.fileUrl(i.getAsString()))).append("\">");
        return html("page.html", "title", Data.str(a, "title"), "body", body.toString());
    }

    /** The finished trips and the cities reached by the user (or by the anonymous device). */
    private static Raw footmark(String userId, String device) throws Exception {
        long now = System.currentTimeMillis();
        StringBuilder rows = new StringBuilder();
        Set<String> cities = new LinkedHashSet<>();
        for (Data.Attention a : Data.attentions.values()) {
            boolean mine = !userId.isEmpty() && !"null".equals(userId) ? userId.equals(a.userId) : a.userId == null && a.device.equals(device);
            Data.Stop arr = Data.stop(a.arriveStopId), dep = Data.stop(a.departStopId);
            if (!mine || !TrainApi.travelled(a, now)) continue;
            cities.add(arr.t.st.cityName);
            rows.append(para(arr.run.date + " " + arr.run.t.no + " " + dep.t.st.name + "—" + arr.t.st.name));
        }
        String body = para("去过 " + cities.size() + " 个城市：" + String.join("、", cities)) + rows;
        return html("page.html", "title", "我的足迹", "body", body);
    }

    private Pages() {
    }
}
