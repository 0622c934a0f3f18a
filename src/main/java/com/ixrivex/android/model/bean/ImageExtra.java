package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class ImageExtra implements Serializable {
}
