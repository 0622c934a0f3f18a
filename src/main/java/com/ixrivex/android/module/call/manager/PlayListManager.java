/*
 * Keeps one process-wide playlist and the song playing from it, all in static state. loadPlaylist
 * replaces the list with up to 500 server songs followed by every local file, but only once both
 * loads succeed. play picks an engine at that moment and remembers it, so stop halts that same
 * engine, and both notify every listener. removeItem, moveItem and reloadPlayId edit the list in
 * place and keep the current song in step with it.
 */
package com.ixrivex.android.module.call.manager;

import com.ixrivex.android.model.bean.base.BaseListResp;
import com.ixrivex.android.model.db.bean.LocalMusic;
import com.ixrivex.android.model.http.playlist.bean.MusicInfo;
import com.ixrivex.android.model.http.playlist.bean.PlayItem;
import com.ixrivex.android.model.http.playlist.bean.PlaylistItem;

import app.call.CallEngineProvider;
import app.call.CallManager;
import app.data.playlist.PlayListDbHelper;
import app.gold.callback.GoldCallback;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.player.listener.PlaylistListener;
import app.player.mixing.BaseAudioMixingImpl;
import app.room.chat.handlers.AgoraEngineProvider;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The user's playlist (songs saved on the server, then local files) and the song playing from it
 * into the current call or voice room, through the RTC engine's audio mixing.
 */
public final class PlayListManager {
    /**
     * Page size of the single server request, so songs past 500 are not loaded.
     */
    private static final int MAX_SONGS = 500;

    /**
     * getPlayList returns this same instance, so callers see the live list and any change made to
     * it.
     */
    private static final List<PlayItem> playList = new ArrayList<>();
    /**
     * Copy-on-write, so a listener may add or remove listeners while an event loop is iterating.
     */
    private static final List<PlaylistListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Both engines are created once; mixing() chooses between them on each play.
     */
    private static final CallEngineProvider callMixing = new CallEngineProvider();
    private static final AgoraEngineProvider roomMixing = new AgoraEngineProvider();
    /**
     * Null when nothing plays; stop treats null as already stopped.
     */
    private static PlayItem current;
    /**
     * stop must use this engine, not mixing() again, because the call may have connected or ended
     * since play.
     */
    private static BaseAudioMixingImpl currentMixing;

    private PlayListManager() {
    }

    /** A connected call mixes into the call, otherwise into the room the user is in. */
    private static BaseAudioMixingImpl mixing() {
        return CallManager.getInstance().isConnected() ? callMixing : roomMixing;
    }

    public static List<PlayItem> getPlayList() {
        return playList;
    }

    public static void addListener(PlaylistListener listener) {
        // The check keeps one listener from being added twice and getting each event twice.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(PlaylistListener listener) {
        listeners.remove(listener);
    }

    /** The song playing now, null when none. */
    public static PlayItem getCurrent() {
        return current;
    }

    public static boolean isCurrent(PlayItem item) {
        // isSame rather than identity, so a new PlayItem for the same song still counts as
        // current.
        return current != null && current.isSame(item);
    }

    public static void play(PlayItem item) {
        current = item;
        currentMixing = mixing();
        currentMixing.startAudioMixing(item.getUrl());
        // An item that is not in the list gives listeners an index of -1.
        int index = indexOf(item);
        for (PlaylistListener listener : listeners) {
            listener.onItemChanged(item, index);
        }
    }

    public static void stop() {
        // Besides skipping a null currentMixing before any play, this keeps a second stop from
        // sending onFinished again.
        if (current == null) {
            return;
        }
        current = null;
        currentMixing.stopAudioMixing();
        for (PlaylistListener listener : listeners) {
            listener.onFinished();
        }
    }

    private static int indexOf(PlayItem item) {
        for (int i = 0; i < playList.size(); i++) {
            if (playList.get(i).isSame(item)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Loads the whole playlist: the server songs first, then the local files, and hands the new
     * list to callback.
     */
    public static void loadPlaylist(GoldCallback<List<PlayItem>> callback) {
        ServiceLocator.getPlaylistApi().getPlaylistPage(1, MAX_SONGS)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<BaseListResp<PlaylistItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(BaseListResp<PlaylistItem> page) {
                        List<PlayItem> items = new ArrayList<>();
                        if (page != null && page.records != null) {
                            for (PlaylistItem entry : page.records) {
                                MusicInfo music = entry.getResourceMusicDb();
                                if (music != null) {
                                    // An entry with a playlist record of id 42 gives playId 42 and
                                    // added true; without a record, playId is 0 and added is
                                    // false.
                                    music.setPlayId(entry.getUserPlayListDb() == null ? 0L : entry.getUserPlayListDb().getId());
                                    music.setAdded(entry.getUserPlayListDb() != null);
                                    items.add(new PlayItem(music, null));
                                }
                            }
                        }
                        // The local query starts only after the server page succeeds, so a server
                        // error reaches callback.onError and no local files are read.
                        PlayListDbHelper.INSTANCE.queryAllLocalMusic()
                                .compose(RxUtils.mainThreadTransformer())
                                .subscribe((List<LocalMusic> locals) -> {
                                    for (LocalMusic local : locals) {
                                        items.add(new PlayItem(null, local));
                                    }
                                    // Cleared only here, so on either error the previous list
                                    // stays as it was.
                                    playList.clear();
                                    playList.addAll(items);
                                    callback.onSuccess(items);
                                }, callback::onError);
                    }

                    @Override
                    public void onError(Throwable e) {
                        callback.onError(e);
                    }
                });
    }

    public static void removeItem(PlayItem item, int position) {
        // Stopped first so the removed song does not keep playing.
        if (isCurrent(item)) {
            stop();
        }
        // The given position is used only if it still holds the same song; a stale position falls
        // back to a search.
        if (position >= 0 && position < playList.size() && playList.get(position).isSame(item)) {
            playList.remove(position);
        } else {
            int index = indexOf(item);
            if (index >= 0) {
                playList.remove(index);
            }
        }
    }

    public static void moveItem(int fromPosition, int toPosition) {
        // Out-of-range positions are ignored without error.
        if (fromPosition < 0 || toPosition < 0 || fromPosition >= playList.size() || toPosition >= playList.size()) {
            return;
        }
        // Remove, then insert: moving 0 to 2 in [A, B, C] gives [B, C, A].
        playList.add(toPosition, playList.remove(fromPosition));
    }

    /** The song was saved again under a new playlist id: the list keeps the new info. */
    public static void reloadPlayId(MusicInfo musicInfo) {
        for (int i = 0; i < playList.size(); i++) {
            MusicInfo info = playList.get(i).getMusicInfo();
            // Matched by music id; local files have no music info and are skipped, and every
            // matching entry is replaced.
            if (info != null && info.getId() == musicInfo.getId()) {
                PlayItem item = new PlayItem(musicInfo, null);
                // The old entry is checked before it is replaced, so current moves to the new item
                // too.
                if (isCurrent(playList.get(i))) {
                    current = item;
                }
                playList.set(i, item);
            }
        }
    }
}
