/*
 * Stand-in for the zty channel SDK server's real-name and anti-addiction calls (zty.sdk.game.GameSDK: realName.do,
 * subCard.do, canOrderPay.do, onlineTime.do and a guest's upgrade.do), answered from the request and the account's
 * state kept in ZtyRoutes.accounts (guest or not, real name given or not, a minor or not, time played today), which
 * tests may set. A guest gives its real name with its upgrade, so only a formal account is asked for it after login,
 * unless askGuests is set (the start's -Dstub.askGuests=true).
 */
package stub.server;

import java.time.LocalDate;
import java.time.Period;
import java.time.format.DateTimeFormatter;

import stub.server.ZtyRoutes.Account;

public final class RealNameRoutes {

    /** A minor's play time a day (-Dstub.minorMinutes, default 90), and how long before its end the rest tip comes, in seconds. */
    public static final long MINOR_DAY_SECONDS = Long.getLong("stub.minorMinutes", 90) * 60;
    public static final long TIP_SECONDS = 10 * 60;
    /** A minor's largest single pay, in yuan. */
    public static final int MINOR_MAX_PAY = 50;
    /** Whether a guest account without a real name is asked for it after login too. */
    public static volatile boolean askGuests = Boolean.getBoolean("stub.askGuests");

    public static void register() {
        StubServer.route("/wks/realName.do", req -> {
            Account a = ZtyRoutes.accounts.get(req.param("usn"));
            if (a == null) {
                return ZtyRoutes.fail("103", "账号不存在");
            }
            boolean guest = a.isAuto == 1 && !askGuests;
            String result = a.idCard != null ? "1" : guest ? "-1" : "beginCollectData";
            return json("result", result, "resultMsg", a.idCard != null ? "已实名" : "未实名", "forceauthen", guest ? "no" : "yes", "authType", "0", "authHeadMsg", "", "PayNonageFlag", "1",
                    "isChild", a.minor ? "1" : "0");
        });
        StubServer.route("/wks/subCard.do", req -> {
            Account a = ZtyRoutes.accounts.get(req.param("usn"));
            if (a == null) {
                return ZtyRoutes.fail("103", "账号不存在");
            }
            String id = req.param("idCard");
            for (Account other : ZtyRoutes.accounts.values()) {
                if (other != a && id.equalsIgnoreCase(other.idCard)) {
                    return json("result", "000", "authenResult", "-2", "authenResultMsg", "身份证号已被认证过");
                }
            }
            String birth = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
            int age = Period.between(LocalDate.parse(birth, DateTimeFormatter.BASIC_ISO_DATE), LocalDate.now()).getYears();
            if (age < 8) {
                return json("result", "-1", "authenResult", "-1", "authenResultMsg", "年龄不足8周岁");
            }
            a.realName = req.param("name");
            a.idCard = id;
            a.minor = age < 18;
            return json("result", "000", "authenResult", "1", "authenResultMsg", "认证成功");
        });
        StubServer.route("/wks/canOrderPay.do", req -> {
            Account a = ZtyRoutes.accounts.get(req.param("usn"));
            if (a == null || a.idCard == null) {
                return json("orderResult", "0", "message", "forceAuthen");
            }
            if (a.minor && Integer.parseInt(req.param("requestAmount")) > MINOR_MAX_PAY) {
                return json("orderResult", "0", "message", "根据国家规定，未满18周岁的用户单次充值不得超过" + MINOR_MAX_PAY + "元");
            }
            return json("orderResult", "1", "message", "ok");
        });
        StubServer.route("/wks/onlineTime.do", req -> {
            Account a = ZtyRoutes.accounts.get(req.param("usn"));
            if (a == null || a.idCard == null) {
                return json("LoginOverTime", "2", "message", "您还未完成实名认证，请先完成实名认证", "IsMan", "2", "OnlineTime", "0");
            }
            a.sessionSeconds = Long.parseLong(req.param("onlineTime"));
            long played = a.playedSeconds + a.sessionSeconds;
            String time = String.valueOf(played);
            System.out.println("zty server: " + a.usn + " played " + played + " s today" + (a.minor ? ", a minor" : ""));
            if (!a.minor) {
                return json("LoginOverTime", "3", "message", "", "IsMan", "1", "OnlineTime", time);
            }
            if (played >= MINOR_DAY_SECONDS) {
                return json("LoginOverTime", "0", "message", "您今日的游戏时间已用完，请下线休息", "IsMan", "0", "OnlineTime", time);
            }
            return json("LoginOverTime", "1", "message", played >= MINOR_DAY_SECONDS - TIP_SECONDS
                    ? "您今日的游戏时间还剩不到10分钟，请注意休息" : "", "IsMan", "0", "OnlineTime", time);
        });
        StubServer.route("/wks/upgrade.do", req -> {
            Account guest = null;
            for (Account a : ZtyRoutes.accounts.values()) {
                if (String.valueOf(a.userId).equals(req.param("userId"))) {
                    guest = a;
                }
            }
            if (guest == null || guest.isAuto != 1) {
                return ZtyRoutes.fail("105", "只有游客账号可以升级");
            }
            String usn = req.param("usn");
            if (usn.isEmpty() || req.param("psd").isEmpty()) {
                return ZtyRoutes.fail("101", "账号和密码不能为空");
            }
            if (ZtyRoutes.accounts.putIfAbsent(usn, guest) != null) {
                return ZtyRoutes.fail("102", "账号已存在");
            }
            ZtyRoutes.accounts.remove(guest.usn);
            guest.usn = usn;
            guest.psd = req.param("psd");
            guest.phone = req.param("pnum");
            guest.isAuto = 0;
            return ZtyRoutes.user(guest);
        });
    }

    /** A JSON object of string values from key, value pairs. */
    static StubServer.Response json(String... pairs) {
        StringBuilder sb = new StringBuilder("{");
        for (int i = 0; i < pairs.length; i += 2) {
            sb.append(i > 0 ? "," : "").append('"').append(pairs[i]).append("\":\"").append(pairs[i + 1]).append('"');
        }
        return StubServer.Response.text(sb.append('}').toString());
    }
}
