package com.ixrivex.android.module.room.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.room.bean.RoomInvitation;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.NickSexVoiceView;
import com.ixrivex.awoo.R;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

@Metadata(bv = {1, 0, 3}, d1 = {"\u00000\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0004\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0002\u0018\u00002\u0010\u0012\u0004\u0012\u00020\u0002\u0012\u0006\u0012\u0004\u0018\u00010\u00030\u0001:\u0001\u0010B\u0005\u00a2\u0006\u0002\u0010\u0004J\u0018\u0010\u0005\u001a\u00020\u00062\u0006\u0010\u0007\u001a\u00020\u00032\u0006\u0010\b\u001a\u00020\u0002H\u0014J \u0010\t\u001a\u00020\u00032\u0006\u0010\n\u001a\u00020\u000b2\u0006\u0010\f\u001a\u00020\r2\u0006\u0010\u000e\u001a\u00020\u000fH\u0014\u00a8\u0006\u0011"}, d2 = {"Lcom/ixrivex/android/module/room/adapter/ChatRequestAdapter;", "Lcom/ixrivex/android/module/common/adapter/BaseAdapter;", "Lcom/ixrivex/android/model/http/room/bean/RoomInvitation;", "Lcom/ixrivex/android/module/room/adapter/ChatRequestAdapter$ViewHolder;", "()V", "convert", "", "helper", "item", "onCreateCustomViewHolder", "parent", "Landroid/view/ViewGroup;", "itemView", "Landroid/view/View;", "viewType", "", "ViewHolder", "app_productRelease"}, k = 1, mv = {1, 1, 15})
public final class ChatRequestAdapter extends BaseAdapter<RoomInvitation, ChatRequestAdapter.ViewHolder> {

  @Metadata(bv = {1, 0, 3}, d1 = {"\0:\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\b\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u000b\u0018\u00002\u00020\u0001B\r\u0012\u0006\u0010\u0002\u001a\u00020\u0003\u00a2\u0006\u0002\u0010\u0004R\u001e\u0010\u0005\u001a\u00020\u00068\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0007\u0010\b\"\u0004\b\t\u0010\nR\u001e\u0010\u000b\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\r\u0010\u000e\"\u0004\b\u000f\u0010\u0010R\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u001e\u0010\u0017\u001a\u00020\f8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0018\u0010\u000e\"\u0004\b\u0019\u0010\u0010R\u001e\u0010\u001a\u001a\u00020\u001b8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u001c\u0010\u001d\"\u0004\b\u001e\u0010\u001fR\u001e\u0010 \u001a\u00020!8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\"\u0010#\"\u0004\b$\u0010%R\u001e\u0010&\u001a\u00020!8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b'\u0010#\"\u0004\b(\u0010%R\u001e\u0010)\u001a\u00020!8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b*\u0010#\"\u0004\b+\u0010%\u00a8\u0006,"}, d2 = {"Lcom/ixrivex/android/module/room/adapter/ChatRequestAdapter$ViewHolder;", "Lcom/chad/library/adapter/base/BaseViewHolder;", "view", "Landroid/view/View;", "(Landroid/view/View;)V", "containerOption", "Landroid/view/ViewGroup;", "getContainerOption", "()Landroid/view/ViewGroup;", "setContainerOption", "(Landroid/view/ViewGroup;)V", "ivAccept", "Landroid/widget/ImageView;", "getIvAccept", "()Landroid/widget/ImageView;", "setIvAccept", "(Landroid/widget/ImageView;)V", "ivAvatar", "Lcom/ixrivex/android/module/common/view/image/AvatarView;", "getIvAvatar", "()Lcom/ixrivex/android/module/common/view/image/AvatarView;", "setIvAvatar", "(Lcom/ixrivex/android/module/common/view/image/AvatarView;)V", "ivRefuse", "getIvRefuse", "setIvRefuse", "nickSexVoiceView", "Lcom/ixrivex/android/module/common/view/text/NickSexVoiceView;", "getNickSexVoiceView", "()Lcom/ixrivex/android/module/common/view/text/NickSexVoiceView;", "setNickSexVoiceView", "(Lcom/ixrivex/android/module/common/view/text/NickSexVoiceView;)V", "tvFlashChat", "Landroid/widget/TextView;", "getTvFlashChat", "()Landroid/widget/TextView;", "setTvFlashChat", "(Landroid/widget/TextView;)V", "tvMsg", "getTvMsg", "setTvMsg", "tvRejected", "getTvRejected", "setTvRejected", "app_productRelease"}, k = 1, mv = {1, 1, 15})
  public static final class ViewHolder extends BaseViewHolder {
    @BindView(R.id.container_option)
    @NotNull
    public ViewGroup containerOption;
    @BindView(R.id.iv_accept)
    @NotNull
    public ImageView ivAccept;
    @BindView(R.id.iv_avatar)
    @NotNull
    public AvatarView ivAvatar;
    @BindView(R.id.iv_refuse)
    @NotNull
    public ImageView ivRefuse;
    @BindView(R.id.nick_sex_voice_view)
    @NotNull
    public NickSexVoiceView nickSexVoiceView;
    @BindView(R.id.tv_flash_chat)
    @NotNull
    public TextView tvFlashChat;
    @BindView(R.id.tv_msg)
    @NotNull
    public TextView tvMsg;
    @BindView(R.id.tv_rejected)
    @NotNull
    public TextView tvRejected;

    public ViewHolder(@NotNull View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

    @NotNull
    public final AvatarView getIvAvatar() {
      AvatarView avatarView = this.ivAvatar;
      if (avatarView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
      }
      return avatarView;
    }

    public final void setIvAvatar(@NotNull AvatarView view) {
      Intrinsics.checkParameterIsNotNull(view, "<set-?>");
      this.ivAvatar = view;
    }

    @NotNull
    public final NickSexVoiceView getNickSexVoiceView() {
      NickSexVoiceView social = this.nickSexVoiceView;
      if (social == null) {
        Intrinsics.throwUninitializedPropertyAccessException("nickSexVoiceView");
      }
      return social;
    }

    public final void setNickSexVoiceView(@NotNull NickSexVoiceView social) {
      Intrinsics.checkParameterIsNotNull(social, "<set-?>");
      this.nickSexVoiceView = social;
    }

    @NotNull
    public final TextView getTvMsg() {
      TextView textView = this.tvMsg;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvMsg");
      }
      return textView;
    }

    public final void setTvMsg(@NotNull TextView textView) {
      Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
      this.tvMsg = textView;
    }

    @NotNull
    public final TextView getTvFlashChat() {
      TextView textView = this.tvFlashChat;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvFlashChat");
      }
      return textView;
    }

    public final void setTvFlashChat(@NotNull TextView textView) {
      Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
      this.tvFlashChat = textView;
    }

    @NotNull
    public final ViewGroup getContainerOption() {
      ViewGroup viewGroup = this.containerOption;
      if (viewGroup == null) {
        Intrinsics.throwUninitializedPropertyAccessException("containerOption");
      }
      return viewGroup;
    }

    public final void setContainerOption(@NotNull ViewGroup viewGroup) {
      Intrinsics.checkParameterIsNotNull(viewGroup, "<set-?>");
      this.containerOption = viewGroup;
    }

    @NotNull
    public final ImageView getIvRefuse() {
      ImageView imageView = this.ivRefuse;
      if (imageView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ivRefuse");
      }
      return imageView;
    }

    public final void setIvRefuse(@NotNull ImageView imageView) {
      Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
      this.ivRefuse = imageView;
    }

    @NotNull
    public final ImageView getIvAccept() {
      ImageView imageView = this.ivAccept;
      if (imageView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ivAccept");
      }
      return imageView;
    }

    public final void setIvAccept(@NotNull ImageView imageView) {
      Intrinsics.checkParameterIsNotNull(imageView, "<set-?>");
      this.ivAccept = imageView;
    }

    @NotNull
    public final TextView getTvRejected() {
      TextView textView = this.tvRejected;
      if (textView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("tvRejected");
      }
      return textView;
    }

    public final void setTvRejected(@NotNull TextView textView) {
      Intrinsics.checkParameterIsNotNull(textView, "<set-?>");
      this.tvRejected = textView;
    }
  }

  public ChatRequestAdapter() {
    super(R.layout.item_chat_request);
  }

  @Override
  @NotNull
  protected ViewHolder onCreateCustomViewHolder(@NotNull ViewGroup parent, @NotNull View itemView, int viewType) {
    ViewHolder holder = new ViewHolder(itemView);
    holder.addOnClickListener(R.id.tv_flash_chat);
    holder.addOnClickListener(R.id.iv_refuse);
    holder.addOnClickListener(R.id.iv_accept);
    return holder;
  }

  @Override
  protected void convert(@NotNull ViewHolder helper, @NotNull RoomInvitation item) {
    helper.getIvAvatar().updateAvatar(item.getTargetInfo());
    helper.getNickSexVoiceView().setData(item.getTargetInfo());
    if (item.getCreator()) {
      helper.getTvMsg().setText(R.string.accepted_your_chat_request);
      helper.getTvFlashChat().setVisibility(0);
      helper.getContainerOption().setVisibility(8);
      helper.getTvRejected().setVisibility(8);
    } else {
      helper.getTvMsg().setText(R.string.request_to_chat_with_you);
      // Status 2 shows the flash-chat button, 3 the rejected label, any other the accept/refuse options.
      int status = item.getStatus();
      if (status != 2) {
        if (status != 3) {
          helper.getTvFlashChat().setVisibility(8);
          helper.getContainerOption().setVisibility(0);
          helper.getTvRejected().setVisibility(8);
        } else {
          helper.getTvFlashChat().setVisibility(8);
          helper.getContainerOption().setVisibility(8);
          helper.getTvRejected().setVisibility(0);
        }
      } else {
        helper.getTvFlashChat().setVisibility(0);
        helper.getContainerOption().setVisibility(8);
        helper.getTvRejected().setVisibility(8);
      }
    }
  }
}
