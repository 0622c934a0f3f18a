/*
 * Shows the name of PlayListManager's current song, or the no-music text, and sets the selected
 * state to match. The stop icon calls PlayListManager.stop. The bar starts in the hidden state;
 * show and hide must be called from outside because it does not watch the player itself.
 */
package com.ixrivex.android.module.call.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ixrivex.android.model.http.playlist.bean.PlayItem;
import com.ixrivex.android.module.call.manager.PlayListManager;
import com.ixrivex.awoo.R;

/**
 * Bar above the play list showing the song that plays now; its stop button stops it.
 */
public class ChatMusicPlayView extends LinearLayout {
    private final TextView tvMusicName;

    public ChatMusicPlayView(Context context) {
        this(context, null);
    }

    public ChatMusicPlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        // Inflates the layout with this view as its parent, so the layout's views become its
        // children.
        inflate(context, R.layout.view_chat_music_play, this);
        tvMusicName = findViewById(R.id.tv_music_name);
        ImageView ivStop = findViewById(R.id.iv_music_stop);
        ivStop.setOnClickListener(v -> PlayListManager.stop());
        hide();
    }

    /** A song started: its name is shown as playing. */
    public void show() {
        PlayItem current = PlayListManager.getCurrent();
        // A server song shows its own name, a local file shows its file name, and with nothing
        // current the text is empty.
        tvMusicName.setText(current == null || current.getMusicInfo() == null
                ? (current != null && current.getLocalMusic() != null ? current.getLocalMusic().getName() : "")
                : current.getMusicInfo().getName());
        // The selected state also reaches the child views, and hide clears it.
        setSelected(true);
    }

    /** Nothing plays. */
    public void hide() {
        tvMusicName.setText(R.string.no_music_playing);
        setSelected(false);
    }
}
