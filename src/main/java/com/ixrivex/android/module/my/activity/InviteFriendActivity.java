/*
 * Shows the signed-in user's invite code with two actions: copy the code to the clipboard, or
 * share a rendered invite image. The view fields are filled by InviteFriendActivity_ViewBinding,
 * and onCreate reads them right after super.onCreate, so they must be bound by then or the null
 * checks throw. onCreate also creates an off-screen ShareAppView, which must exist before the
 * invite action runs. Taps reach onViewClicked, which drops fast repeats and then picks the copy
 * or share path by view id. fitBottomLayout waits for the first layout pass and stretches a
 * too-short bottom area.
 */
package com.ixrivex.android.module.my.activity;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.activity.BaseUIActivity;
import com.ixrivex.android.module.my.view.ShareAppView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.presenter.EmptyPresenter;

import app.session.UserManager;
import app.util.ClipboardHelper;
import app.util.ShareHelper;
import app.common.interfaces.VarargsConsumer;
import app.util2.ResourceUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.argument.ViewClickKt;
import app.util2.ToastUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class InviteFriendActivity extends BaseUIActivity<EmptyPresenter> {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_invite_friend;
    }

    @NotNull
    @BindView(R.id.iv_banner)
    public ImageView ivBanner;
    @NotNull
    @BindView(R.id.tv_invite_code_text)
    public TextView tvInviteCodeText;
    @NotNull
    @BindView(R.id.tv_invite_code)
    public TextView tvInviteCode;
    @NotNull
    @BindView(R.id.tv_click_copy)
    public TextView tvClickCopy;
    @NotNull
    @BindView(R.id.btn_wechat_invite)
    public FrameLayout btnWechatInvite;
    @NotNull
    @BindView(R.id.bottom_container)
    public LinearLayout bottomContainer;
    /**
     * Minimum height for the bottom container, computed once when the activity is constructed and
     * compared in fitBottomLayout against the container's measured height.
     */
    private final int minHeight = DimensionUtils.dpToPx(200.0f);
    /**
     * Id-to-view map for _$_findCachedViewById, created on first lookup and emptied by
     * _$_clearFindViewByIdCache.
     */
    private HashMap viewCache;
    /**
     * Set in onCreate and never attached to the window, so it is measured and laid out by hand in
     * getBitmapFromView; onInviteClick throws if it is still unset.
     */
    private ShareAppView shareImageView;

    /**
     * Copies whatever text tvInviteCode shows, which is the invite code set in onCreate, then
     * shows a success toast.
     */
    private final void onCopyClick() {
        ClipboardHelper.copy(this.tvInviteCode.getText());
        ToastUtils.show(R.string.copy_success);
    }

    /**
     * Renders the detached share view into a new bitmap on each tap and hands it to ShareHelper
     * along with the current activity.
     */
    private final void onInviteClick() {
        AppCompatActivity activity = this.activity;
        ShareAppView shareAppView = this.shareImageView;
        if (shareAppView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("shareImageView");
        }
        ShareHelper.shareBitmap(activity, getBitmapFromView(shareAppView), null);
    }

    /** Lays the share view out at the background's size if needed and renders it into a bitmap. */
    private final Bitmap getBitmapFromView(ShareAppView shareAppView) {
        // A zero measured width means this view has never been laid out, because it is not in the
        // window. The first call therefore sets the background and sizes the view to the
        // drawable's intrinsic size with EXACTLY specs, and later calls reuse that layout. For
        // example, a 750×1334 drawable gives a 750×1334 layout and bitmap.
        if (shareAppView.getMeasuredWidth() <= 0) {
            Drawable drawable = ResourceUtils.getDrawable(R.drawable.ic_share_app_bg);
            Intrinsics.checkExpressionValueIsNotNull(drawable, "drawable");
            shareAppView.setShareBg(drawable);
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            shareAppView.measure(View.MeasureSpec.makeMeasureSpec(intrinsicWidth, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(intrinsicHeight, View.MeasureSpec.EXACTLY));
            // layout assigns the child positions that draw relies on; measuring alone would leave
            // every child at zero bounds.
            shareAppView.layout(0, 0, shareAppView.getMeasuredWidth(), shareAppView.getMeasuredHeight());
        }
        // ARGB_8888 uses 4 bytes per pixel, so a 750×1334 view allocates about 4 MB on every share
        // tap.
        Bitmap createBitmap = Bitmap.createBitmap(shareAppView.getMeasuredWidth(), shareAppView.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        shareAppView.draw(new Canvas(createBitmap));
        Intrinsics.checkExpressionValueIsNotNull(createBitmap, "bitmap");
        return createBitmap;
    }

    /**
     * Lets the global-layout listener in fitBottomLayout read the private minHeight.
     */
    public static final int getMinHeight(InviteFriendActivity inviteFriendActivity) {
        return inviteFriendActivity.minHeight;
    }

    /**
     * Like the other getters, throws UninitializedPropertyAccessException when the field is null,
     * which is the case before binding or after the binding's unbind.
     */
    @NotNull
    public final TextView getTvClickCopy() {
        TextView textView = this.tvClickCopy;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvClickCopy");
        }
        return textView;
    }

    @NotNull
    public final TextView getTvInviteCode() {
        TextView textView = this.tvInviteCode;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvInviteCode");
        }
        return textView;
    }

    @NotNull
    public final TextView getTvInviteCodeText() {
        TextView textView = this.tvInviteCodeText;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvInviteCodeText");
        }
        return textView;
    }

    /**
     * The setters throw on a null argument, so null is only ever written here by the binding's
     * unbind.
     */
    public final void setTvClickCopy(@NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tvClickCopy = textView;
    }

    public final void setTvInviteCode(@NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tvInviteCode = textView;
    }

    public final void setTvInviteCodeText(@NotNull TextView textView) {
        Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
        this.tvInviteCodeText = textView;
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // fitBottomLayout only registers a listener, so calling it before the content is filled in
        // still measures the final layout.
        setActionBarTitleRes(R.string.invite_friend);
        fitBottomLayout();
        TextView textView = this.tvInviteCode;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tvInviteCode");
        }
        // The returned user is checked for null, and a null result throws instead of leaving the
        // code blank.
        PersonInfo userOrEmpty = UserManager.getUserOrEmpty();
        Intrinsics.checkExpressionValueIsNotNull(userOrEmpty, "UserManager.getUserOrEmpty()");
        textView.setText(userOrEmpty.getInviteCode());
        FrameLayout frameLayout = this.btnWechatInvite;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnWechatInvite");
        }
        ViewClickKt.applyPressedBgDark(frameLayout);
        AppCompatActivity appCompatActivity = this.activity;
        Intrinsics.checkExpressionValueIsNotNull(appCompatActivity, "activity");
        // Built with the activity as context; its size stays zero until the first share, when
        // getBitmapFromView lays it out.
        this.shareImageView = new ShareAppView(appCompatActivity);
    }

    /**
     * Both bound views route here. After the fast-click check rejects rapid repeats, the id picks
     * the action, and a null view or any other id does nothing.
     */
    @OnClick({R.id.tv_click_copy, R.id.btn_wechat_invite})
    public final void onViewClicked(@Nullable View view) {
        if (!ViewUtils.isFastClick(new Object[]{view}, this, 74)) {
            Integer valueOf = view != null ? Integer.valueOf(view.getId()) : null;
            if (valueOf != null && valueOf.intValue() == R.id.tv_click_copy) {
                onCopyClick();
            } else if (valueOf != null && valueOf.intValue() == R.id.btn_wechat_invite) {
                onInviteClick();
            }
        }
    }

    /**
     * Once laid out, a bottom container shorter than the minimum height is pinned to the
     * parent's bottom and given the minimum height.
     */
    private final void fitBottomLayout() {
        LinearLayout linearLayout = this.bottomContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomContainer");
        }
        ViewUtils.runOnGlobalLayout(linearLayout, new VarargsConsumer() {
            @Override
            public final void accept(Object[] args) {
                LinearLayout layout = InviteFriendActivity.this.getBottomContainer();
                int minHeight = InviteFriendActivity.getMinHeight(InviteFriendActivity.this);
                int height = layout.getHeight();
                // A height of 0 means the container is not laid out yet, so it is skipped. With a
                // minHeight of 400 px, a height of 300 pins the container and raises it to 400,
                // while a height of 500 is left as is.
                if (1 <= height && minHeight > height) {
                    ViewGroup.LayoutParams layoutParams = layout.getLayoutParams();
                    // Only RelativeLayout parameters are changed; inside any other parent the
                    // container keeps its layout.
                    if (layoutParams instanceof RelativeLayout.LayoutParams) {
                        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layoutParams;
                        // Removing BELOW drops the rule that ties the container to its sibling, so
                        // ALIGN_PARENT_BOTTOM alone decides its position.
                        params.removeRule(RelativeLayout.BELOW);
                        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                        layoutParams.height = InviteFriendActivity.getMinHeight(InviteFriendActivity.this);
                        // Reassigning the parameters requests a new layout pass so the rule and
                        // height changes take effect.
                        layout.setLayoutParams(layoutParams);
                    }
                }
            }
        });
    }

    @NotNull
    public final LinearLayout getBottomContainer() {
        LinearLayout linearLayout = this.bottomContainer;
        if (linearLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("bottomContainer");
        }
        return linearLayout;
    }

    @NotNull
    public final FrameLayout getBtnWechatInvite() {
        FrameLayout frameLayout = this.btnWechatInvite;
        if (frameLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("btnWechatInvite");
        }
        return frameLayout;
    }

    @NotNull
    public final ImageView getIvBanner() {
        ImageView imageView = this.ivBanner;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ivBanner");
        }
        return imageView;
    }

    public final void setIvBanner(@NotNull ImageView imageView) {
        Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
        this.ivBanner = imageView;
    }

    public final void setBtnWechatInvite(@NotNull FrameLayout frameLayout) {
        Intrinsics.checkParameterIsNotNull(frameLayout, "<set-?>");
        this.btnWechatInvite = frameLayout;
    }

    public final void setBottomContainer(@NotNull LinearLayout linearLayout) {
        Intrinsics.checkParameterIsNotNull(linearLayout, "<set-?>");
        this.bottomContainer = linearLayout;
    }

    /** Looks a view up by id, caching the result. */
    public View _$_findCachedViewById(int id) {
        // The map is created lazily, so an activity that never looks views up this way never
        // allocates it.
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(id);
        // A missing id stores null, so every later lookup for that id calls findViewById again.
        if (view == null) {
            View findViewById = findViewById(id);
            this.viewCache.put(id, findViewById);
            return findViewById;
        }
        return view;
    }

    /**
     * After clearing, lookups go back to findViewById; nothing happens if the cache was never
     * created.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }
}
