/*
 * Parses the liked-forums page and runs the two kinds of forum sign-in. Each sign-in chains two
 * requests. A GET fetches the tbs token, plus the fid from the forum page for the client flow. Its
 * listener then POSTs the sign form and hands the POST response to the caller's listener. The
 * client flow also reads the BDUSS stored in App at login and adds an MD5 signature over its
 * parameters.
 */
package com.zq.fangzhihu.tieba;

import com.android.volley.Response;
import com.google.gson.JsonParser;
import com.zq.fangzhihu.base.App;
import com.zq.fangzhihu.bean.TieBaBean;
import com.zq.fangzhihu.network.RequestHelper;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TiebaApi {
    /** 我喜欢的吧页面里的一行：吧名、经验、头衔、等级 */
    private static final Pattern FORUM = Pattern.compile(
            "<a href=\"/f\\?kw=([^\"]*)\" title=\"([^\"]*)\">.*?class=\"cur_exp\"[^>]*>(\\d+)<"
                    + ".*?class=\"like_badge_title\">([^<]*)<.*?class=\"like_badge_lv[^\"]*\">(\\d+)<",
            Pattern.DOTALL);

    /**
     * @return 这一页的吧，没有了返回 null
     */
    public static List<TieBaBean> parseForumList(String page) {
        List<TieBaBean> list = new ArrayList<>();
        Matcher m = FORUM.matcher(page);
        // For each row: group 1 is the raw kw from the link, 2 the title used as the name, 3 the
        // experience, 4 the badge title and 5 the level. DOTALL lets .*? span the line breaks
        // inside a row.
        while (m.find()) {
            TieBaBean tieba = new TieBaBean();
            tieba.setName(m.group(2));
            tieba.setUrl_tb("http://tieba.baidu.com/f?kw=" + m.group(1));
            tieba.setUrl_check_sign("http://tieba.baidu.com/sign/info?kw=" + m.group(1));
            tieba.setJingyan(m.group(3));
            tieba.setLevel_name(m.group(4));
            tieba.setLevel(m.group(5));
            list.add(tieba);
        }
        // A page with no matching rows returns null rather than an empty list, marking the end of
        // paging.
        return list.isEmpty() ? null : list;
    }

    /**
     * 网页签到：先取 tbs，再签到
     */
    public static void fetchTbs(String name, final Response.Listener<String> listener)
            throws UnsupportedEncodingException {
        // The form ends in "tbs=" so the token can be appended once the first response arrives.
        final String form = "ie=utf-8&kw=" + URLEncoder.encode(name, "UTF-8") + "&tbs=";
        RequestHelper.get("http://tieba.baidu.com/dc/common/tbs", new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                // The token is read from the "tbs" field of the JSON reply.
                String tbs = JsonParser.parseString(s).getAsJsonObject().get("tbs").getAsString();
                RequestHelper.post("http://tieba.baidu.com/sign/add", form + tbs, listener, Config.errorListener);
            }
        }, Config.errorListener);
    }

    /**
     * 客户端签到：从吧的页面取 fid 和 tbs，再带 BDUSS 和 sign 签到
     */
    public static void fetchForumPage(final String name, final Response.Listener<String> listener)
            throws UnsupportedEncodingException {
        final String kw = URLEncoder.encode(name, "UTF-8");
        RequestHelper.get("http://tieba.baidu.com/mo/m?kw=" + kw, new Response.Listener<String>() {
            @Override
            public void onResponse(String page) {
                // A field that isn't found gives "", so the sign request still goes out with an
                // empty value.
                String fid = hiddenValue(page, "fid");
                String tbs = hiddenValue(page, "tbs");
                // 参数按名字排好序：BDUSS fid kw tbs
                String sign = md5("BDUSS=" + App.getBduss() + "fid=" + fid + "kw=" + name + "tbs=" + tbs
                        + "tiebaclient!!!");
                // The signature is computed over the raw name, while the body sends the
                // URL-encoded kw. The signed pairs are joined with no separators, ordered by key,
                // and followed by a fixed suffix.
                RequestHelper.post("http://c.tieba.baidu.com/c/c/forum/sign", "BDUSS=" + App.getBduss()
                                + "&fid=" + fid + "&kw=" + kw + "&tbs=" + tbs + "&sign=" + sign,
                        listener, Config.errorListener);
            }
        }, Config.errorListener);
    }

    private static String hiddenValue(String page, String name) {
        // name is placed into the pattern unescaped; the only callers pass "fid" and "tbs".
        Matcher m = Pattern.compile("name=\"" + name + "\" value=\"([^\"]*)\"").matcher(page);
        return m.find() ? m.group(1) : "";
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            // Signum 1 keeps the digest positive, and %032X left-pads it to 32 uppercase hex
            // digits, so a digest starting with byte 0x0A prints as "0A…" rather than "A…".
            return String.format("%032X", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must support MD5, so this exception is not expected here.
            throw new IllegalStateException(e);
        }
    }
}
