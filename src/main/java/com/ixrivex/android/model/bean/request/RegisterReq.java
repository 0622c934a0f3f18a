/*
 * Registration request body in which every field, including sex and birthday, is a String.
 */
package com.ixrivex.android.model.bean.request;

public class RegisterReq {
    public String phone;
    public String passwd;
    public String name;
    public String vcode;
    public String avatar;
    public String sex;
    public String birthday;
    public String nick;
    public String imei;
    public String signature;



}
