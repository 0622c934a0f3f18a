package com.ixrivex.android.model.bean;

import com.google.gson.JsonElement;

/**
 * code and msg are plain values. extra is kept as a JsonElement with no conversion.
 */
public class Resp {
    public int code;
    public JsonElement extra;
    public String msg;
}
