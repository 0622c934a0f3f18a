package com.ixrivex.android.model.http.pay.bean;

import java.io.Serializable;

public class PayProduct implements Serializable {
    /** Store product id of the gold package. */
    public String productId;
    public int goldNum;
    /** Price in cents. */
    public int price;
}
