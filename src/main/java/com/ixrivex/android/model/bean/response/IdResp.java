/*
 * Response holding one numeric id as a long; it defaults to 0.
 */
package com.ixrivex.android.model.bean.response;

public class IdResp {

    public long id;

}
