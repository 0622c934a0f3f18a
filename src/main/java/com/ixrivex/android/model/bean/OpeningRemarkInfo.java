package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class OpeningRemarkInfo implements Serializable {
}
