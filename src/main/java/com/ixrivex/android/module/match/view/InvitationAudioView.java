/*
 * Shows a playable voice clip over an invitation background image, built on CommonAudioView with
 * the layout view_invitation_audio. Callers pass the invitation, the voice data and an optional
 * person to setInvitationInfo, which hands the voice to the base class and then picks the
 * background image. The overridden playback hooks onPlayStarted and updateDuration fade the play
 * icon out and show it again, and both act only while showPlay is true.
 * InvitationAudioView_ViewBinding fills the two image views, and this class's accessors throw if
 * those views are read before that.
 */
package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.square.view.CommonAudioView;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;
import app.util2.ImageUrlUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InvitationAudioView extends CommonAudioView {

    /**
     * Width and height in pixels of the square person icon requested for the background, read once
     * from the invitation_bg_small_size dimension in the constructor.
     */
    private final int bgImageSize;
    private InvitationInfo invitationInfo;
    /**
     * Set by the view binding from the layout and null until then, so the getter,
     * setInvitationInfo and the playback hooks throw an uninitialized-property exception if they
     * run earlier.
     */
    @BindView(R.id.iv_background)
    @NotNull
    public ImageView ivBackground;
    @BindView(R.id.iv_play)
    @NotNull
    public ImageView ivPlay;
    /**
     * When false, both playback hooks leave ivPlay untouched, so its visibility stays whatever the
     * layout or caller set.
     */
    private boolean showPlay = true;

    @Override
    protected int getLayoutId() {
        return R.layout.view_invitation_audio;
    }

    /**
     * invitationInfo and voiceExtra are checked and throw when null; personInfo may be null. The
     * voice goes to the base class through setVoiceExtra before the background is chosen.
     */
    public final void setInvitationInfo(@NotNull InvitationInfo invitationInfo, @NotNull VoiceExtra voiceExtra, @Nullable PersonInfo personInfo) {
        String icon;
        Intrinsics.checkParameterIsNotNull(invitationInfo, "invitationInfo");
        Intrinsics.checkParameterIsNotNull(voiceExtra, "voiceExtra");
        this.invitationInfo = invitationInfo;
        setVoiceExtra(voiceExtra);
        if (personInfo != null) {
            icon = personInfo.getIcon();
        } else {
            icon = null;
        }
        // A null person and a person whose icon is null or empty both take this branch: the
        // invitation's own background resource is shown directly and nothing is loaded.
        if (TextUtils.isEmpty(icon)) {
            ImageView imageView = this.ivBackground;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivBackground");
            }
            imageView.setImageResource(invitationInfo.getBackgroundRes());
            return;
        }
        ImageView imageView2 = this.ivBackground;
        if (imageView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBackground");
        }
        // The icon URL is built for a bgImageSize by bgImageSize fill, for example 120 by 120 when
        // the dimension resolves to 120 pixels, and ImageLoader also receives the invitation's
        // background resource.
        int backgroundRes = invitationInfo.getBackgroundRes();
        int size = this.bgImageSize;
        ImageLoader.loadBlackTranslucent(imageView2, backgroundRes, ImageUrlUtils.getFillImageUrl(icon, size, size));
    }

    @Override
    protected void onPlayStarted() {
        // The base behaviour runs first, then the play icon fades out as playback begins.
        super.onPlayStarted();
        if (this.showPlay) {
            ImageView imageView = this.ivPlay;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            }
            ViewUtils.fadeOutGone(imageView);
        }
    }

    @Override
    protected void updateDuration() {
        // After the base class updates the duration, the play icon comes back. Its running
        // animation is cancelled first so that a fade still in progress cannot act on it after it
        // has been made visible.
        super.updateDuration();
        if (this.showPlay) {
            ImageView imageView = this.ivPlay;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            }
            imageView.animate().cancel();
            ImageView imageView2 = this.ivPlay;
            if (imageView2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            }
            imageView2.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns the bound view and throws instead of returning null when binding has not run.
     */
    @NotNull
    public final ImageView getIvBackground() {
        ImageView imageView = this.ivBackground;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBackground");
        }
        return imageView;
    }

    /**
     * Rejects null, so the field can only be replaced with another view.
     */
    public final void setIvBackground(@NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.ivBackground = imageView;
    }

    @NotNull
    public final ImageView getIvPlay() {
        ImageView imageView = this.ivPlay;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
        }
        return imageView;
    }

    public final void setIvPlay(@NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.ivPlay = imageView;
    }

    public final boolean getShowPlay() {
        return this.showPlay;
    }

    public final void setShowPlay(boolean showPlay) {
        this.showPlay = showPlay;
    }

    @JvmOverloads
    public InvitationAudioView(@NotNull Context context, @Nullable AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        this.bgImageSize = ResourceUtils.getDimensionPixelSize3(context, R.dimen.invitation_bg_small_size);
    }

    // Bits in the mask mark which trailing arguments fall back to their defaults.
    public InvitationAudioView(Context context, AttributeSet attributeSet, int defStyleAttr, int mask, DefaultConstructorMarker defaultConstructorMarker) {
        // The one-argument constructor passes mask 6 (bits 2 and 4), so attributeSet becomes null
        // and defStyleAttr becomes 0. The two-argument constructor passes 4, which keeps
        // attributeSet and defaults only defStyleAttr to 0. The marker argument is ignored.
        this(context, (mask & 2) != 0 ? null : attributeSet, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public InvitationAudioView(@NotNull Context context) {
        this(context, null, 0, 6, null);
    }

    @JvmOverloads
    public InvitationAudioView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0, 4, null);
    }
}
