package com.ixrivex.android.model.bean;

import e.l.c.l_2;

/**
 * code and msg are plain values. extra is kept as an l_2 with no conversion.
 */
public class Resp {
    public int code;
    public l_2 extra;
    public String msg;
}
