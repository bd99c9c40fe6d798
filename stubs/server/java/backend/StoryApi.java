// Stand-in for the railway companion's backend (not the real service): journey stories with
// their comments and likes (in memory, seeded for a few stations) and the multipart upload of
// story images, which are saved and served back.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class StoryApi {
    static final double NEAR = 50_000;

    static void register() {
        Map<String, BackendServer.Handler> r = BackendServer.ROUTES;
        r.put("/diagram/getJourneyStoryList", StoryApi::nearby);
        r.put("/diagram/getJourneyStoryList4Attention", StoryApi::destinations);
        r.put("/upload/uploadAttach", StoryApi::upload);
        r.put("/diagram/addJourneyStory", StoryApi::add);
        r.put("/diagram/addComment", StoryApi::addComment);
        r.put("/diagram/addOrCancelLike", q -> {
            Data.User u = q.needUser();
            Data.Story s = story(q);
            if (!s.likes.remove(u.id)) s.likes.add(u.id);
            return ok(m("hasLike", s.likes.contains(u.id), "likeCnt", s.likes.size()));
        });
        r.put("/diagram/getCommentListByJourneyStoryId", q -> ok(comments(story(q), (long) q.d("sequence"), 10)));
    }

    static Path uploads() {
        return Paths.get(System.getProperty("backend.uploads", "target/uploads"));
    }

    private static Data.Story story(Req r) {
        Data.Story s = Data.stories.get(r.s("journeyStoryId"));
        if (s == null) throw fail("1002", "旅途故事不存在");
        return s;
    }

    static Map<String, Object> comment(Data.Comment c) {
        return m("id", c.id, "sequence", c.sequence, "content", c.content, "sourceUserId", c.sourceUserId,
                "sourceNickname", Data.userName(c.sourceUserId), "targetUserId", c.targetUserId,
                "targetNickname", Data.userName(c.targetUserId), "ctime", c.ctime);
    }

    /** Comments after the cursor, oldest first; pageCount counts the pages left from the cursor. */
    private static Map<String, Object> comments(Data.Story s, long after, int size) {
        List<Object> l = new ArrayList<>();
        int left = 0;
        for (Data.Comment c : s.comments) {
            if (c.sequence <= after) continue;
            left++;
            if (l.size() < size) l.add(comment(c));
        }
        return m("content", l, "pageCount", (left + 9) / 10);
    }

    private static Map<String, Object> bean(Data.Story s, Req r) {
        Data.User me = r.user();
        StringBuilder text = new StringBuilder();
        List<String> images = new ArrayList<>();
        List<Object> details = new ArrayList<>();
        for (int i = 0; i < s.details.size(); i++) {
            String[] d = s.details.get(i);
            if ("text".equals(d[0])) text.append(Data.unescape(d[1]));
            else images.add(d[1]);
            details.add(m("type", d[0], "content", d[1], "orderIndex", i));
        }
        return m("id", s.id, "userId", s.userId == null ? "" : s.userId, "nickName", Data.userName(s.userId),
                "ctime", String.valueOf(s.ctime), "address", s.address, "longitude", s.lng, "latitude", s.lat,
                "isTopMost", String.valueOf(s.topMost), "likeCnt", s.likes.size(), "hasLike", me != null && s.likes.contains(me.id),
                "text", text.toString(), "thumbnailImageList", images, "imageList", images,
                "journeyStoryDetailDtoList", details, "commentDtos", comments(s, 0, 3));
    }

    private static List<Object> page(List<Data.Story> l, Req r) {
        int size = Math.max(1, r.i("pageSize", 10)), from = Math.max(0, r.i("pageIndex", 0)) * size;
        List<Object> out = new ArrayList<>();
        for (int i = from; i < Math.min(l.size(), from + size); i++) out.add(bean(l.get(i), r));
        return out;
    }

    /** Top stories first, then by distance from the point, newest first; within 50 km unless none is. */
    private static Object nearby(Req r) {
        double lng = r.d("longitude"), lat = r.d("latitude");
        List<Data.Story> l = new ArrayList<>();
        for (Data.Story s : Data.stories.values()) if (Data.distance(lat, lng, s.lat, s.lng) <= NEAR) l.add(s);
        if (l.isEmpty() || lng == 0 && lat == 0) l = new ArrayList<>(Data.stories.values());
        l.sort((a, b) -> {
            if (a.topMost != b.topMost) return a.topMost ? -1 : 1;
            int c = Double.compare(Math.round(Data.distance(lat, lng, a.lat, a.lng) / 1000), Math.round(Data.distance(lat, lng, b.lat, b.lng) / 1000));
            return c != 0 ? c : Long.compare(b.ctime, a.ctime);
        });
        return ok(page(l, r));
    }

    /** Stories near the arrive stations of the principal's followed trains, newest first. */
    private static Object destinations(Req r) {
        List<Data.Station> at = new ArrayList<>();
        for (Data.Attention a : TrainApi.owned(r)) at.add(Data.stop(a.arriveStopId).t.st);
        List<Data.Story> l = new ArrayList<>();
        for (Data.Story s : Data.stories.values())
            for (Data.Station st : at)
                if (Data.distance(st.lat, st.lng, s.lat, s.lng) <= NEAR) {
                    l.add(s);
                    break;
                }
        l.sort((a, b) -> Long.compare(b.ctime, a.ctime));
        return ok(page(l, r));
    }

    private static Object upload(Req r) throws Exception {
        if (r.file == null) throw fail("1002", "没有收到文件");
        String ext = r.fileName.matches(".*\\.[A-Za-z0-9]{1,5}") ? r.fileName.substring(r.fileName.lastIndexOf('.')) : ".png";
        String name = Data.newId() + ext.toLowerCase();
        Files.createDirectories(uploads());
        Files.write(uploads().resolve(name), r.file);
        return ok("http://upload-api.example/uploads/" + name);
    }

    private static Object add(Req r) {
        Data.Story s = new Data.Story();
        for (JsonElement e : JsonParser.parseString(r.s("uploadContent").isEmpty() ? "[]" : r.s("uploadContent")).getAsJsonArray()) {
            String type = Data.str(e.getAsJsonObject(), "type"), content = Data.str(e.getAsJsonObject(), "content");
            if (!content.isEmpty()) s.details.add(new String[]{"attachment".equals(type) ? "attachment" : "text", content});
        }
        if (s.details.isEmpty()) throw fail("1002", "内容不能为空");
        Data.User u = r.user();
        s.id = Data.newId();
        s.userId = u == null ? null : u.id;
        s.device = r.device();
        s.lng = r.d("longitude");
        s.lat = r.d("latitude");
        s.address = r.s("address");
        s.ctime = System.currentTimeMillis();
        Data.stories.put(s.id, s);
        return ok(m("id", s.id));
    }

    private static Object addComment(Req r) {
        Data.User u = r.needUser();
        Data.Story s = story(r);
        if (r.s("content").isEmpty()) throw fail("1002", "评论内容不能为空");
        Data.Comment c = new Data.Comment();
        c.id = Data.newId();
        c.sequence = ++s.seq;
        c.content = r.s("content");
        c.sourceUserId = u.id;
        c.targetUserId = r.s("targetUserId").isEmpty() ? s.userId : r.s("targetUserId");
        c.ctime = System.currentTimeMillis();
        s.comments.add(c);
        return ok(comment(c));
    }

    private StoryApi() {
    }
}
