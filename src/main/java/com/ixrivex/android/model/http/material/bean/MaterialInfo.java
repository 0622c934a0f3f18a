package com.ixrivex.android.model.http.material.bean;

import java.io.Serializable;

public class MaterialInfo implements Serializable {
}
