/*
 * Builds a share card for the app. It inflates its layout into itself, then on the main thread
 * fills in a QR code for the download link and, when a user is signed in, that user's invite code.
 * setShareBg can swap the background image. Child views are fetched through a cache kept per id,
 * and every constructor ends in initView.
 */
package com.ixrivex.android.module.my.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.awoo.R;

import app.session.AppConfig;
import app.session.UserManager;
import app.util.QrCodeUtils;
import app.util2.DimensionUtils;
import app.util2.MainThreadHandler;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ShareAppView extends RelativeLayout {
    private HashMap viewCache;

    /**
     * The cast assumes iv_bg in the inflated layout is an ImageView.
     */
    public final void setShareBg(@NotNull Drawable drawable) {
        Intrinsics.checkParameterIsNotNull(drawable, "drawable");
        ((ImageView) findCachedView(R.id.iv_bg)).setImageDrawable(drawable);
    }

    private final void initView() {
        // Inflating with this view as the parent attaches the layout's views as its children,
        // which findCachedView then searches.
        inflate(getContext(), R.layout.view_share_app, this);
        // Fill in the data on the next main-loop pass
        MainThreadHandler.getHandler().postDelayed(new Runnable() {
            @Override
            public final void run() {
                initData();
            }
        }, 0);
    }

    private final void initData() {
        // The QR code is drawn 80 dp square, converted to pixels for this context.
        int dpToPx = DimensionUtils.dpToPx(getContext(), 80.0f);
        AppConfig configManager = AppConfig.getInstance();
        Intrinsics.checkExpressionValueIsNotNull(configManager, "AppConfig.getInstance()");
        QrCodeUtils.showQrCode(configManager.getConfig().android_down_url, dpToPx, dpToPx, (RoundedImageView) findCachedView(R.id.iv_qr_code));
        PersonInfo currentUser = UserManager.getCurrentUser();
        // With nobody signed in, the invite code view keeps whatever text the layout gives it.
        if (currentUser != null) {
            TextView textView = (TextView) findCachedView(R.id.tv_invite_code);
            Intrinsics.checkExpressionValueIsNotNull(textView, "tv_invite_code");
            textView.setText(currentUser.getInviteCode());
        }
    }

    /**
     * The other two constructors pass null or 0 for the missing arguments and end here, so each
     * one inflates the layout and schedules initData.
     */
    @JvmOverloads
    public ShareAppView(@NotNull Context context, @Nullable AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        Intrinsics.checkParameterIsNotNull(context, "context");
        initView();
    }

    @JvmOverloads
    public ShareAppView(@NotNull Context context) {
        this(context, null, 0);
    }

    @JvmOverloads
    public ShareAppView(@NotNull Context context, @Nullable AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * This cache searches this view directly. A view that is not found is cached as null and
     * looked up again on the next call.
     */
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(id));
        if (view == null) {
            view = findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }
        return view;
    }

    public void clearViewCache() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }
    }
}
