/*
 * Mutable holder for one forum entry: its name, two URLs, a signed flag, and the experience and
 * level values. Each field has a getter and setter, but the fields are package-private, so code in
 * this package can also change them directly without the setters.
 */
package com.zq.fangzhihu.bean;

public class TieBaBean {
    String name;
    String url_check_sign;
    String url_tb;
    /**
     * Defaults to false until setSign is called. Its accessors follow the JavaBean boolean
     * pattern, isSign and setSign.
     */
    boolean isSign;
    /**
     * Kept as a string like level, so a caller has to parse it before comparing it as a number.
     */
    String jingyan;
    String level;
    String level_name;

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }

    public boolean isSign() {
        return isSign;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public String getUrl_check_sign() {
        return url_check_sign;
    }

    public void setUrl_check_sign(String url_check_sign) {
        this.url_check_sign = url_check_sign;
    }

    public String getUrl_tb() {
        return url_tb;
    }

    public void setUrl_tb(String url_tb) {
        this.url_tb = url_tb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getJingyan() {
        return jingyan;
    }

    public void setJingyan(String jingyan) {
        this.jingyan = jingyan;
    }

    public String getLevel() {
        return level;
    }

    public void setLevel(String level) {
        this.level = level;
    }
}
