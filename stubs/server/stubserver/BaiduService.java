/*
 * Stand-in for Baidu's servers the app talks to: passport (login page and login), Tieba's web pages
 * and APIs (user info, liked forums, tbs, sign status, PC check-in, forum page), the Tieba client's
 * check-in, and the app's remote switch. One account and its liked forums, given at start; it keeps
 * the login it issued and which forums are checked in.
 */
package stubserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class BaiduService implements HttpHandler {
    static final int PAGE_SIZE = 20;
    static final String JSON = "application/json", HTML = "text/html";
    static final String LOGIN_FIRST = "<html><body>请先登录</body></html>";

    public static class Forum {
        final String name, levelName;
        final int level, exp;
        int fid;
        boolean signed;

        public Forum(String name, int level, String levelName, int exp) {
            this.name = name;
            this.level = level;
            this.levelName = levelName;
            this.exp = exp;
        }
    }

    private final String user, password;
    private final Map<String, Forum> forums = new LinkedHashMap<>();
    /** the login page's cookie, the login cookie and the form token, issued as the client asks */
    private String baiduId, bduss, tbs;

    public BaiduService(String user, String password, List<Forum> forums) {
        this.user = user;
        this.password = password;
        for (Forum f : forums) {
            f.fid = 1000 + this.forums.size();
            this.forums.put(f.name, f);
        }
    }

    @Override
    public synchronized void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        Map<String, String> p = StubServer.params(ex);
        Map<String, String> cookies = StubServer.cookies(ex);
        boolean in = bduss != null && bduss.equals(cookies.get("BDUSS"))
                && (!path.startsWith("/c/") || bduss.equals(p.get("BDUSS")));
        Forum forum = forums.get(p.get("kw"));
        String refused = !in ? "未登录" : forum == null ? "贴吧不存在" : null;
        switch (path) {
            case "/switch":
                StubServer.reply(ex, JSON, "{\"open\":1,\"time\":" + System.currentTimeMillis() + "}");
                break;
            case "/v2/": // the login page
                baiduId = UUID.randomUUID().toString();
                ex.getResponseHeaders().add("Set-Cookie", "BAIDUID=" + baiduId + "; Path=/");
                StubServer.reply(ex, HTML, "<html><body><form method=\"post\" action=\"/v2/api/?login\">"
                        + "<input name=\"username\"/><input name=\"password\" type=\"password\"/></form></body></html>");
                break;
            case "/v2/api/": // login
                login(ex, p, cookies);
                break;
            case "/home/get/panel":
                StubServer.reply(ex, JSON, user.equals(p.get("un"))
                        ? "{\"no\":0,\"error\":\"\",\"data\":{\"name\":\"" + user + "\",\"like_forum_num\":" + forums.size() + "}}"
                        : "{\"no\":1130023,\"error\":\"用户不存在\"}");
                break;
            case "/f/like/mylike":
                StubServer.reply(ex, HTML, in ? likes(Integer.parseInt(p.get("pn"))) : LOGIN_FIRST);
                break;
            case "/dc/common/tbs":
                StubServer.reply(ex, JSON, "{\"tbs\":\"" + (in ? tbs : "") + "\",\"is_login\":" + (in ? 1 : 0) + "}");
                break;
            case "/sign/info":
                StubServer.reply(ex, JSON, refused != null ? "{\"errno\":1,\"errmsg\":\"" + refused + "\"}"
                        : "{\"errno\":0,\"errmsg\":\"\",\"data\":{\"user_info\":{\"is_sign_in\":" + (forum.signed ? 1 : 0)
                        + "},\"forum_info\":{\"forum_id\":" + forum.fid + "}}}");
                break;
            case "/sign/add": // PC check-in
                String error = checkIn(refused, forum, p);
                StubServer.reply(ex, JSON, "{\"no\":" + (error == null ? 0 : 1) + ",\"error\":\"" + (error == null ? "" : error) + "\"}");
                break;
            case "/mo/m": // the forum page
                StubServer.reply(ex, HTML, refused != null ? LOGIN_FIRST : "<html><body><h1>" + forum.name + "吧</h1>"
                        + "<form action=\"/mo/q/sign\"><input type=\"hidden\" name=\"fid\" value=\"" + forum.fid + "\"/>"
                        + "<input type=\"hidden\" name=\"tbs\" value=\"" + tbs + "\"/></form></body></html>");
                break;
            case "/c/c/forum/sign": // client check-in
                if (refused == null && !sign(p).equals(p.get("sign"))) refused = "签名错误";
                if (refused == null && !String.valueOf(forum.fid).equals(p.get("fid"))) refused = "fid错误";
                error = checkIn(refused, forum, p);
                StubServer.reply(ex, JSON, "{\"error_code\":" + (error == null ? 0 : 1) + ",\"error_msg\":\"" + (error == null ? "" : error) + "\"}");
                break;
            default:
                StubServer.reply(ex, 404, HTML, new byte[0]);
        }
    }

    private void login(HttpExchange ex, Map<String, String> p, Map<String, String> cookies) throws IOException {
        String name = p.getOrDefault("username", ""), pass = p.getOrDefault("password", "");
        String error = baiduId == null || !baiduId.equals(cookies.get("BAIDUID")) ? "请先打开登录页"
                : name.isEmpty() || pass.isEmpty() ? "请填写帐号和密码"
                : !name.equals(user) || !pass.equals(password) ? "帐号或密码错误" : null;
        if (error != null) {
            StubServer.reply(ex, JSON, "{\"errno\":4,\"errmsg\":\"" + error + "\"}");
            return;
        }
        bduss = UUID.randomUUID().toString();
        tbs = UUID.randomUUID().toString().replace("-", "");
        ex.getResponseHeaders().add("Set-Cookie", "BDUSS=" + bduss + "; Path=/; HttpOnly");
        StubServer.reply(ex, JSON, "{\"errno\":0,\"errmsg\":\"\",\"username\":\"" + user + "\"}");
    }

    /** One page of the liked forums, as Tieba's /f/like/mylike lays it out; past the last page, no rows. */
    private String likes(int page) {
        StringBuilder html = new StringBuilder("<html><body><div class=\"forum_table\"><table>"
                + "<tr><th>贴吧名称</th><th>经验值</th><th>头衔</th><th>等级</th></tr>");
        Forum[] all = forums.values().toArray(new Forum[0]);
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(page * PAGE_SIZE, all.length); i++) {
            Forum f = all[i];
            String kw = URLEncoder.encode(f.name, StandardCharsets.UTF_8);
            html.append("<tr><td><a href=\"/f?kw=").append(kw).append("\" title=\"").append(f.name).append("\">")
                    .append(f.name).append("</a></td><td><a class=\"cur_exp\" target=\"_blank\" href=\"/f/like/level?kw=")
                    .append(kw).append("\">").append(f.exp).append("</a></td><td><a class=\"like_badge\">")
                    .append("<div class=\"like_badge_title\">").append(f.levelName).append("</div>")
                    .append("<div class=\"like_badge_lv like_badge_lv").append(f.level).append("\">").append(f.level)
                    .append("</div></a></td></tr>");
        }
        return html.append("</table></div></body></html>").toString();
    }

    /** The check-in itself: null when done, else why not. */
    private String checkIn(String refused, Forum forum, Map<String, String> p) {
        String error = refused != null ? refused : !tbs.equals(p.get("tbs")) ? "tbs错误"
                : forum.signed ? "亲，你之前已经签过了" : null;
        if (error == null) forum.signed = true;
        return error;
    }

    /** The Tieba client's sign: the other params sorted, k=v joined, "tiebaclient!!!", MD5 in upper-case hex. */
    static String sign(Map<String, String> p) {
        StringBuilder s = new StringBuilder();
        for (Map.Entry<String, String> e : new TreeMap<>(p).entrySet()) {
            if (!e.getKey().equals("sign")) s.append(e.getKey()).append('=').append(e.getValue());
        }
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((s + "tiebaclient!!!").getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, md5));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
