package com.ixrivex.android.model.http.user.bean;

import java.io.Serializable;

public class UserInteractionDetail implements Serializable {
}
