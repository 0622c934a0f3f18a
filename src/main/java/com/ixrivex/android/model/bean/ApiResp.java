package com.ixrivex.android.model.bean;

/**
 * The server's envelope: {"resp": {"code", "msg", "extra"}, "data": ...}. Code 0 is success.
 */
public class ApiResp<T> {
    public Resp resp;
    public T data;

    /**
     * A new envelope with the same resp and no data, for a caller that puts other data in it.
     */
    public static <T> ApiResp<T> copyResp(ApiResp<?> from) {
        ApiResp<T> copy = new ApiResp<>();
        copy.resp = from.resp;
        return copy;
    }
}
