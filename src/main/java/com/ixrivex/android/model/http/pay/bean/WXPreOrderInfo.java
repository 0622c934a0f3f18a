/*
 * Serializable type with no fields or methods declared in it.
 */
package com.ixrivex.android.model.http.pay.bean;

import java.io.Serializable;

public class WXPreOrderInfo implements Serializable {
}
