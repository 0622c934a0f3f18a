package com.ixrivex.android.model.http.gift.bean;

import java.io.Serializable;

public class GiftInfo implements Serializable {
}
