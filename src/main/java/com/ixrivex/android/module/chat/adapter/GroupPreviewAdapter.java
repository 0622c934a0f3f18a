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

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u000e\u0012\u0004\u0012\u00020\u0002\u0012\u0004\u0012\u00020\u00030\u0001:\u0001\u0010B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0002H\u0014J \u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0014\u00a8\u0006\u0011"}, d2 = {"Lcom/ixrivex/android/module/chat/adapter/GroupPreviewAdapter;", "Lcom/ixrivex/android/module/common/adapter/BaseAdapter;", "Lcom/ixrivex/android/model/bean/GroupDetail;", "Lcom/ixrivex/android/module/chat/adapter/GroupPreviewAdapter$ViewHolder;", "()V", "convert", "", "helper", "item", "onCreateCustomViewHolder", "parent", "Landroid/view/ViewGroup;", "itemView", "Landroid/view/View;", "viewType", "", "ViewHolder", "app_productRelease"})
public final class GroupPreviewAdapter extends com.ixrivex.android.module.common.adapter.BaseAdapter<GroupDetail, GroupPreviewAdapter.ViewHolder> {
    @Override
    protected void convert(@NotNull ViewHolder viewHolder, @NotNull GroupDetail groupDetail) {
        Intrinsics.checkParameterIsNotNull(viewHolder, "helper");
        Intrinsics.checkParameterIsNotNull(groupDetail, "item");
        viewHolder.updateData(groupDetail);
    }

    public GroupPreviewAdapter() {
        super(R.layout.item_group_preview);
    }

    @Override
    @NotNull
    protected ViewHolder onCreateCustomViewHolder(@NotNull ViewGroup viewGroup, @NotNull View view, int viewType) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "parent");
        Intrinsics.checkParameterIsNotNull(view, "itemView");
        return new ViewHolder(view);
    }

    @Metadata(mv = {1, 1, 15}, bv = {1, 0, 3}, k = 1, d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\0\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004J\u000e\u0010\u001d\u001a\u00020\u001e2\u0006\u0010\u001f\u001a\u00020 R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001e\u0010\u0017\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u0014\"\u0004\b\u0019\u0010\u0016R\u001e\u0010\u001a\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001b\u0010\u0014\"\u0004\b\u001c\u0010\u0016\u00a8\u0006!"}, d2 = {"Lcom/ixrivex/android/module/chat/adapter/GroupPreviewAdapter$ViewHolder;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "view", "Landroid/view/View;", "(Landroid/view/View;)V", "ivAvatar", "Lcom/ixrivex/android/module/common/view/image/AvatarImageView;", "getIvAvatar", "()Lcom/ixrivex/android/module/common/view/image/AvatarImageView;", "setIvAvatar", "(Lcom/ixrivex/android/module/common/view/image/AvatarImageView;)V", "ivPlanet", "Landroid/widget/ImageView;", "getIvPlanet", "()Landroid/widget/ImageView;", "setIvPlanet", "(Landroid/widget/ImageView;)V", "tvDesc", "Landroid/widget/TextView;", "getTvDesc", "()Landroid/widget/TextView;", "setTvDesc", "(Landroid/widget/TextView;)V", "tvName", "getTvName", "setTvName", "tvOnlineNum", "getTvOnlineNum", "setTvOnlineNum", "updateData", "", "item", "Lcom/ixrivex/android/model/bean/GroupDetail;", "app_productRelease"})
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

        public final void updateData(@NotNull GroupDetail groupDetail) {
            Intrinsics.checkParameterIsNotNull(groupDetail, "item");
            int activity = groupDetail.getActivity();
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
            if (groupDetail.getGroupOwner() != null) {
                AvatarImageView avatarImageView = this.ivAvatar;
                if (avatarImageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
                }
                avatarImageView.setVisibility(0);
                ImageView imageView = this.ivPlanet;
                if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
                }
                imageView.setVisibility(8);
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
                avatarImageView3.setVisibility(8);
                ImageView imageView2 = this.ivPlanet;
                if (imageView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("ivPlanet");
                }
                imageView2.setVisibility(0);
                GroupMatchButtonView.Companion companion = GroupMatchButtonView.companion;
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
            textView4.setText(ResourceUtils.formatString(R.string.person_count_param, new Object[]{Integer.valueOf(groupDetail.getOnLineNum())}));
            GroupInfo group = groupDetail.getGroup();
            if (group != null) {
                TextView textView5 = this.tvName;
                if (textView5 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tvName");
                }
                textView5.setText(group.getName());
            }
        }
    }
}
