/*
 * Shows a list of group previews, one row per GroupDetail, using the item_group_preview layout.
 * The base adapter asks createViewHolder for a ViewHolder for each inflated row, and the holder's
 * constructor binds its five view fields through ButterKnife. convert then passes each item to
 * updateData. updateData picks the row background and description from the activity code, shows
 * either the owner's avatar or a type icon, and fills in the online count and group name. Rows are
 * reused, so updateData sets every view on each call instead of relying on earlier state.
 */
package com.ixrivex.android.module.chat.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.android.module.match.view.GroupMatchButtonView;
import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class GroupPreviewAdapter extends com.ixrivex.android.module.common.adapter.BaseAdapter<GroupDetail, GroupPreviewAdapter.ViewHolder> {
    @Override
    protected void convert(@NotNull ViewHolder viewHolder, @NotNull GroupDetail groupDetail) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "helper");
        Intrinsics.checkParameterIsNotNull(groupDetail, "item");
        viewHolder.updateData(groupDetail);
    }

    /**
     * Passes the row layout to the base adapter; the view ids bound by the holder must exist in
     * it.
     */
    public GroupPreviewAdapter() {
        super(R.layout.item_group_preview);
    }

    /**
     * Wraps the inflated row in this adapter's own ViewHolder, so convert receives the type that
     * has the bound fields and updateData.
     */
    @Override
    @NotNull
    protected ViewHolder createViewHolder(@NotNull ViewGroup viewGroup, @NotNull View view, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        return new ViewHolder(view);
    }

        /**
         * Row holder whose view fields are filled by ButterKnife.bind in the constructor. They are
         * null until then, and each getter throws an uninitialized-property error rather than
         * return null.
         */
        public static final class ViewHolder extends BaseViewHolder {
        @BindView(R.id.iv_avatar)
        @NotNull
        public AvatarImageView ivAvatar;
        @BindView(R.id.iv_planet)
        @NotNull
        public ImageView ivPlanet;
        @BindView(R.id.tv_desc)
        @NotNull
        public TextView tvDesc;
        @BindView(R.id.tv_name)
        @NotNull
        public TextView tvName;
        @BindView(R.id.tv_online_num)
        @NotNull
        public TextView tvOnlineNum;

        /**
         * Binding happens at construction, so every holder's fields are set before convert can
         * reach updateData.
         */
        public ViewHolder(@NotNull View view) {
            super(view);
            Intrinsics.checkParameterIsNotNull(view, "view");
            ButterKnife.bind(this, view);
        }

        @NotNull
        public final AvatarImageView getIvAvatar() {
            AvatarImageView avatarImageView = this.ivAvatar;
            if (avatarImageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
            }
            return avatarImageView;
        }

        public final void setIvAvatar(@NotNull AvatarImageView avatarImageView) {
            Intrinsics.checkParameterIsNotNull(avatarImageView, "<set-?>");
            this.ivAvatar = avatarImageView;
        }

        @NotNull
        public final TextView getTvName() {
            TextView textView = this.tvName;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvName");
            }
            return textView;
        }

        public final void setTvName(@NotNull TextView textView) {
            Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
            this.tvName = textView;
        }

        @NotNull
        public final TextView getTvOnlineNum() {
            TextView textView = this.tvOnlineNum;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvOnlineNum");
            }
            return textView;
        }

        public final void setTvOnlineNum(@NotNull TextView textView) {
            Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
            this.tvOnlineNum = textView;
        }

        @NotNull
        public final ImageView getIvPlanet() {
            ImageView imageView = this.ivPlanet;
            if (imageView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
            }
            return imageView;
        }

        public final void setIvPlanet(@NotNull ImageView imageView) {
            Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
            this.ivPlanet = imageView;
        }

        @NotNull
        public final TextView getTvDesc() {
            TextView textView = this.tvDesc;
            if (textView == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
            }
            return textView;
        }

        public final void setTvDesc(@NotNull TextView textView) {
            Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
            this.tvDesc = textView;
        }

        /**
         * Works in three independent steps: activity look, owner or icon, then count and name.
         * Each choice sets both of its outcomes because a reused holder may still show the
         * previous item's values.
         */
        public final void updateData(@NotNull GroupDetail groupDetail) {
            Intrinsics.checkParameterIsNotNull(groupDetail, "item");
            int activity = groupDetail.getActivity();
            // Activity 2 and activity 3 each have their own background and text. Every other
            // value, including 0, falls to the hot chat look; for example, activity 5 gets
            // ic_group_preview_hot_chat and being_hot_chat.
            if (activity == 2) {
                itemView.setBackgroundResource(R.drawable.ic_group_preview_relay_sing);
                TextView textView = this.tvDesc;
                if (textView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                }
                textView.setText(R.string.being_relay_sing);
            } else if (activity != 3) {
                itemView.setBackgroundResource(R.drawable.ic_group_preview_hot_chat);
                TextView textView2 = this.tvDesc;
                if (textView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                }
                textView2.setText(R.string.being_hot_chat);
            } else {
                itemView.setBackgroundResource(R.drawable.ic_group_preview_dubbing);
                TextView textView3 = this.tvDesc;
                if (textView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvDesc");
                }
                textView3.setText(R.string.being_dubbing);
            }
            // Avatar and planet icon exclude each other. With an owner the avatar is shown and the
            // icon is GONE, and without one it is the reverse, so a row never shows both.
            if (groupDetail.getGroupOwner() != null) {
                AvatarImageView avatarImageView = this.ivAvatar;
                if (avatarImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
                }
                avatarImageView.setVisibility(View.VISIBLE);
                ImageView imageView = this.ivPlanet;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
                }
                imageView.setVisibility(View.GONE);
                AvatarImageView avatarImageView2 = this.ivAvatar;
                if (avatarImageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
                }
                avatarImageView2.setPersonInfo(groupDetail.getGroupOwner());
            } else {
                AvatarImageView avatarImageView3 = this.ivAvatar;
                if (avatarImageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
                }
                avatarImageView3.setVisibility(View.GONE);
                ImageView imageView2 = this.ivPlanet;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
                }
                imageView2.setVisibility(View.VISIBLE);
                // For a group without an owner, GroupMatchButtonView's companion picks the icon
                // from the whole GroupDetail.
                GroupMatchButtonView.Companion companion = GroupMatchButtonView.Companion;
                ImageView imageView3 = this.ivPlanet;
                if (imageView3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
                }
                companion.setTypeIconAlt(imageView3, groupDetail);
            }
            TextView textView4 = this.tvOnlineNum;
            if (textView4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("tvOnlineNum");
            }
            // The online count fills the argument of the person_count_param string; 12 online
            // users give that template with 12 in place of its argument.
            textView4.setText(ResourceUtils.formatString(R.string.person_count_param, new Object[]{Integer.valueOf(groupDetail.getOnLineNum())}));
            GroupInfo group = groupDetail.getGroup();
            // A missing GroupInfo blanks the name instead of leaving the name of a previously
            // bound item.
            if (group != null) {
                TextView textView5 = this.tvName;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvName");
                }
                textView5.setText(group.getName());
            } else {
                getTvName().setText("");
            }
        }
    }
}
