/*
 * Pairs an optional remote track with an optional local file, both nullable, and derives a
 * playable address and an identity from whichever is present. getUrl prefers the remote track's
 * URL and falls back to the local path. isSame compares remote ids first and then local ids.
 */
package com.ixrivex.android.model.http.playlist.bean;

import com.ixrivex.android.model.db.bean.LocalMusic;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.Nullable;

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
        // Falls back to the local path when either the remote track or its URL is null, so the
        // result is null only if neither part yields a value.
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
            // A remote id mismatch does not end the check; control falls through to the local
            // comparison below.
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
                    // Intrinsics.areEqual treats two null ids as equal, so two items whose local
                    // ids are both absent count as the same.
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
        // Mask 3 sets both bits (1 and 2), so both parts become null.
        this(null, null, 3, null);
    }
}
