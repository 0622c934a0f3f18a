/*
 * Compound row that shows a user's avatar, nickname and a tag text. Construction inflates
 * view_user_item_style into this LinearLayout and then binds the three public view fields through
 * the generated UserItemStyleView_ViewBinding, so updateUserInfo only works after the constructor
 * finishes. The accessor pairs with the app_productRelease suffix read and replace those same
 * fields, and findCachedViewById keeps a separate id-to-view cache.
 */
package com.ixrivex.android.module.common.view.user;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;

import app.session.TagStyler;

import kotlin.jvm.JvmOverloads;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class UserItemStyleView extends LinearLayout {
    /**
     * Lazily created map from boxed view id to view, filled by findCachedViewById and emptied by
     * clearCachedViews.
     */
    private HashMap viewCache;
    @BindView(R.id.iv_avatar)
    @NotNull
    public AvatarView ivAvatar;
    @BindView(R.id.nickname)
    @NotNull
    public FakeBoldTextView nickname;
    @BindView(R.id.sex_voice_nick)
    @NotNull
    public TextView sexVoiceNick;

    /**
     * Every constructor ends here, and it rejects a null context or attrs before inflating.
     */
    @JvmOverloads
    public UserItemStyleView(@NotNull Context context, @NotNull AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(attrs, "attrs");
        initView();
    }

    private final void initView() {
        // Inflating with this as the root adds the layout's views as children, which must exist
        // before bind looks them up by id.
        inflate(getContext(), R.layout.view_user_item_style, this);
        ButterKnife.bind(this);
    }

    /**
     * Sets the nickname text, then passes userInfo to TagStyler for the tag text view and to the
     * avatar view; a null userInfo is passed on unchecked here.
     */
    public final void updateUserInfo(@Nullable String nick, @Nullable PersonInfo userInfo) {
        nickname.setText(nick);
        TagStyler.setBorderTag(sexVoiceNick, userInfo);
        ivAvatar.updateAvatar(userInfo);
    }

    @NotNull
    public final AvatarView getIvAvatar$app_productRelease() {
        return this.ivAvatar;
    }

    @NotNull
    public final FakeBoldTextView getNickname$app_productRelease() {
        return this.nickname;
    }

    @NotNull
    public final TextView getSexVoiceNick$app_productRelease() {
        return this.sexVoiceNick;
    }

    public final void setIvAvatar$app_productRelease(@NotNull AvatarView ivAvatar) {
        Intrinsics.checkParameterIsNotNull(ivAvatar, "<set-?>");
        this.ivAvatar = ivAvatar;
    }

    public final void setNickname$app_productRelease(@NotNull FakeBoldTextView nickname) {
        Intrinsics.checkParameterIsNotNull(nickname, "<set-?>");
        this.nickname = nickname;
    }

    public final void setSexVoiceNick$app_productRelease(@NotNull TextView sexVoiceNick) {
        Intrinsics.checkParameterIsNotNull(sexVoiceNick, "<set-?>");
        this.sexVoiceNick = sexVoiceNick;
    }

    public UserItemStyleView(Context context, AttributeSet attrs, int defStyleAttr, int mask, DefaultConstructorMarker marker) {
        // Bit 4 of mask marks defStyleAttr as omitted: mask 4 with any defStyleAttr becomes
        // this(context, attrs, 0).
        this(context, attrs, (mask & 4) != 0 ? 0 : defStyleAttr);
    }

    @JvmOverloads
    public UserItemStyleView(@NotNull Context context, @NotNull AttributeSet attrs) {
        this(context, attrs, 0, 4, (DefaultConstructorMarker)null);
    }

    // Looks up a view by id once and caches it
    public View findCachedViewById(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View)this.viewCache.get(Integer.valueOf(id));
        // A null result is stored too, but the next call treats that stored null as a miss and
        // searches again.
        if (view == null) {
            view = this.findViewById(id);
            this.viewCache.put(Integer.valueOf(id), view);
        }

        return view;
    }

    public void clearCachedViews() {
        if (this.viewCache != null) {
            this.viewCache.clear();
        }

    }
}
