/*
 * Holds a sign response's number and error string. The nested classes are non-static, so each
 * instance needs an enclosing SignRes.
 */
package com.zq.fangzhihu.bean;

public class SignRes {
    public int no;
    public String error;
    public class SignData {
        public int errno;
        public String errmsg;
        public Finfo finfo;
        public Uinfo uinfo;
    }
    public class Finfo{

    }
    public class Uinfo{

    }

}
