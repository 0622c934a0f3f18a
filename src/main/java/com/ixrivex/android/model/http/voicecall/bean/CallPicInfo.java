package com.ixrivex.android.model.http.voicecall.bean;

import java.io.Serializable;

public class CallPicInfo implements Serializable {
}
