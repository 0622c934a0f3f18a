package com.ixrivex.android.model.bean.im;

import java.io.Serializable;

public class TextMsgExtra implements Serializable {
}
