// Stand-in for the railway companion's backend (not the real service): the seed data loaded from
// seed.json, the in-memory state that the API calls change, and small shared helpers (ids, time,
// distance, JWT, \\uXXXX text escaping).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

final class Data {
    static final Object LOCK = new Object();
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final SecureRandom RANDOM = new SecureRandom();

    static JsonObject seed;
    static Path filesDir;
    static LocalDate startDay;
    static String apkMd5 = "";

    static final Map<String, Station> stations = new LinkedHashMap<>();
    static final Map<String, Station> stationsByName = new HashMap<>();
    static final Map<String, Tpl> trains = new LinkedHashMap<>();

    // State changed by the calls.
    static final Map<String, User> users = new LinkedHashMap<>();
    static final Map<String, String> tokens = new HashMap<>();          // userToken -> user id
    static final Map<String, String[]> captchas = new HashMap<>();     // mobile -> {code, type, expiry ms}
    static final Map<String, String> devices = new LinkedHashMap<>();   // deviceToken -> user id or ""
    static final Map<String, Attention> attentions = new LinkedHashMap<>();
    static final Map<String, Msg> messages = new LinkedHashMap<>();     // by attention id
    static final Map<String, Story> stories = new LinkedHashMap<>();

    static final class Station {
        String id, name, pinyin, pinyinInitial, cityName;
        int weight, version, updated, deleted;
        double lat, lng;
        boolean openService;
        JsonObject j;
    }

    static final class User {
        String id, mobile, password, nickname;
    }

    static final class Attention {
        String id, userId, device, runId, departStopId, arriveStopId, identity, runDate, lastState;
        long ctime;
        boolean configured, isGetTicket, hasConfigure;
        String departSite = "", traffic = "";
        double departLng, departLat;
        int routeIndex;
        Object routeJson;
    }

    static final class Msg {
        String sourceId, title, content, userId, device;
        long ctime, utime;
    }

    static final class Story {
        String id, userId, device, address;
        double lng, lat;
        boolean topMost;
        long ctime, seq;
        final List<String[]> details = new ArrayList<>();   // {type, content}
        final List<Comment> comments = new ArrayList<>();
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Comment {
        String id, content, sourceUserId, targetUserId;
        long sequence, ctime;
    }

    /** One stop of a train template; times are minutes after the run day's midnight, -1 if none. */
    static final class StopT {
        Station st;
        int arr = -1, dep = -1, check;
        String platform, hall, checker, exit;
    }

    static final class Tpl {
        String no;
        int delay;
        final List<StopT> stops = new ArrayList<>();
        final Set<Integer> offline = new LinkedHashSet<>();   // day offsets from the start day
    }

    /** A train run: a template on one day. Its id is "<train number>_<yyyyMMdd>". */
    static final class Run {
        final String id;
        final Tpl t;
        final LocalDate date;
        final long base;

        Run(Tpl t, LocalDate date) {
            this.t = t;
            this.date = date;
            this.id = t.no + "_" + DAY.format(date);
            this.base = date.atStartOfDay(ZONE).toInstant().toEpochMilli();
        }

        Stop stop(int order) {
            return order >= 1 && order <= t.stops.size() ? new Stop(this, order) : null;
        }

        List<Stop> stops() {
            List<Stop> l = new ArrayList<>();
            for (int i = 1; i <= t.stops.size(); i++) l.add(new Stop(this, i));
            return l;
        }

        boolean offline() {
            return t.offline.contains((int) ChronoUnit.DAYS.between(startDay, date));
        }

        /** Minutes late: known from two hours before the first departure on. */
        int delay(long now) {
            return t.delay > 0 && now >= stop(1).dep - 2 * 3600_000L ? t.delay : 0;
        }
    }

    /** A stop of a run. Its id is "<run id>_<stop order>". */
    static final class Stop {
        final Run run;
        final int order;
        final StopT t;
        final String id;
        final long arr, dep;

        Stop(Run run, int order) {
            this.run = run;
            this.order = order;
            this.t = run.t.stops.get(order - 1);
            this.id = run.id + "_" + order;
            this.arr = t.arr < 0 ? -1 : run.base + t.arr * 60_000L;
            this.dep = t.dep < 0 ? -1 : run.base + t.dep * 60_000L;
        }

        long time() {
            return dep >= 0 ? dep : arr;
        }

        long arrOrDep() {
            return arr >= 0 ? arr : dep;
        }
    }

    static void load(Path seedPath) throws Exception {
        seed = JsonParser.parseString(Files.readString(seedPath, StandardCharsets.UTF_8)).getAsJsonObject();
        filesDir = seedPath.toAbsolutePath().getParent().resolve("files");
        startDay = LocalDate.now(ZONE);
        for (JsonElement e : seed.getAsJsonArray("stations")) {
            JsonObject o = e.getAsJsonObject();
            Station s = new Station();
            s.j = o;
            s.id = str(o, "id");
            s.name = str(o, "name");
            s.pinyin = str(o, "pinyin");
            s.pinyinInitial = str(o, "pinyinInitial");
            s.cityName = str(o, "cityName");
            s.weight = o.get("weight").getAsInt();
            s.lat = o.get("latitude").getAsDouble();
            s.lng = o.get("longitude").getAsDouble();
            s.version = num(o, "version", 1);
            s.updated = num(o, "updated", 0);
            s.deleted = num(o, "deleted", 0);
            s.openService = o.has("openService") && o.get("openService").getAsBoolean();
            stations.put(s.id, s);
            stationsByName.put(s.name, s);
        }
        for (JsonElement e : seed.getAsJsonArray("trains")) {
            JsonObject o = e.getAsJsonObject();
            int count = num(o, "count", 1), every = num(o, "every", 0), step = num(o, "step", 1);
            String no = str(o, "no");
            String prefix = no.replaceAll("\\d+$", "");
            int first = Integer.parseInt(no.substring(prefix.length()));
            for (int k = 0; k < count; k++) {
                Tpl t = new Tpl();
                t.no = prefix + (first + k * step);
                t.delay = num(o, "delay", 0);
                if (o.has("offline")) for (JsonElement d : o.getAsJsonArray("offline")) t.offline.add(d.getAsInt());
                for (JsonElement se : o.getAsJsonArray("stops")) {
                    JsonObject so = se.getAsJsonObject();
                    StopT st = new StopT();
                    st.st = stationsByName.get(str(so, "s"));
                    st.arr = minutes(str(so, "a"), k * every);
                    st.dep = minutes(str(so, "d"), k * every);
                    st.check = num(so, "k", rule("checkMinutes"));
                    st.platform = str(so, "p");
                    st.hall = str(so, "w");
                    st.checker = str(so, "c");
                    st.exit = str(so, "e");
                    t.stops.add(st);
                }
                trains.put(t.no, t);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("users")) {
            JsonObject o = e.getAsJsonObject();
            User u = new User();
            u.id = str(o, "id");
            u.mobile = str(o, "mobile");
            u.password = str(o, "password").toLowerCase();
            u.nickname = str(o, "nickname");
            users.put(u.id, u);
        }
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray("stories")) {
            JsonObject o = e.getAsJsonObject();
            Station st = stationsByName.get(str(o, "station"));
            Story s = new Story();
            s.id = str(o, "id");
            s.userId = str(o, "user");
            s.device = "";
            s.lat = st.lat + o.get("dLat").getAsDouble();
            s.lng = st.lng + o.get("dLng").getAsDouble();
            s.address = str(o, "address");
            s.topMost = o.has("topMost") && o.get("topMost").getAsBoolean();
            s.ctime = now - o.get("hoursAgo").getAsLong() * 3600_000L;
            s.details.add(new String[]{"text", escape(str(o, "text"))});
            for (JsonElement img : o.getAsJsonArray("images")) s.details.add(new String[]{"attachment", fileUrl(img.getAsString())});
            for (JsonElement c : o.getAsJsonArray("comments")) {
                JsonArray a = c.getAsJsonArray();
                Comment cm = new Comment();
                cm.id = newId();
                cm.sequence = ++s.seq;
                cm.sourceUserId = a.get(0).getAsString();
                cm.targetUserId = s.userId;
                cm.content = escape(a.get(1).getAsString());
                cm.ctime = s.ctime + a.get(2).getAsLong() * 60_000L;
                s.comments.add(cm);
            }
            for (JsonElement l : o.getAsJsonArray("likes")) s.likes.add(l.getAsString());
            stories.put(s.id, s);
        }
        Path apk = filesDir.resolve(str(seed.getAsJsonObject("appVersion"), "file"));
        apkMd5 = Files.exists(apk) ? md5(Files.readAllBytes(apk)) : "";
    }

    // ---- lookups ----

    static Run run(String id) {
        if (id == null) return null;
        String[] p = id.split("_");
        if (p.length != 2 || !trains.containsKey(p[0])) return null;
        try {
            return new Run(trains.get(p[0]), LocalDate.parse(p[1], DAY));
        } catch (RuntimeException e) {
            return null;
        }
    }

    static Stop stop(String id) {
        if (id == null) return null;
        int i = id.lastIndexOf('_');
        if (i < 0) return null;
        Run r = run(id.substring(0, i));
        try {
            return r == null ? null : r.stop(Integer.parseInt(id.substring(i + 1)));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    static Station station(String id) {
        Station s = stations.get(id);
        return s == null || s.deleted > 0 ? null : s;
    }

    static List<Station> liveStations() {
        List<Station> l = new ArrayList<>();
        for (Station s : stations.values()) if (s.deleted == 0) l.add(s);
        return l;
    }

    static int stationVersion() {
        int v = 0;
        for (Station s : stations.values()) v = Math.max(v, Math.max(s.version, Math.max(s.updated, s.deleted)));
        return v;
    }

    static int rule(String key) {
        return seed.getAsJsonObject("rules").get(key).getAsInt();
    }

    static String weatherImg(String text) {
        JsonObject m = seed.getAsJsonObject("weatherImages");
        return m.has(text) ? m.get(text).getAsString() : "/d00";
    }

    static String weatherText(Station s) {
        return s != null && s.j.has("weather") ? s.j.getAsJsonArray("weather").get(0).getAsString() : "";
    }

    static String temperature(Station s) {
        return s != null && s.j.has("weather") ? s.j.getAsJsonArray("weather").get(1).getAsString() : "";
    }

    static String userName(String userId) {
        User u = userId == null ? null : users.get(userId);
        return u == null ? "匿名用户" : u.nickname;
    }

    // ---- helpers ----

    static String str(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    static int num(JsonObject o, String k, int def) {
        return o.has(k) ? o.get(k).getAsInt() : def;
    }

    /** "HH:mm" or "HH:mm+1" to minutes after the run day's midnight, shifted; "" gives -1. */
    static int minutes(String t, int shift) {
        if (t.isEmpty()) return -1;
        int days = t.contains("+") ? Integer.parseInt(t.substring(t.indexOf('+') + 1)) : 0;
        String[] hm = t.replaceAll("\\+.*", "").split(":");
        return days * 1440 + Integer.parseInt(hm[0]) * 60 + Integer.parseInt(hm[1]) + shift;
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    /** A run date as sent by the app: epoch ms or s, yyyy-MM-dd, yyyyMMdd or yyyy年M月d日; else today. */
    static LocalDate parseDay(String s) {
        s = s == null ? "" : s.trim();
        try {
            if (s.matches("\\d{13}")) return day(Long.parseLong(s));
            if (s.matches("\\d{10}")) return day(Long.parseLong(s) * 1000);
            if (s.matches("\\d{8}")) return LocalDate.parse(s, DAY);
            String[] p = s.split("\\D+");
            if (p.length >= 3) return LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
        } catch (RuntimeException ignored) {
        }
        return LocalDate.now(ZONE);
    }

    /** "4小时48分" style duration. */
    static String span(long ms) {
        long m = Math.max(0, ms / 60_000L);
        return (m >= 60 ? m / 60 + "小时" : "") + m % 60 + "分";
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double r = 6371000, p1 = Math.toRadians(lat1), p2 = Math.toRadians(lat2);
        double dp = p2 - p1, dl = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 2 * r * Math.asin(Math.min(1, Math.sqrt(a)));
    }

    static String newId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    static String fileUrl(String rel) {
        return rel.isEmpty() ? "" : "http://mobile-api.example/" + rel;
    }

    static String md5(byte[] b) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(b)) sb.append(String.format("%02x", x));
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Text as the app sends it: every non-ASCII, quote or backslash character as \\uXXXX. */
    static String escape(String s) {
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            if (c < 128 && c >= 32 && c != '"' && c != '\\') sb.append(c);
            else sb.append(String.format("\\u%04x", (int) c));
        }
        return sb.toString();
    }

    static String unescape(String s) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '\\' && i + 5 < s.length() && s.charAt(i + 1) == 'u' && s.substring(i + 2, i + 6).matches("[0-9a-fA-F]{4}")) {
                sb.append((char) Integer.parseInt(s.substring(i + 2, i + 6), 16));
                i += 5;
            } else sb.append(c);
        }
        return sb.toString();
    }

    // ---- JWT (HS256) ----

    static String jwt(Map<String, Object> claims) {
        Base64.Encoder enc = Base64.getUrlEncoder().withoutPadding();
        String header = enc.encodeToString("{\"alg\":\"HS256\",\"typ\":\"JWT\"}".getBytes(StandardCharsets.UTF_8));
        long iat = System.currentTimeMillis() / 1000;
        Map<String, Object> c = new LinkedHashMap<>(claims);
        c.put("iat", iat);
        c.put("exp", iat + 7 * 86400);
        String payload = enc.encodeToString(BackendServer.GSON.toJson(c).getBytes(StandardCharsets.UTF_8));
        return header + "." + payload + "." + sign(header + "." + payload);
    }

    /** The claims of a valid, unexpired token; null otherwise. */
    static JsonObject verifyJwt(String token) {
        String[] p = token == null ? new String[0] : token.split("\\.");
        if (p.length != 3 || !sign(p[0] + "." + p[1]).equals(p[2])) return null;
        try {
            JsonObject c = JsonParser.parseString(new String(Base64.getUrlDecoder().decode(p[1]), StandardCharsets.UTF_8)).getAsJsonObject();
            return c.get("exp").getAsLong() * 1000 > System.currentTimeMillis() ? c : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String sign(String data) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(str(seed, "jwtSecret").getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.getUrlEncoder().withoutPadding().encodeToString(mac.doFinal(data.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Data() {
    }
}
