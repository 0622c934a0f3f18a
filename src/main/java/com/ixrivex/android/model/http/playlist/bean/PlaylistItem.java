package com.ixrivex.android.model.http.playlist.bean;

import java.io.Serializable;

/**
 * A song of the library and, when it is in my playlist, its playlist entry.
 */
public class PlaylistItem implements Serializable {
    private MusicInfo resourceMusicDb;
    private Entry userPlayListDb;

    public MusicInfo getResourceMusicDb() {
        return resourceMusicDb;
    }

    public Entry getUserPlayListDb() {
        return userPlayListDb;
    }

    /** My playlist's entry for the song. */
    public static class Entry implements Serializable {
        private long id;

        public long getId() {
            return id;
        }
    }
}
