/*
 * Renders a list of RoomInvitation items as chat request rows from the item_chat_request layout.
 * Each row's ViewHolder binds its views through ButterKnife when constructed and exposes them
 * through getters that throw if a field is null. createViewHolder registers the flash chat, refuse
 * and accept views for child clicks. convert fills in the avatar and nickname from the
 * invitation's target info. It then uses the item's creator flag and status to pick which one of
 * the three action widgets is visible.
 */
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

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ChatRequestAdapter extends BaseAdapter<RoomInvitation, ChatRequestAdapter.ViewHolder> {

  /**
   * Fields are public so that ChatRequestAdapter$ViewHolder_ViewBinding can assign them directly,
   * while the getters add the null check.
   */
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
      // Binding right after super means every field is set before convert reads it, and a missing
      // view throws at creation time instead.
      ButterKnife.bind(this, view);
    }

    /**
     * Throws UninitializedPropertyAccessException naming ivAvatar when the field is null. The
     * other getters follow the same pattern for their own fields.
     */
    @NotNull
    public final AvatarView getIvAvatar() {
      AvatarView avatarView = this.ivAvatar;
      if (avatarView == null) {
        Intrinsics.throwUninitializedPropertyAccessException("ivAvatar");
      }
      return avatarView;
    }

    /**
     * Rejects null with an exception, keeping the non-null contract that the getters rely on; the
     * other setters do the same.
     */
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

  /**
   * Every row uses the same layout, so the adapter has a single view type.
   */
  public ChatRequestAdapter() {
    super(R.layout.item_chat_request);
  }

  @Override
  @NotNull
  protected ViewHolder createViewHolder(@NotNull ViewGroup parent, @NotNull View itemView, int viewType) {
    ViewHolder holder = new ViewHolder(itemView);
    // With these ids registered, taps on the three action views go to the adapter's child-click
    // listener instead of counting as a tap on the whole row.
    holder.addOnClickListener(R.id.tv_flash_chat);
    holder.addOnClickListener(R.id.iv_refuse);
    holder.addOnClickListener(R.id.iv_accept);
    return holder;
  }

  @Override
  protected void convert(@NotNull ViewHolder helper, @NotNull RoomInvitation item) {
    // Avatar and nickname are filled in the same way for every item, so only the message and the
    // action widgets depend on the creator flag.
    helper.getIvAvatar().updateAvatar(item.getTargetInfo());
    helper.getNickSexVoiceView().setData(item.getTargetInfo());
    // A set creator flag overrides status. For example, a creator item with status 3 still shows
    // flash chat and not the rejected label.
    if (item.getCreator()) {
      helper.getTvMsg().setText(R.string.accepted_your_chat_request);
      helper.getTvFlashChat().setVisibility(View.VISIBLE);
      helper.getContainerOption().setVisibility(View.GONE);
      helper.getTvRejected().setVisibility(View.GONE);
    } else {
      helper.getTvMsg().setText(R.string.request_to_chat_with_you);
      // Status 2 shows the flash-chat button, 3 the rejected label, any other the accept/refuse options.
      int status = item.getStatus();
      if (status != 2) {
        if (status != 3) {
          // Every branch sets all three visibilities because holders are reused across rows, and
          // skipping one would leave a previous row's state showing.
          helper.getTvFlashChat().setVisibility(View.GONE);
          helper.getContainerOption().setVisibility(View.VISIBLE);
          helper.getTvRejected().setVisibility(View.GONE);
        } else {
          helper.getTvFlashChat().setVisibility(View.GONE);
          helper.getContainerOption().setVisibility(View.GONE);
          helper.getTvRejected().setVisibility(View.VISIBLE);
        }
      } else {
        helper.getTvFlashChat().setVisibility(View.VISIBLE);
        helper.getContainerOption().setVisibility(View.GONE);
        helper.getTvRejected().setVisibility(View.GONE);
      }
    }
  }
}
