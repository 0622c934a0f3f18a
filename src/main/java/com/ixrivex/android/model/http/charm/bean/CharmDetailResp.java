package com.ixrivex.android.model.http.charm.bean;

import java.io.Serializable;

public class CharmDetailResp implements Serializable {
}
