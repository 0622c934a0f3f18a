/*
 * Response holding one id as a String; it is null unless set.
 */
package com.ixrivex.android.model.bean.response;

public class IdStrResp {

    public String id;

}
