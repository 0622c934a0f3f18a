/*
 * A room toolbar of sound, mute, text, music and gift buttons. Each button gets a 500 ms debounced
 * click listener that either toggles RoomManager audio state or forwards a seat action to the
 * RoomActionListener stored here. A dummy attribute read at construction skips all click wiring
 * and shows the mute and music buttons. While the view is attached, a PlaylistListener registered
 * with FloatingCallManager starts and stops the music icon's SVGA animation. Child views are
 * fetched through a lazy id cache that the listeners also use.
 */
package com.ixrivex.android.module.room.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.noober.background.view.BLImageView;
import com.noober.background.view.BLTextView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.ixrivex.android.model.http.playlist.bean.PlayItem;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.android.module.gold.dialog.GiveGiftDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.rtl.RtlLinearLayout;

import app.player.listener.PlaylistListener;
import app.player.mixing.FloatingCallManager;
import app.room.listener.RoomActionListener;
import app.room.chat.handlers.RoomManager;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class RoomToolView extends RtlLinearLayout {
    /**
     * Read once in the constructor. When true, no click handlers are set and the view never
     * registers with FloatingCallManager.
     */
    private boolean dummy;
    /**
     * Read by the text, music, gift and mute click listeners when each accepted click happens.
     * When null, those clicks only change local state.
     */
    @Nullable
    private RoomActionListener listener;
    /**
     * Assigned once in the constructor and added or removed as the view is attached or detached.
     */
    private final PlaylistListener playListManagerListener;
    /**
     * Only stored and returned here; no click handler in this view calls it.
     */
    @Nullable
    private GiveGiftDialog.OnSendGiftListener sendGiftListener;
    private HashMap viewCache;

    /**
     * Each listener receives this view, so it reads the current RoomActionListener and the cached
     * buttons at click time rather than when it is wired.
     */
    private final void initView() {
        BLImageView bLImageView = (BLImageView) findViewCached(R.id.iv_room_sound);
        bLImageView.setOnClickListener(new SoundClickListener(bLImageView, 500, this));
        BLImageView bLImageView2 = (BLImageView) findViewCached(R.id.iv_room_mute);
        bLImageView2.setOnClickListener(new MuteClickListener(bLImageView2, 500, this));
        BLTextView bLTextView = (BLTextView) findViewCached(R.id.iv_room_text);
        bLTextView.setOnClickListener(new TextClickListener(bLTextView, 500, this));
        AnimateImageView animateImageView = (AnimateImageView) findViewCached(R.id.svga_room_music);
        animateImageView.setOnClickListener(new MusicClickListener(animateImageView, 500, this));
        ImageView imageView = (ImageView) findViewCached(R.id.iv_room_gift);
        imageView.setOnClickListener(new GiftClickListener(imageView, 500, this));
        ((AnimateImageView) findViewCached(R.id.svga_room_music)).setParserListener(new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (FloatingCallManager.INSTANCE.isPlaying()) {
                    ((AnimateImageView) RoomToolView.this.findViewCached(R.id.svga_room_music)).playAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Pulls state from RoomManager into the buttons with the same meaning the click listeners
     * write back: selected sound means sound on and selected mute means muted.
     */
    public final void applyStatus() {
        BLImageView bLImageView = (BLImageView) findViewCached(R.id.iv_room_sound);
        bLImageView.setSelected(RoomManager.INSTANCE.isSoundOn());
        BLImageView bLImageView2 = (BLImageView) findViewCached(R.id.iv_room_mute);
        bLImageView2.setSelected(RoomManager.INSTANCE.isMuted());
    }

    /**
     * RoomManager is written only when the button disagrees with the requested state, so a
     * repeated call with the same value changes nothing.
     */
    public final void muteLocalAudioStream(boolean muted) {
        BLImageView bLImageView = (BLImageView) findViewCached(R.id.iv_room_mute);
        if (bLImageView.isSelected() != muted) {
            BLImageView bLImageView2 = (BLImageView) findViewCached(R.id.iv_room_mute);
            bLImageView2.setSelected(muted);
            RoomManager.INSTANCE.setMuted(muted);
        }
    }

    /**
     * Only the mute and music buttons change; sound, text and gift keep their visibility.
     */
    public final void updateMicStatus(boolean inMic) {
        if (inMic) {
            BLImageView bLImageView = (BLImageView) findViewCached(R.id.iv_room_mute);
            bLImageView.setVisibility(View.VISIBLE);
            AnimateImageView animateImageView = (AnimateImageView) findViewCached(R.id.svga_room_music);
            animateImageView.setVisibility(View.VISIBLE);
            return;
        }
        BLImageView bLImageView2 = (BLImageView) findViewCached(R.id.iv_room_mute);
        bLImageView2.setVisibility(View.GONE);
        AnimateImageView animateImageView2 = (AnimateImageView) findViewCached(R.id.svga_room_music);
        animateImageView2.setVisibility(View.GONE);
    }

    @Nullable
    public final RoomActionListener getListener() {
        return this.listener;
    }

    @Nullable
    public final GiveGiftDialog.OnSendGiftListener getSendGiftListener() {
        return this.sendGiftListener;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Dummy views never register, matching the constructor, which gives them no click handling
        // either.
        if (!this.dummy) {
            FloatingCallManager.INSTANCE.addListener(this.playListManagerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Runs whether or not the view registered, so FloatingCallManager does not keep a
        // reference to a view that has left the window.
        FloatingCallManager.INSTANCE.removeListener(this.playListManagerListener);
    }

    public final void setListener(@Nullable RoomActionListener roomActionListener) {
        this.listener = roomActionListener;
    }

    public final void setSendGiftListener(@Nullable GiveGiftDialog.OnSendGiftListener onSendGiftListener) {
        this.sendGiftListener = onSendGiftListener;
    }

    @JvmOverloads
    public RoomToolView(@NotNull Context context, @Nullable AttributeSet attributeSet, int style) {
        super(context, attributeSet, style);
        inflate(context, R.layout.view_room_tool, this);
        // Index 0 of the RoomToolView styleable is read as the dummy flag, and it defaults to
        // false when no attribute set or value is given.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.RoomToolView);
        this.dummy = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // A dummy view only shows the buttons and wires up no click actions.
        if (!this.dummy) {
            initView();
        } else {
            BLImageView bLImageView = (BLImageView) findViewCached(R.id.iv_room_mute);
            bLImageView.setVisibility(View.VISIBLE);
            AnimateImageView animateImageView = (AnimateImageView) findViewCached(R.id.svga_room_music);
            animateImageView.setVisibility(View.VISIBLE);
        }
        // Built after initView, so it exists before the first onAttachedToWindow. This listener is
        // what starts the music animation on later playlist changes.
        this.playListManagerListener = new PlaylistListener() {
            @Override
            public void onItemChanged(@NotNull PlayItem playItem, int position) {
                if (!((AnimateImageView) RoomToolView.this.findViewCached(R.id.svga_room_music)).isAnimating()) {
                    ((AnimateImageView) RoomToolView.this.findViewCached(R.id.svga_room_music)).playAnimation();
                }
            }

            @Override
            public void onFinished() {
                ((AnimateImageView) RoomToolView.this.findViewCached(R.id.svga_room_music)).stopAnimation();
            }
        };
    }

    /**
     * Bit 2 of mask makes the attribute set null and bit 4 makes the style 0, so the dummy flag
     * falls back to false when no attributes are kept.
     */
    public RoomToolView(Context context, AttributeSet attributeSet, int style, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : style);
    }

    @JvmOverloads
    public RoomToolView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public RoomToolView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }

    /**
     * Misses fall through to findViewById and are stored. Lookups from the click listeners
     * therefore reuse the same child instances.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(id, view);
        }
        return view;
    }

    /**
     * Cached children stay referenced until this is called; afterwards each id is looked up again
     * on first use.
     */
    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
