/*
 * Holds a response's integer error code and message as two public fields.
 */
package com.zq.fangzhihu.bean;

public class AppSignRes {
    public int error_code;
    public String error_msg;

}
