package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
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

import kotlin.Metadata;
import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\u0000H\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0010\u000b\n\u0002\b\u0006\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B%\b\u0007\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u0012\n\b\u0002\u0010\u0004\u001a\u0004\u0018\u00010\u0005\u0012\b\b\u0002\u0010\u0006\u001a\u00020\u0007¢\u0006\u0002\u0010\bJ\b\u0010\u001b\u001a\u00020\u0007H\u0014J\b\u0010\u001c\u001a\u00020\u001dH\u0014J\b\u0010\u001e\u001a\u00020\u001dH\u0014J \u0010\u001f\u001a\u00020\u001d2\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010 \u001a\u00020!2\b\u0010\"\u001a\u0004\u0018\u00010#R\u000e\u0010\t\u001a\u00020\u0007X\u0082\u0004¢\u0006\u0002\n\u0000R\u0010\u0010\n\u001a\u0004\u0018\u00010\u000bX\u0082\u000e¢\u0006\u0002\n\u0000R\u001e\u0010\f\u001a\u00020\r8\u0006@\u0006X\u0087.¢\u0006\u000e\n\u0000\u001a\u0004\b\u000e\u0010\u000f\"\u0004\b\u0010\u0010\u0011R\u001e\u0010\u0012\u001a\u00020\r8\u0006@\u0006X\u0087.¢\u0006\u000e\n\u0000\u001a\u0004\b\u0013\u0010\u000f\"\u0004\b\u0014\u0010\u0011R\u001a\u0010\u0015\u001a\u00020\u0016X\u0086\u000e¢\u0006\u000e\n\u0000\u001a\u0004\b\u0017\u0010\u0018\"\u0004\b\u0019\u0010\u001a¨\u0006$", d2 = {"Lcom/ixrivex/android/module/match/view/InvitationAudioView;", "Lcom/ixrivex/android/module/square/view/CommonAudioView;", "context", "Landroid/content/Context;", "attrs", "Landroid/util/AttributeSet;", "defStyleAttr", "", "(Landroid/content/Context;Landroid/util/AttributeSet;I)V", "bgImageSize", "invitationInfo", "Lcom/ixrivex/android/model/bean/InvitationInfo;", "ivBackground", "Landroid/widget/ImageView;", "getIvBackground", "()Landroid/widget/ImageView;", "setIvBackground", "(Landroid/widget/ImageView;)V", "ivPlay", "getIvPlay", "setIvPlay", "showPlay", "", "getShowPlay", "()Z", "setShowPlay", "(Z)V", "getLayoutId", "onStartPlay", "", "resetPlayStatus", "setInvitationInfo", "voiceExtra", "Lcom/ixrivex/android/model/bean/VoiceExtra;", "personInfo", "Lcom/ixrivex/android/model/http/user/bean/PersonInfo;", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class InvitationAudioView extends CommonAudioView {

    private final int bgImageSize;
    private InvitationInfo invitationInfo;
    @BindView(R.id.iv_background)
    @NotNull
    public ImageView ivBackground;
    @BindView(R.id.iv_play)
    @NotNull
    public ImageView ivPlay;
    private boolean showPlay = true;

    @Override
    protected int getLayoutId() {
        return R.layout.view_invitation_audio;
    }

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
        int backgroundRes = invitationInfo.getBackgroundRes();
        int size = this.bgImageSize;
        ImageLoader.loadBlackTranslucent(imageView2, backgroundRes, ImageUrlUtils.getFillImageUrl(icon, size, size));
    }

    @Override
    protected void onStartPlay() {
        super.onStartPlay();
        if (this.showPlay) {
            ImageView imageView = this.ivPlay;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPlay");
            }
            ViewUtils.fadeOutGone(imageView);
        }
    }

    @Override
    protected void resetPlayStatus() {
        super.resetPlayStatus();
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
            imageView2.setVisibility(0);
        }
    }

    @NotNull
    public final ImageView getIvBackground() {
        ImageView imageView = this.ivBackground;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBackground");
        }
        return imageView;
    }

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
