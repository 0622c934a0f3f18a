package com.ixrivex.android.model.http.user.bean;

import java.util.List;
import com.ixrivex.android.model.bean.BackgroundPic;
import com.ixrivex.android.model.bean.BackgroundVoice;

import java.io.Serializable;

/**
 * A user's profile background (v1/user/{alias}/background): the picture shown, the album and the song.
 */
public class UserBackgroundInfo implements Serializable {
    public BackgroundPic backgroundPic;
    public List<BackgroundPic> backgroundPicDbs;
    public BackgroundVoice backgroundVoice;
}
