/*
 * Stand-in for the zty channel SDK server's personal-centre calls (zty.sdk.game.GameSDK: userFloat.do, mzBalance.do,
 * unreadNews.do, getCode.do/checkCode.do for the phone bind, changePsd.do, payRecord.do, question.do, newsImg.do,
 * agreement.html) and the gift and news H5 pages, answered from the request and the state of the account in
 * ZtyRoutes.accounts plus its centre state here (MZ-coin balance, unread counts, top-ups), which tests may set.
 * The SMS code "sent" for a phone is its last six digits. Top-ups are the MZ orders to the pay channels (ZtyPayRoutes).
 */
package stub.server;

import java.nio.charset.StandardCharsets;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import stub.server.ZtyRoutes.Account;

public final class BuoyRoutes {

    /** An account's personal-centre state. */
    public static final class Centre {
        public int mzBalance;
        public int vipLevel;
        /** Unread service messages and other messages; a new account has its welcome message. */
        public int serviceSum;
        public int sum = 1;
        String codePhone;
        String code;
        /** The top-ups: date, amount in yuan, state. */
        public final List<String[]> records = new ArrayList<>();
        public final List<String> questions = new ArrayList<>();
    }

    /** MZ coins a yuan. */
    public static final int RATIO = 10;
    private static final Map<Account, Centre> centres = Collections.synchronizedMap(new WeakHashMap<>());

    /** The centre state of the account with that name (null when there is none). */
    public static Centre centre(String usn) {
        Account a = ZtyRoutes.accounts.get(usn);
        return a == null ? null : centres.computeIfAbsent(a, k -> new Centre());
    }

    /** Records a top-up of amount yuan by the account usn; a paid one adds its coins. */
    static void topUp(String usn, int amount, boolean paid) {
        Centre c = centre(usn);
        c.records.add(new String[]{LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")),
                String.valueOf(amount), paid ? "已支付" : "未支付"});
        if (paid) {
            c.mzBalance += amount * RATIO;
        }
    }

    public static void register() {
        route("/wks/userFloat.do", (req, a, c) -> RealNameRoutes.json("sign", "ok", "bindState",
                String.valueOf(!a.phone.isEmpty()), "isAuto", String.valueOf(a.isAuto), "username", a.usn, "bindPhone", a.phone,
                "bindMsg", "", "mzAccount", String.valueOf(c.mzBalance), "vipLevel", String.valueOf(c.vipLevel), "updateName", ""));
        route("/wks/mzBalance.do", (req, a, c) -> StubServer.Response.text("{\"mz_balance\":" + c.mzBalance + "}"));
        route("/wks/unreadNews.do", (req, a, c) -> StubServer.Response.text("{\"ret\":true,\"msg\":\"\",\"rows\":{\"service_sum\":"
                + c.serviceSum + ",\"sum\":" + c.sum + "}}"));
        route("/wks/getCode.do", (req, a, c) -> {
            String phone = req.param("phone");
            if (!a.psd.equals(req.param("psd"))) {
                return ZtyRoutes.fail("104", "密码错误");
            }
            if (!phone.matches("1\\d{10}")) {
                return ZtyRoutes.fail("106", "手机号格式不正确");
            }
            c.codePhone = phone;
            c.code = phone.substring(5);
            LocalDateTime now = LocalDateTime.now();
            return RealNameRoutes.json("result", "000", "message", "验证码已发送", "addDate", now.format(DateTimeFormatter.ISO_LOCAL_DATE),
                    "addTime", now.format(DateTimeFormatter.ofPattern("HH:mm:ss")));
        });
        route("/wks/checkCode.do", (req, a, c) -> {
            if (c.code == null) {
                return ZtyRoutes.fail("107", "请先获取验证码");
            }
            if (!c.code.equals(req.param("code"))) {
                return ZtyRoutes.fail("105", "验证码错误");
            }
            a.phone = c.codePhone;
            c.code = null;
            return ZtyRoutes.fail("000", "绑定成功");
        });
        route("/wks/changePsd.do", (req, a, c) -> {
            if (!a.psd.equals(req.param("psd"))) {
                return ZtyRoutes.fail("104", "原密码错误");
            }
            if (req.param("newPsd").isEmpty()) {
                return ZtyRoutes.fail("101", "新密码不能为空");
            }
            a.psd = req.param("newPsd");
            return ZtyRoutes.fail("000", "密码修改成功");
        });
        route("/wks/payRecord.do", (req, a, c) -> {
            StringBuilder rows = new StringBuilder();
            for (String[] r : c.records) {
                rows.append(rows.length() > 0 ? "," : "").append("{\"date\":\"").append(r[0]).append("\",\"amount\":").append(r[1])
                        .append(",\"state\":\"").append(r[2]).append("\"}");
            }
            return StubServer.Response.text("{\"ret\":0,\"rows\":[" + rows + "]}");
        });
        route("/wks/question.do", (req, a, c) -> {
            if (req.param("content").isEmpty()) {
                return RealNameRoutes.json("ret", "false");
            }
            c.questions.add(req.param("content"));
            return RealNameRoutes.json("ret", "true");
        });
        route("/wks/newsImg.do", (req, a, c) -> {
            try {
                return RealNameRoutes.json("ret", String.valueOf(Base64.getMimeDecoder().decode(req.param("img")).length > 0));
            } catch (IllegalArgumentException notBase64) {
                return RealNameRoutes.json("ret", "false");
            }
        });
        StubServer.route("/wks/agreement.html", req -> page("用户协议", "<p>游戏 " + req.param("game_id") + " 的用户协议。</p>"));
        StubServer.route("/sdkweb/gift/gift.html", req -> page("礼包",
                "<p id='u'></p><p>新手礼包：GIFT2024 <button onclick=\"ContactJs.copyToClipboard('GIFT2024')\">复制</button></p>"
                        + "<script>document.getElementById('u').innerText=ContactJs.getUsername();</script>"));
        StubServer.route("/htmlsupport/androidH5/online.html", req -> page("消息",
                "<p>欢迎来到游戏！</p><button onclick=\"ContactJs.picture('1')\">图片</button>"
                        + "<button onclick=\"ContactJs.takePhoto('1')\">拍照</button><p id='m'></p>"
                        + "<script>function updateMsg(n){document.getElementById('m').innerText=n==1?'已发送':'发送失败';}</script>"));
    }

    private interface CentreRoute {
        StubServer.Response answer(StubServer.Request request, Account account, Centre centre) throws Exception;
    }

    /** A call about the account named by the request's usn. */
    private static void route(String path, CentreRoute route) {
        StubServer.route(path, req -> {
            Centre c = centre(req.param("usn"));
            return c == null ? RealNameRoutes.json("result", "103", "message", "账号不存在", "ret", "false", "msg", "账号不存在",
                    "sign", "error", "isAuto", "0")
                    : route.answer(req, ZtyRoutes.accounts.get(req.param("usn")), c);
        });
    }

    private static StubServer.Response page(String title, String body) {
        return new StubServer.Response(200, "text/html; charset=utf-8", ("<!DOCTYPE html><html><head><meta charset='utf-8'><title>"
                + title + "</title></head><body>" + body + "</body></html>").getBytes(StandardCharsets.UTF_8));
    }
}
