package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.VoicePerformInfo;
import com.ixrivex.android.model.http.raltevan.bean.GameVoiceResult;
import com.ixrivex.awoo.R;

import app.util2.CollectionUtils;
import app.util2.ViewUtils;
import app.config.ResourceIds;
import app.media.player.MusicPlayer;
import app.core.main.component.player.listener.AudioPlayerListener;
import app.core.main.component.player.listener.AudioPlayerListenerAdapter;

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

@Metadata(bv = {1, 0, 3},
        d1 = {"\0b\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0007\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0005\n\u0002\u0010\u000b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007\u00a2\u0006\u0002\u0010\bJ\b\u00100\u001a\u000201H\u0007J\b\u00102\u001a\u000201H\u0002J\u0006\u00103\u001a\u000201J\b\u00104\u001a\u000201H\u0002J\u000e\u00105\u001a\u0002012\u0006\u00106\u001a\u000207J\u0010\u00108\u001a\u0002012\b\u00109\u001a\u0004\u0018\u00010:R\u001e\u0010\t\u001a\u00020\u00018\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\n\u0010\u000b\"\u0004\b\f\u0010\rR\u000e\u0010\u000e\u001a\u00020\u000fX\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0010\u001a\u00020\u00118\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015R\u001e\u0010\u0016\u001a\u00020\u00118\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0017\u0010\u0013\"\u0004\b\u0018\u0010\u0015R\u001e\u0010\u0019\u001a\u00020\u001a8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u001c\"\u0004\b\u001d\u0010\u001eR\u001e\u0010\u001f\u001a\u00020\u001a8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b \u0010\u001c\"\u0004\b!\u0010\u001eR\u001e\u0010\"\u001a\u00020\u001a8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b#\u0010\u001c\"\u0004\b$\u0010\u001eR\u0016\u0010%\u001a\n\u0012\u0004\u0012\u00020'\u0018\u00010&X\u0082\u000e\u00a2\u0006\u0002\n\0R\u0010\u0010(\u001a\u0004\u0018\u00010)X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010*\u001a\u00020+8\0@\0X\u0081.\u00a2\u0006\u000e\n\0\u001a\u0004\b,\u0010-\"\u0004\b.\u0010/\u00a8\u0006;"},
        d2 = {"Lcom/ixrivex/android/module/chat/view/GameResultAudioView;",
                "Landroid/widget/FrameLayout;",
                "context",
                "Landroid/content/Context;",
                "attrs",
                "Landroid/util/AttributeSet;",
                "defStyleAttr",
                "",
                "(Landroid/content/Context;Landroid/util/AttributeSet;I)V",
                "audioBody",
                "getAudioBody$app_productRelease",
                "()Landroid/widget/FrameLayout;",
                "setAudioBody$app_productRelease",
                "(Landroid/widget/FrameLayout;)V",
                "audioPlayListener",
                "Lcom/ixrivex/android/component/player/listener/AudioPlayerListener;",
                "ivAudioShadow",
                "Landroid/widget/ImageView;",
                "getIvAudioShadow$app_productRelease",
                "()Landroid/widget/ImageView;",
                "setIvAudioShadow$app_productRelease",
                "(Landroid/widget/ImageView;)V",
                "ivPlay",
                "getIvPlay$app_productRelease",
                "setIvPlay$app_productRelease",
                "tvAuthor",
                "Landroid/widget/TextView;",
                "getTvAuthor$app_productRelease",
                "()Landroid/widget/TextView;",
                "setTvAuthor$app_productRelease",
                "(Landroid/widget/TextView;)V",
                "tvContent",
                "getTvContent$app_productRelease",
                "setTvContent$app_productRelease",
                "tvWorksName",
                "getTvWorksName$app_productRelease",
                "setTvWorksName$app_productRelease",
                "voiceList",
                "",
                "Lcom/ixrivex/android/model/bean/VoicePerformInfo;",
                "voiceTag",
                "",
                "worksInfoContainer",
                "Landroid/widget/LinearLayout;",
                "getWorksInfoContainer$app_productRelease",
                "()Landroid/widget/LinearLayout;",
                "setWorksInfoContainer$app_productRelease",
                "(Landroid/widget/LinearLayout;)V",
                "onClickAudioBody",
                "",
                "onStartPlay",
                "release",
                "resetPlayStatus",
                "setShadowVisible",
                "visible",
                "",
                "updateData",
                "result",
                "Lcom/ixrivex/android/model/http/raltevan/bean/GameVoiceResult;",
                "app_productRelease"},
        k = 1,
        mv = {1, 1, 15})
public final class GameResultAudioView extends FrameLayout {
    private HashMap $_findViewCache;
    @BindView(R.id.iv_audio_shadow)
    @NotNull
    public ImageView ivAudioShadow;
    @BindView(R.id.iv_play)
    @NotNull
    public ImageView ivPlay;
    @BindView(R.id.tv_works_name)
    @NotNull
    public TextView tvWorksName;
    @BindView(R.id.tv_author)
    @NotNull
    public TextView tvAuthor;
    @BindView(R.id.works_info_container)
    @NotNull
    public LinearLayout worksInfoContainer;
    @BindView(R.id.tv_content)
    @NotNull
    public TextView tvContent;
    @BindView(R.id.audio_body)
    @NotNull
    public FrameLayout audioBody;

    private final void onStartPlay() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }
        imageView.setImageResource(R.drawable.ic_flash_chat_audio_pause);
    }

    private final void resetPlayStatus() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }
        imageView.setImageResource(R.drawable.ic_flash_chat_audio_play);
    }

    private List<? extends VoicePerformInfo> voiceList;
    private String voiceTag;
    private AudioPlayerListener audioPlayListener;


    public static final void handlePlayFinished(GameResultAudioView audio) {
        audio.resetPlayStatus();
    }


    @OnClick({R.id.audio_body})
    public final void onClickAudioBody() {
        if (ViewUtils.isFastClick(new Object[0], this, 58)) return;
        if (CollectionUtils.isEmpty(voiceList)) return;
        MusicPlayer player = MusicPlayer.getPersistentInstance();
        if (player.isPlayingItem(voiceTag)) {
            player.reset();
            resetPlayStatus();
        }
        // 未播放状态， 或切换播放
        else {
            player.playQueue(
                    new MusicPlayer.PlayQueue((List) voiceList), audioPlayListener,
                    0, 0);
            onStartPlay();
        }
    }

    @NotNull
    public final ImageView getIvAudioShadow$app_productRelease() {
        ImageView imageView = this.ivAudioShadow;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivAudioShadow");
        }

        return imageView;
    }

    public final void setIvAudioShadow$app_productRelease(@NotNull ImageView ivAudioShadow) {
        Intrinsics.checkParameterIsNotNull(ivAudioShadow, "<set-?>");
        this.ivAudioShadow = ivAudioShadow;
    }

    @NotNull
    public final ImageView getIvPlay$app_productRelease() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }

        return imageView;
    }

    public final void setIvPlay$app_productRelease(@NotNull ImageView ivPlay) {
        Intrinsics.checkParameterIsNotNull(ivPlay, "<set-?>");
        this.ivPlay = ivPlay;
    }

    public final void setShadowVisible(boolean visible) {
        ImageView imageView = this.ivAudioShadow;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivAudioShadow");
        }

        imageView.setVisibility(visible ? VISIBLE : GONE);
    }

    @NotNull
    public final TextView getTvWorksName$app_productRelease() {
        TextView textView = this.tvWorksName;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvWorksName");
        }

        return textView;
    }

    public final void setTvWorksName$app_productRelease(@NotNull TextView tvWorksName) {
        Intrinsics.checkParameterIsNotNull(tvWorksName, "<set-?>");
        this.tvWorksName = tvWorksName;
    }

    @NotNull
    public final TextView getTvAuthor$app_productRelease() {
        TextView textView = this.tvAuthor;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvAuthor");
        }

        return textView;
    }

    public final void setTvAuthor$app_productRelease(@NotNull TextView tvAuthor) {
        Intrinsics.checkParameterIsNotNull(tvAuthor, "<set-?>");
        this.tvAuthor = tvAuthor;
    }

    @NotNull
    public final LinearLayout getWorksInfoContainer$app_productRelease() {
        LinearLayout linearLayout = this.worksInfoContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("worksInfoContainer");
        }

        return linearLayout;
    }

    public final void setWorksInfoContainer$app_productRelease(@NotNull LinearLayout worksInfoContainer) {
        Intrinsics.checkParameterIsNotNull(worksInfoContainer, "<set-?>");
        this.worksInfoContainer = worksInfoContainer;
    }

    @NotNull
    public final TextView getTvContent$app_productRelease() {
        TextView textView = this.tvContent;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvContent");
        }

        return textView;
    }

    public final void setTvContent$app_productRelease(@NotNull TextView tvContent) {
        Intrinsics.checkParameterIsNotNull(tvContent, "<set-?>");
        this.tvContent = tvContent;
    }

    @NotNull
    public final FrameLayout getAudioBody$app_productRelease() {
        FrameLayout frameLayout = this.audioBody;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("audioBody");
        }

        return frameLayout;
    }

    public final void setAudioBody$app_productRelease(@NotNull FrameLayout audioBody) {
        Intrinsics.checkParameterIsNotNull(audioBody, "<set-?>");
        this.audioBody = audioBody;
    }

    public final void updateData(@Nullable GameVoiceResult result) {
        if (result != null) {
            if (result.isDubbing()) {
                ImageView imageView = this.ivAudioShadow;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAudioShadow");
                }

                imageView.setImageResource(R.drawable.ic_audio_shadow_dubbing);
                FrameLayout frameLayout = this.audioBody;
                if (frameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioBody");
                }

                frameLayout.setBackgroundResource(R.drawable.ic_audio_bg_dubbing);
            } else {
                ImageView imageView = this.ivAudioShadow;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAudioShadow");
                }

                imageView.setImageResource(R.drawable.ic_audio_shadow_relay_sing);
                FrameLayout frameLayout = this.audioBody;
                if (frameLayout == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("audioBody");
                }

                frameLayout.setBackgroundResource(R.drawable.ic_audio_bg_relay_sing);
            }

            LinearLayout linearLayout = this.worksInfoContainer;
            if (linearLayout == null) {
                Intrinsics.throwUninitializedPropertyAccessException("worksInfoContainer");
            }

            linearLayout.setVisibility(View.VISIBLE);
            TextView textView = this.tvContent;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvContent");
            }

            textView.setVisibility(View.GONE);
            textView = this.tvWorksName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvWorksName");
            }

            textView.setText(result.getTitle());
            textView = this.tvAuthor;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvAuthor");
            }

            textView.setText(result.getAuthor());
            this.voiceList = result.getBestList();
            this.voiceTag = VoicePerformInfo.createListTag((List) this.voiceList);
            MusicPlayer player = MusicPlayer.getPersistentInstance();
            if (player.isCurrent(this.voiceTag)) {
                this.onStartPlay();
                player.addListener(audioPlayListener);
            } else {
                this.resetPlayStatus();
            }
        }
    }

    public final void release() {
        MusicPlayer.getPersistentInstance().removeListener(audioPlayListener);
    }


    @JvmOverloads
    public GameResultAudioView(
            @NotNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        FrameLayout.inflate(getContext(), R.layout.view_game_result_audio, this);
        ButterKnife.bind(this);
        TypedArray array = context.obtainStyledAttributes(attrs, ResourceIds.Styleables.GameResultAudioView);
        // first attribute of the GameResultAudioView styleable
        boolean shadowVisible = array.getBoolean(0, true);
        array.recycle();
        this.setShadowVisible(shadowVisible);
        audioPlayListener = new AudioPlayerListenerAdapter() {
            @Override
            public void onDone() {
                GameResultAudioView.handlePlayFinished(GameResultAudioView.this);
            }

            @Override
            public void onPhaseChange(int currentSecond, int totalSecond, int playAtTimestamp) {

            }
        };
    }

    // bit 2 of defaultsMask drops attrs, bit 4 drops defStyleAttr
    public GameResultAudioView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask, DefaultConstructorMarker marker) {
        this(context, (defaultsMask & 2) != 0 ? null : attrs, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public GameResultAudioView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public GameResultAudioView(@NotNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0, 4, null);
    }

    public View findCachedViewById(int id) {
        if ($_findViewCache == null) {
            $_findViewCache = new HashMap();
        }
        View view = (View) $_findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            $_findViewCache.put(id, view);
        }
        return view;
    }

    public void clearFindViewByIdCache() {
        HashMap cache = $_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
