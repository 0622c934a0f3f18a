package com.ixrivex.android.model.http.playlist.bean;

import com.ixrivex.android.model.db.bean.LocalMusic;

import i.Metadata;
import i.q2.t.DefaultConstructorMarker;
import i.q2.t.Intrinsics;

import m.d.a.Nullable;

@Metadata(bv = {1, 0, 3},
        k = 1,
        d1 = "\0(\n\u0002\u0018\u0002\n\u0002\u0010\0\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u001d\u0012\n\b\u0002\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\u0002\u0010\u0006J\u0010\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\0R\u0013\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u00a2\u0006\b\n\0\u001a\u0004\b\u0007\u0010\bR\u0013\u0010\u0002\u001a\u0004\u0018\u00010\u0003\u00a2\u0006\b\n\0\u001a\u0004\b\t\u0010\nR\u0013\u0010\u000b\u001a\u0004\u0018\u00010\f8F\u00a2\u0006\u0006\u001a\u0004\b\r\u0010\u000e\u00a8\u0006\u0012",
        d2 = {"Lcom/ixrivex/android/model/http/playlist/bean/PlayItem;", "", "musicInfo", "Lcom/ixrivex/android/model/http/playlist/bean/MusicInfo;", "localMusic", "Lcom/ixrivex/android/model/db/bean/LocalMusic;", "(Lcom/ixrivex/android/model/http/playlist/bean/MusicInfo;Lcom/ixrivex/android/model/db/bean/LocalMusic;)V", "getLocalMusic", "()Lcom/ixrivex/android/model/db/bean/LocalMusic;", "getMusicInfo", "()Lcom/ixrivex/android/model/http/playlist/bean/MusicInfo;", "url", "", "getUrl", "()Ljava/lang/String;", "isSame", "", "playItem", "app_productRelease"},
        mv = {1, 1, 15})
public final class PlayItem {
    @Nullable
    private final LocalMusic localMusic;
    @Nullable
    private final MusicInfo musicInfo;

    @Nullable
    public final LocalMusic getLocalMusic() {
        return this.localMusic;
    }

    @Nullable
    public final MusicInfo getMusicInfo() {
        return this.musicInfo;
    }

    @Nullable
    public final String getUrl() {
        String url;
        MusicInfo info;
        if ((info = this.musicInfo) == null || (url = info.getUrl()) == null) {
            LocalMusic music;
            url = (music = this.localMusic) != null ? music.getPath() : null;
        }

        return url;
    }

    public final boolean isSame(@Nullable PlayItem item) {
        if (item == null) {
            return false;
        } else {
            MusicInfo info = this.musicInfo;
            long id;
            if (info != null) {
                if (item.musicInfo != null) {
                    id = info.getId();
                    MusicInfo otherInfo = item.musicInfo;

                    if (id == otherInfo.getId()) {
                        return true;
                    }
                }
            }

            LocalMusic music = this.localMusic;
            if (music != null) {
                LocalMusic otherMusic = item.localMusic;
                if (otherMusic != null) {
                    if (Intrinsics.areEqual(music.getId(), otherMusic.getId())) {
                        return true;
                    }

                    return false;
                }
            }

            return false;
        }
    }

    public PlayItem(@Nullable MusicInfo musicInfo, @Nullable LocalMusic localMusic) {
        this.musicInfo = musicInfo;
        this.localMusic = localMusic;
    }

    // Replaces the arguments flagged in mask with their default value null.
    public PlayItem(MusicInfo info, LocalMusic music, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : info, (mask & 2) != 0 ? null : music);
    }

    public PlayItem() {
        this(null, null, 3, null);
    }
}
