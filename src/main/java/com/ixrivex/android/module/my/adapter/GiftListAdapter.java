/*
 * Fills one row of the item_gift_list layout from each CharmDetail record. A row shows the gift's
 * icon, name and charm value, the record's date and nickname, and the sending user's avatar. The
 * ViewHolder constructor has ButterKnife fill its six view fields. convert then reads those fields
 * back through getters that throw if a field is still null. When a record has no gift, convert
 * resets the three gift views. The avatar is set only when a sender is present.
 */
package com.ixrivex.android.module.my.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.charm.bean.CharmDetail;
import com.ixrivex.android.model.http.gift.bean.GiftInfo;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;
import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.annotations.NotNull;

public final class GiftListAdapter extends BaseAdapter<CharmDetail,GiftListAdapter.ViewHolder > {
    public GiftListAdapter(){
        // Every row is inflated from this single layout, so each id bound in the ViewHolder must
        // exist in it.
        super(R.layout.item_gift_list);
    }

    @Override
    protected void convert(@NotNull ViewHolder helper, @NotNull CharmDetail item) {
        GiftInfo giftDb = item.getGiftDb();
        // Icon, name and charm value come from the gift record; with a null gift those views are
        // cleared.
        if (giftDb != null) {
            ImageLoader.loadPlainString(helper.getIvSrc(), giftDb.getIconUrl());

            helper.getTvName().setText(giftDb.getName());

            // The charm number is passed as the format argument of the plus_param string resource
            // through ResourceUtils.formatString.
            helper.getTvCharmValue().setText(ResourceUtils.formatString(R.string.plus_param, giftDb.getCharmNum()));
        } else {
            // Clearing matters because holders are reused. Without it, a record with no gift would
            // still show the previous record's icon, name and charm value.
            helper.getIvSrc().setImageDrawable(null);
            helper.getTvName().setText("");
            helper.getTvCharmValue().setText("");
        }

        // The date comes from the item itself, so it is set whether or not the gift is present.
        helper.getTvTime().setText(item.getDateStr());

        // The nickname is read from the record itself, not from the sender's PersonInfo below.
        helper.getTvNickname().setText(item.getNickname());

        PersonInfo sendUserView = item.getSendUserView();
        // AvatarImageView is given the whole PersonInfo rather than an image URL. With a null
        // sender, the avatar view is not touched at all.
        if (sendUserView != null) {
            helper.getIvAvatar().setPersonInfo(sendUserView);
        }
    }

    // Views are bound by ButterKnife in the constructor; the getters throw if a view was never bound.
    public static final class ViewHolder  extends BaseViewHolder {
        /**
         * Each field starts null and is filled by ButterKnife.bind in the constructor. That call
         * fails if an id is missing from the row layout.
         */
        @BindView(R.id.iv_src)
        public  ImageView ivSrc;

        @BindView(R.id.tv_name)
        public  TextView tvName;

        @BindView(R.id.tv_time)
        public  TextView tvTime;

        @BindView(R.id.iv_avatar)
        public  AvatarImageView ivAvatar;

        @BindView(R.id.tv_nickname)
        public  TextView tvNickname;

        @BindView(R.id.tv_charm_value)
        public  TextView tvCharmValue;

        /**
         * Binding here, right after the base holder is built, means the fields are set before
         * convert first reads them.
         */
        public ViewHolder(@NotNull View view) {
            super(view);
            ButterKnife.bind(this,view);
        }

        /**
         * All six getters share this check. A field that is still null, for example after unbind,
         * raises Kotlin's UninitializedPropertyAccessException naming the field, instead of
         * returning null.
         */
        @NotNull
        public final ImageView getIvSrc() {
            ImageView ivSrc = this.ivSrc;
            if (ivSrc == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivSrc");
            }

            return ivSrc;
        }

        /**
         * The setters reject null through checkParameterIsNotNull, which throws. A field can only
         * be nulled by writing it directly, as the binding's unbind does.
         */
        public final void setIvSrc(@NotNull ImageView ivSrc) {
            Intrinsics.checkParameterIsNotNull(ivSrc, "<set-?>");
            this.ivSrc = ivSrc;
        }

        @NotNull
        public final TextView getTvName() {
            TextView tvName = this.tvName;
            if (tvName == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvName");
            }

            return tvName;
        }

        public final void setTvName(@NotNull TextView tvName) {
            Intrinsics.checkParameterIsNotNull(tvName, "<set-?>");
            this.tvName = tvName;
        }

        @NotNull
        public final TextView getTvTime() {
            TextView tvTime = this.tvTime;
            if (tvTime == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvTime");
            }

            return tvTime;
        }

        public final void setTvTime(@NotNull TextView tvTime) {
            Intrinsics.checkParameterIsNotNull(tvTime, "<set-?>");
            this.tvTime = tvTime;
        }

        @NotNull
        public final AvatarImageView getIvAvatar() {
            AvatarImageView ivAvatar = this.ivAvatar;
            if (ivAvatar == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
            }

            return ivAvatar;
        }

        public final void setIvAvatar(@NotNull AvatarImageView ivAvatar) {
            Intrinsics.checkParameterIsNotNull(ivAvatar, "<set-?>");
            this.ivAvatar = ivAvatar;
        }

        @NotNull
        public final TextView getTvNickname() {
            TextView tvNickname = this.tvNickname;
            if (tvNickname == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvNickname");
            }

            return tvNickname;
        }

        public final void setTvNickname(@NotNull TextView tvNickname) {
            Intrinsics.checkParameterIsNotNull(tvNickname, "<set-?>");
            this.tvNickname = tvNickname;
        }

        /**
         * Read in both branches of convert, so a missing charm-value view makes every row fail,
         * not only rows that have a gift.
         */
        @NotNull
        public final TextView getTvCharmValue() {
            TextView tvCharmValue = this.tvCharmValue;
            if (tvCharmValue == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvCharmValue");
            }

            return tvCharmValue;
        }

        public final void setTvCharmValue(@NotNull TextView tvCharmValue) {
            Intrinsics.checkParameterIsNotNull(tvCharmValue, "<set-?>");
            this.tvCharmValue = tvCharmValue;
        }
    }
}
