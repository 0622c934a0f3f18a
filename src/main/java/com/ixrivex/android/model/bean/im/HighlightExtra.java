package com.ixrivex.android.model.bean.im;

import java.io.Serializable;

public class HighlightExtra implements Serializable {
}
