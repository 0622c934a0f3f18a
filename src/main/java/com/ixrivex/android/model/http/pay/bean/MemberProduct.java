package com.ixrivex.android.model.http.pay.bean;

import java.io.Serializable;

public class MemberProduct implements Serializable {
    /** Store product id of the membership. */
    public String productId;
    /** Price in cents. */
    public int price;
    /** Length of the membership in days. */
    public int days;
}
