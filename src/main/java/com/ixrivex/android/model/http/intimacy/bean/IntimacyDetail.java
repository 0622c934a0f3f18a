package com.ixrivex.android.model.http.intimacy.bean;

import java.io.Serializable;

public class IntimacyDetail implements Serializable {
}
