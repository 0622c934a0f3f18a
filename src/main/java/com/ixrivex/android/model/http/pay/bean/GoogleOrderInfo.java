/*
 * Plain mutable holder for one order record; every field is public with no logic, so callers read
 * and assign fields directly.
 */
package com.ixrivex.android.model.http.pay.bean;

/**
 * 谷歌订单
 */
public class GoogleOrderInfo {

    public long id;
    public String alias;
    public String updateTime;
    public String createTime;
    public String remark;
    public int version;
    public String orderUuid;
    public long productId;
    public long rmb;
    public String transactionId;
    public String prepayId;
    public int orderType;
    public int orderStatus;
    public int payType;
    public int refundStatus;
    public int payStatus;
}
