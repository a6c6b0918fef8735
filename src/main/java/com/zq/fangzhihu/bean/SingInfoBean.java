/*
 * Models a sign-info response: errno and errmsg sit at the top level, and the per-user counters
 * are reached through data.user_info.
 */
package com.zq.fangzhihu.bean;

public class SingInfoBean {
    public int errno;
    public String errmsg;
    public Data data;
    /**
     * Data and UserInfo are inner, non-static classes, so creating them needs an enclosing
     * SingInfoBean instance.
     */
    public class Data{
        public UserInfo user_info;
    }
    public class UserInfo{
        public String user_id;
        public int cont_sign_num;
        public int cout_total_sing_num;
        /**
         * Stored as a long, unlike the int counters, so large values fit.
         */
        public long sign_time;
        public long user_sign_rank;
        public int is_sign_in;
        public int hun_sign_num;
        public int total_resign_num;
        public int is_org_disabled;
    }
    public class ForumInfo{

    }
}
