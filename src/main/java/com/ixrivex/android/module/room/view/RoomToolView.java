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

import app.config.ResourceIds;
import app.player.listener.PlaylistListener;
import app.player.mixing.FloatingCallManager;
import app.room.listener.RoomActionListener;
import app.room.chat.handlers.RoomManager;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000C\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0010\u000b\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\b*\u0001\u0012\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\u0006\u0010\u001a\u001a\u00020\u001bJ\b\u0010\u001c\u001a\u00020\u001bH\u0002J\u000e\u0010\u001d\u001a\u00020\u001b2\u0006\u0010\u001e\u001a\u00020\nJ\b\u0010\u001f\u001a\u00020\u001bH\u0014J\b\u0010 \u001a\u00020\u001bH\u0014J\u000e\u0010!\u001a\u00020\u001b2\u0006\u0010\"\u001a\u00020\nR\u000e\u0010\t\u001a\u00020\nX\u0082\u000e\u00a2\u0006\u0002\n\u0000R\u001c\u0010\u000b\u001a\u0004\u0018\u00010\fX\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u0010\u0010\u0011\u001a\u00020\u0012X\u0082\u0004\u00a2\u0006\u0004\n\u0002\u0010\u0013R\u001c\u0010\u0014\u001a\u0004\u0018\u00010\u0015X\u0086\u000e\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0016\u0010\u0017\"\u0004\b\u0018\u0010\u0019\u00a8\u0006#"}, d2 = {"Lcom/ixrivex/android/module/room/view/RoomToolView;", "Lcom/ixrivex/common/widget/rtl/RtlLinearLayout;", "context", "Landroid/content/Context;", "attr", "Landroid/util/AttributeSet;", "style", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "dummy", "", "listener", "Lcom/ixrivex/android/module/room/interfaces/OnRoomToolListener;", "getListener", "()Lcom/ixrivex/android/module/room/interfaces/OnRoomToolListener;", "setListener", "(Lcom/ixrivex/android/module/room/interfaces/OnRoomToolListener;)V", "playListManagerListener", "com/ixrivex/android/module/room/view/RoomToolView$playListManagerListener$1", "Lcom/ixrivex/android/module/room/view/RoomToolView$playListManagerListener$1;", "sendGiftListener", "Lcom/ixrivex/android/module/gold/dialog/GiveGiftDialog$OnSendGiftListener;", "getSendGiftListener", "()Lcom/ixrivex/android/module/gold/dialog/GiveGiftDialog$OnSendGiftListener;", "setSendGiftListener", "(Lcom/ixrivex/android/module/gold/dialog/GiveGiftDialog$OnSendGiftListener;)V", "applyStatus", "", "initView", "muteLocalAudioStream", "muted", "onAttachedToWindow", "onDetachedFromWindow", "updateMicStatus", "inMic", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class RoomToolView extends RtlLinearLayout {
    private boolean dummy;
    @Nullable
    private RoomActionListener listener;
    private final PlaylistListener playListManagerListener;
    @Nullable
    private GiveGiftDialog.OnSendGiftListener sendGiftListener;
    private HashMap viewCache;

    private final void initView() {
        BLImageView bLImageView = (BLImageView) findViewCached(ResourceIds.id.iv_room_sound);
        bLImageView.setOnClickListener(new SoundClickListener(bLImageView, 500, this));
        BLImageView bLImageView2 = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
        bLImageView2.setOnClickListener(new MuteClickListener(bLImageView2, 500, this));
        BLTextView bLTextView = (BLTextView) findViewCached(ResourceIds.id.iv_room_text);
        bLTextView.setOnClickListener(new TextClickListener(bLTextView, 500, this));
        AnimateImageView animateImageView = (AnimateImageView) findViewCached(ResourceIds.id.svga_room_music);
        animateImageView.setOnClickListener(new MusicClickListener(animateImageView, 500, this));
        ImageView imageView = (ImageView) findViewCached(ResourceIds.id.iv_room_gift);
        imageView.setOnClickListener(new GiftClickListener(imageView, 500, this));
        ((AnimateImageView) findViewCached(ResourceIds.id.svga_room_music)).setParserListener(new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NotNull SVGAVideoEntity videoItem) {
                if (FloatingCallManager.instance.isPlaying()) {
                    ((AnimateImageView) RoomToolView.this.findViewCached(ResourceIds.id.svga_room_music)).playAnimation();
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    public final void applyStatus() {
        BLImageView bLImageView = (BLImageView) findViewCached(ResourceIds.id.iv_room_sound);
        bLImageView.setSelected(RoomManager.INSTANCE.isSoundOn());
        BLImageView bLImageView2 = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
        bLImageView2.setSelected(RoomManager.INSTANCE.isMuted());
    }

    public final void muteLocalAudioStream(boolean muted) {
        BLImageView bLImageView = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
        if (bLImageView.isSelected() != muted) {
            BLImageView bLImageView2 = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
            bLImageView2.setSelected(muted);
            RoomManager.INSTANCE.setMuted(muted);
        }
    }

    public final void updateMicStatus(boolean inMic) {
        if (inMic) {
            BLImageView bLImageView = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
            bLImageView.setVisibility(0);
            AnimateImageView animateImageView = (AnimateImageView) findViewCached(ResourceIds.id.svga_room_music);
            animateImageView.setVisibility(0);
            return;
        }
        BLImageView bLImageView2 = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
        bLImageView2.setVisibility(8);
        AnimateImageView animateImageView2 = (AnimateImageView) findViewCached(ResourceIds.id.svga_room_music);
        animateImageView2.setVisibility(8);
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
        if (!this.dummy) {
            FloatingCallManager.instance.addListener(this.playListManagerListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FloatingCallManager.instance.removeListener(this.playListManagerListener);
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
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, ResourceIds.styleable.RoomToolView);
        this.dummy = obtainStyledAttributes.getBoolean(0, false);
        obtainStyledAttributes.recycle();
        // A dummy view only shows the buttons and wires up no click actions.
        if (!this.dummy) {
            initView();
        } else {
            BLImageView bLImageView = (BLImageView) findViewCached(ResourceIds.id.iv_room_mute);
            bLImageView.setVisibility(0);
            AnimateImageView animateImageView = (AnimateImageView) findViewCached(ResourceIds.id.svga_room_music);
            animateImageView.setVisibility(0);
        }
        this.playListManagerListener = new PlaylistListener() {
            @Override
            public void onPlayStart(@NotNull PlayItem playItem, int position) {
                if (!((AnimateImageView) RoomToolView.this.findViewCached(ResourceIds.id.svga_room_music)).isAnimating()) {
                    ((AnimateImageView) RoomToolView.this.findViewCached(ResourceIds.id.svga_room_music)).playAnimation();
                }
            }

            @Override
            public void onPlayStop() {
                ((AnimateImageView) RoomToolView.this.findViewCached(ResourceIds.id.svga_room_music)).stopAnimation();
            }
        };
    }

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

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
