package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class AtUserExtra implements Serializable {
}
