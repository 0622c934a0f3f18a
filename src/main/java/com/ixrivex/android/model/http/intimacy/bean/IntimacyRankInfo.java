package com.ixrivex.android.model.http.intimacy.bean;

import java.io.Serializable;

public class IntimacyRankInfo implements Serializable {
}
