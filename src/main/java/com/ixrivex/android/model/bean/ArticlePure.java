package com.ixrivex.android.model.bean;

import java.io.Serializable;

public class ArticlePure implements Serializable {
}
