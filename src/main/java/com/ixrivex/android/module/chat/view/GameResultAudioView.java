/*
 * A chat card for a game voice result. updateData picks the dubbing or relay-sing artwork, fills
 * in the title and author, and stores the result's best voice list with a tag built from that
 * list. Tapping the body toggles the shared persistent MusicPlayer: it stops playback when the
 * player is already on this tag and queues the list otherwise, and the play icon flips between
 * pause and play to match. One playback callback, created in the constructor, resets the icon when
 * playback ends; updateData re-attaches it when the player is already on this list, and release
 * detaches it.
 */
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
import app.media.player.MusicPlayer;
import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.HashMap;
import java.util.List;

public final class GameResultAudioView extends FrameLayout {
    /**
     * Lazily created map from view id to a looked-up view, used only by findCachedViewById and
     * clearFindViewByIdCache.
     */
    private HashMap $_findViewCache;
    /**
     * The ButterKnife binding fills these fields during construction and sets them back to null on
     * unbind; the accessors below throw when they find one null.
     */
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

    /**
     * Shows the pause glyph to signal that this card's list is playing; throws if called before
     * binding.
     */
    private final void onStartPlay() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }
        imageView.setImageResource(R.drawable.ic_flash_chat_audio_pause);
    }

    /**
     * Restores the play glyph; used on a stop tap, on playback end, and when updateData finds the
     * player on another tag.
     */
    private final void resetPlayStatus() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }
        imageView.setImageResource(R.drawable.ic_flash_chat_audio_play);
    }

    /**
     * Best voice list of the last non-null result; while it is null or empty, taps on the body do
     * nothing.
     */
    private List<? extends VoicePerformInfo> voiceList;
    /**
     * Tag built from voiceList, compared with the player's current item to decide whether this
     * card owns the playback.
     */
    private String voiceTag;
    /**
     * A single instance, so the same object can be handed to the shared player and later removed
     * from it.
     */
    private UpdateCallback audioPlayListener;


    /**
     * Called from the listener's onDone to flip the icon back to play once the queue ends.
     */
    public static final void handlePlayFinished(GameResultAudioView audio) {
        audio.resetPlayStatus();
    }


    @OnClick({R.id.audio_body})
    public final void onClickAudioBody() {
        // Drops a tap judged too quick after the previous one, before the player is touched.
        if (ViewUtils.isFastClick(new Object[0], this, 58)) return;
        if (CollectionUtils.isEmpty(voiceList)) return;
        MusicPlayer player = MusicPlayer.getPersistentInstance();
        // A matching tag means this card is already playing, so the tap acts as stop: the player
        // is reset and the icon returns to play.
        if (player.isCurrent(voiceTag)) {
            player.reset();
            resetPlayStatus();
        }
        // 未播放状态， 或切换播放
        else {
            // Queues the whole list and passes the listener, so onDone later resets this card's
            // icon; the icon switches to pause at once rather than waiting for playback to start.
            player.playQueue(
                    new MusicPlayer.PlayQueue((List) voiceList), audioPlayListener,
                    0, 0);
            onStartPlay();
        }
    }

    /**
     * Throws if the shadow view has not been bound yet or was cleared by unbind; the other getters
     * below follow the same pattern.
     */
    @NotNull
    public final ImageView getIvAudioShadow$app_productRelease() {
        ImageView imageView = this.ivAudioShadow;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivAudioShadow");
        }

        return imageView;
    }

    /**
     * Rejects null, so a field can only become null again through unbind; the other setters below
     * work the same way.
     */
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

    /**
     * Uses GONE rather than INVISIBLE, so a hidden shadow also gives up its layout space.
     */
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

    /**
     * A null result leaves the view unchanged. Otherwise the dubbing flag picks both the shadow
     * image and the body background, and the works info replaces the plain content text.
     */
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
            // Storing the list and its tag here is what makes later taps work; when the card is
            // filled with a new result, it gets a new tag.
            this.voiceList = result.getBestList();
            this.voiceTag = VoicePerformInfo.createListTag((List) this.voiceList);
            MusicPlayer player = MusicPlayer.getPersistentInstance();
            // If the player is already on this list, for example when the card is refilled while
            // playing, the icon shows pause and the listener is added, so the end of playback
            // still resets the icon.
            if (player.isCurrent(this.voiceTag)) {
                this.onStartPlay();
                player.addListener(audioPlayListener);
            } else {
                this.resetPlayStatus();
            }
        }
    }

    /**
     * Detaches the shared listener from the persistent player, which is shared beyond this view;
     * without this call the player keeps a reference to this card.
     */
    public final void release() {
        MusicPlayer.getPersistentInstance().removeListener(audioPlayListener);
    }


    @JvmOverloads
    public GameResultAudioView(
            @NotNull Context context,
            @Nullable AttributeSet attrs,
            int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated into this view before ButterKnife.bind, because bind looks up the
        // child views inside that layout.
        FrameLayout.inflate(getContext(), R.layout.view_game_result_audio, this);
        ButterKnife.bind(this);
        // Reads the shadow flag from the XML attributes; with no attrs or no value it defaults to
        // true, so the shadow shows.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.GameResultAudioView);
        // first attribute of the GameResultAudioView styleable
        boolean shadowVisible = array.getBoolean(0, true);
        array.recycle();
        // Must follow bind, since setShadowVisible reads ivAudioShadow and would throw before that
        // field is set.
        this.setShadowVisible(shadowVisible);
        // Created last, so anything that needs the listener has to run after construction.
        audioPlayListener = new UpdateCallbackAdapter() {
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
        // Mask 6 sets both bits, so attrs becomes null and defStyleAttr becomes 0.
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public GameResultAudioView(@NotNull Context context, @Nullable AttributeSet attrs) {
        // Mask 4 keeps attrs and forces defStyleAttr to 0.
        this(context, attrs, 0, 4, null);
    }

    /**
     * Looks up a view once and caches it by id; a failed lookup stores null, which the next call
     * treats as a miss and searches again.
     */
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

    /**
     * Empties the cache so later lookups see views from the current hierarchy; does nothing if no
     * lookup has happened yet.
     */
    public void clearFindViewByIdCache() {
        HashMap cache = $_findViewCache;
        if (cache != null) {
            cache.clear();
        }
    }

}
