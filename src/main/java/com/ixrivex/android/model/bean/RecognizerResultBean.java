/*
 * Public-field tree: the result holds ws entries, and each of those holds cw entries with an int
 * sc and a string w.
 */
package com.ixrivex.android.model.bean;

import java.util.List;

public class RecognizerResultBean {
    public int bg;
    public int ed;
    public boolean ls;
    public int sn;
    public List<WsBean> ws;

    public static class WsBean {
        public int bg;
        public List<CwBean> cw;

        public static class CwBean {
            public int sc;
            public String w;
        }
    }
}
