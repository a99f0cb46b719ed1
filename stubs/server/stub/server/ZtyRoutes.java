/*
 * Stand-in for the zty channel SDK's server (zty.sdk.game.GameSDK.SERVER): device init, login, register
 * and the role report. Registered accounts and reported roles are kept in memory.
 */
package stub.server;

import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class ZtyRoutes {

    /** A registered account. */
    public static final class Account {
        public final int userId;
        public String usn;
        public String psd;
        public int isAuto;
        /**
         * Real-name state (RealNameRoutes): the phone bound, the name and ID number given (null until then), a minor,
         * time played that day before this session, and in this session as the client last reported it.
         */
        public String phone = "";
        public String realName;
        public String idCard;
        public boolean minor;
        public long playedSeconds;
        public long sessionSeconds;
        public LocalDate day = LocalDate.now();

        public Account(int userId, String usn, String psd, int isAuto) {
            this.userId = userId;
            this.usn = usn;
            this.psd = psd;
            this.isAuto = isAuto;
        }
    }

    public static final Map<String, Account> accounts = new ConcurrentHashMap<>();
    /** The roles reported, as their request parameters. */
    public static final List<Map<String, String>> roles = new CopyOnWriteArrayList<>();
    private static final AtomicInteger nextUserId = new AtomicInteger(10001);

    public static void register() {
        StubServer.route("/wks/init.do", req -> StubServer.Response.text(
                "{\"device_id\":\"d" + sha1(req.param("model") + req.param("packetId")).substring(0, 12) + "\"}"));
        StubServer.route("/wks/register.do", req -> {
            String usn = req.param("usn");
            if (usn.isEmpty() || req.param("psd").isEmpty()) {
                return fail("101", "账号和密码不能为空");
            }
            Account a = new Account(nextUserId.getAndIncrement(), usn, req.param("psd"), "1".equals(req.param("isAuto")) ? 1 : 0);
            if (accounts.putIfAbsent(usn, a) != null) {
                return fail("102", "账号已存在");
            }
            return user(a);
        });
        StubServer.route("/wks/login.do", req -> {
            Account a = accounts.get(req.param("usn"));
            if (a == null) {
                return fail("103", "账号不存在");
            }
            if (!a.psd.equals(req.param("psd"))) {
                return fail("104", "密码错误");
            }
            // a new session: the last one adds to the day's time, a new day starts from none
            a.playedSeconds = LocalDate.now().equals(a.day) ? a.playedSeconds + a.sessionSeconds : 0;
            a.day = LocalDate.now();
            a.sessionSeconds = 0;
            return user(a);
        });
        StubServer.route("/wks/role.do", req -> {
            if (!accounts.containsKey(req.param("usn"))) {
                return fail("103", "账号不存在");
            }
            roles.add(req.params);
            System.out.println("zty server: role " + req.params);
            return StubServer.Response.text("{\"result\":\"000\",\"message\":\"ok\"}");
        });
    }

    static StubServer.Response fail(String result, String message) {
        return StubServer.Response.text("{\"result\":\"" + result + "\",\"message\":\"" + message + "\"}");
    }

    static StubServer.Response user(Account a) {
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        return StubServer.Response.text("{\"result\":\"000\",\"message\":\"ok\",\"userId\":" + a.userId
                + ",\"loginAccount\":\"" + a.usn + "\",\"timestamp\":\"" + ts + "\",\"sign\":\"" + sha1(a.userId + ts)
                + "\",\"hoverFlag\":\"1\",\"isReportReg\":\"0\",\"b_status\":\"" + !a.phone.isEmpty() + "\",\"pnum\":\"" + a.phone + "\",\"isAuto\":" + a.isAuto
                + ",\"vip_level\":0,\"UPDATE_LOGIN_ACCOUNT\":\"\",\"noturl\":\"\"}");
    }

    private static String sha1(String s) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-1").digest(s.getBytes("UTF-8"))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
