// Stand-in for the railway companion's backend (not the real service): the /user endpoints
// (captcha, register, login, profile, password, logout, travel totals) over in-memory users.
package backend;

import static backend.BackendServer.fail;
import static backend.BackendServer.m;
import static backend.BackendServer.ok;

import backend.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Serves user accounts from in-memory maps in Data: register() puts each handler into
 * BackendServer.ROUTES, and login or registration issues a fresh token mapped to the user id. A
 * captcha is six random digits tied to a mobile and a purpose, expires five minutes later, is
 * printed and appended to target/captchas.log, and is removed on its first successful use.
 * Passwords are stored lowercased and compared ignoring case; a forgotten-password reset drops all
 * that user's tokens.
 */
final class UserApi {

    static void register() {
        Map<String, BackendServer.Handler> r = BackendServer.ROUTES;
        r.put("/user/sendMobileCaptcha", UserApi::sendMobileCaptcha);
        r.put("/user/registerByMobile", UserApi::registerByMobile);
        r.put("/user/loginByNormal", UserApi::loginByNormal);
        r.put("/user/getUserDetail", q -> ok(user(q.needUser(), q.s("userToken"))));
        r.put("/user/updateNicknameByUserId", UserApi::updateNickname);
        r.put("/user/updatePasswordByUserId", UserApi::updatePassword);
        r.put("/user/verifyForgetPassword", UserApi::verifyForgetPassword);
        r.put("/user/logout", q -> {
            Data.tokens.remove(q.s("userToken"));
            return ok(null);
        });
        r.put("/user/getUserDriveMsg", UserApi::driveMsg);
    }

    static Map<String, Object> user(Data.User u, String token) {
        return m("id", u.id, "userId", u.id, "username", u.mobile, "mobile", u.mobile, "nickname", u.nickname, "userToken", token);
    }

    static Data.User byMobile(String mobile) {
        for (Data.User u : Data.users.values()) if (u.mobile.equals(mobile)) return u;
        return null;
    }

    static String newToken(Data.User u) {
        String t = Data.newId();
        Data.tokens.put(t, u.id);
        return t;
    }

    private static Object sendMobileCaptcha(Req r) throws Exception {
        String mobile = r.s("mobile");
        Data.User self = r.user();
        if (mobile.isEmpty() && self != null) mobile = self.mobile;
        if (!mobile.matches("1\\d{10}")) throw fail("1002", "请输入正确的手机号码");
        String type = r.s("type");
        Data.User known = byMobile(mobile);
        if ("register".equals(type) && known != null) throw fail("1004", "该手机号已注册");
        if ("updatePassword".equals(type) && known == null) throw fail("1004", "该手机号未注册");
        String code = String.format("%06d", Data.RANDOM.nextInt(1_000_000));
        Data.captchas.put(mobile, new String[]{code, type, String.valueOf(System.currentTimeMillis() + 5 * 60_000L)});
        String line = "[backend] captcha for " + mobile + " (" + type + "): " + code;
        System.out.println(line);
        Path log = Paths.get("target", "captchas.log");
        Files.createDirectories(log.getParent());
        Files.writeString(log, line + System.lineSeparator(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
        return ok(m("success", true));
    }

    /** Checks and uses up the captcha sent to this mobile for this purpose. */
    private static void useCaptcha(String mobile, String type, String code) {
        String[] c = Data.captchas.get(mobile);
        if (c == null || !c[0].equals(code) || !c[1].equals(type) || Long.parseLong(c[2]) < System.currentTimeMillis())
            throw fail("1003", "验证码错误或已过期");
        Data.captchas.remove(mobile);
    }

    private static Object registerByMobile(Req r) {
        String mobile = r.s("mobile");
        if (byMobile(mobile) != null) throw fail("1004", "该手机号已注册");
        if (r.s("password").isEmpty()) throw fail("1002", "密码不能为空");
        useCaptcha(mobile, "register", r.s("captcha"));
        Data.User u = new Data.User();
        u.id = Data.newId();
        u.mobile = mobile;
        u.password = r.s("password").toLowerCase();
        u.nickname = "用户" + mobile.substring(mobile.length() - 4);
        Data.users.put(u.id, u);
        return ok(user(u, newToken(u)));
    }

    private static Object loginByNormal(Req r) {
        Data.User u = byMobile(r.s("username"));
        if (u == null || !u.password.equalsIgnoreCase(r.s("password"))) throw fail("1005", "用户名或密码错误");
        return ok(user(u, newToken(u)));
    }

    private static Object updateNickname(Req r) {
        Data.User u = r.needUser();
        String nick = r.s("nickname");
        if (nick.isEmpty() || nick.length() > 32) throw fail("1002", "昵称长度应为1-32个字符");
        u.nickname = nick;
        return ok(user(u, r.s("userToken")));
    }

    private static Object updatePassword(Req r) {
        Data.User u = r.needUser();
        if (r.s("password").isEmpty()) throw fail("1002", "密码不能为空");
        useCaptcha(u.mobile, "updatePassword", r.s("captcha"));
        u.password = r.s("password").toLowerCase();
        return ok(null);
    }

    private static Object verifyForgetPassword(Req r) {
        Data.User u = byMobile(r.s("mobile"));
        if (u == null) throw fail("1004", "该手机号未注册");
        if (r.s("password").isEmpty()) throw fail("1002", "密码不能为空");
        useCaptcha(u.mobile, "updatePassword", r.s("captcha"));
        u.password = r.s("password").toLowerCase();
        Data.tokens.values().removeIf(u.id::equals);
        return ok(user(u, ""));
    }

    /** Trips, distance and cities of the principal's finished rider journeys. */
    private static Object driveMsg(Req r) {
        long now = System.currentTimeMillis();
        int trips = 0;
        double metres = 0;
        Set<String> cities = new LinkedHashSet<>();
        for (Data.Attention a : TrainApi.owned(r)) {
            Data.Stop from = Data.stop(a.departStopId), to = Data.stop(a.arriveStopId);
            if (!TrainApi.travelled(a, now)) continue;
            trips++;
            for (int i = from.order; i < to.order; i++) {
                Data.Station s1 = to.run.t.stops.get(i - 1).st, s2 = to.run.t.stops.get(i).st;
                metres += Data.distance(s1.lat, s1.lng, s2.lat, s2.lng);
            }
            cities.add(to.t.st.cityName);
        }
        return ok(m("tourTour", cities.isEmpty() ? "无" : cities.size() + "个城市",
                "driveMileage", Math.round(metres / 1000) + "公里", "travelTimes", trips + "次"));
    }

    private UserApi() {
    }
}
