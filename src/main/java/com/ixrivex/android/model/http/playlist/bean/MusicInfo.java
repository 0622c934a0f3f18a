package com.ixrivex.android.model.http.playlist.bean;

import java.io.Serializable;

public class MusicInfo implements Serializable {
}
