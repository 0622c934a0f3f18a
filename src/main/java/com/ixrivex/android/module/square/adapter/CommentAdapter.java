/*
 * Lists the comments under an article, each row drawn by a comment item view that receives the
 * adapter's owner id and article before it binds. The compact flag, fixed at construction, picks
 * the row style: compact colours the nickname, otherwise rows get a ripple background. While the
 * list is empty, the load-more footer stays until loadMoreEnd is called. Rows start their audio
 * when attached and stop it when recycled, and an optional listener is told of each attach.
 * Positions passed to listeners subtract the header count so they index the data list.
 */
package com.ixrivex.android.module.square.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.square.view.CommentItemView;
import com.ixrivex.awoo.R;

public class CommentAdapter extends BaseAdapter<CommentInfo, BaseViewHolder>
    implements View.OnClickListener {

  private final boolean compact;
  private String commentOwnerId;

  private ArticleInfo article;
  /**
   * Set false by loadMoreEnd and never set back to true anywhere in this class.
   */
  private boolean loadMoreEmptyVisible = true;

  public void setArticleInfo(ArticleInfo info) {
    this.article = info;
  }

  public CommentAdapter() {
    this(false);
  }

  @Override
  public int getLoadMoreViewCount() {
    int count = super.getLoadMoreViewCount();
    // Keep the load-more view while the list is still empty, until loading has ended
    if (count == 0
        && mData.size() == 0
        && loadMoreEmptyVisible
        && isLoadMoreEnable()) {
      return 1;
    }
    return count;
  }

  @Override
  public void loadMoreEnd(boolean gone) {
    // Cleared before super, so getLoadMoreViewCount already falls back to the base count if it is
    // queried during the base call.
    loadMoreEmptyVisible = false;
    super.loadMoreEnd(gone);
  }

  @Override
  public void onClick(View v) {
    // The clicked view's tag must hold its adapter position as an Integer. Subtracting headers
    // gives the data index, e.g. tag 3 with one header yields item 2.
    if (v.getId() == R.id.comment_text && getOnItemChildClickListener() != null) {
      getOnItemChildClickListener()
          .onItemChildClick(this, v, (Integer) v.getTag() - getHeaderLayoutCount());
    }
  }

  public CommentAdapter(boolean compact) {
    super(R.layout.item_comment);
    this.compact = compact;
  }

  public void setCommentOwnerId(String commentOwnerId) {
    this.commentOwnerId = commentOwnerId;
  }

  @Override
  protected BaseViewHolder createViewHolder(
      @NonNull ViewGroup parent, @NonNull View view, int viewType) {
    ViewHolder holder = new ViewHolder(view);
    // Both branches run once per holder at creation, not on each bind.
    if (compact) {
      holder.commentItemView.applyNicknameColor();
    } else {
      holder.itemView.setBackgroundResource(R.drawable.ripple_white_bg);
    }
    return holder;
  }

  @Override
  protected void convert(@NonNull BaseViewHolder helper, final CommentInfo item) {
    ViewHolder vh = (ViewHolder) helper;
    // The divider shows on every row except the last data row. With 5 items and one header, the
    // row at layout position 5 gives 5 - 1 = 4, which equals size - 1, so its line is hidden.
    vh.setGone(
            R.id.line_view, vh.getLayoutPosition() - getHeaderLayoutCount() != mData.size() - 1)
        .addOnClickListener(R.id.avatar)
        .addOnClickListener(R.id.action);

    // Owner id and article are handed over before bindComment, so the view has them when it binds.
    // It also receives the whole data list.
    vh.commentItemView.setCommentOwnerId(commentOwnerId);
    vh.commentItemView.setArticleInfo(article);
    vh.commentItemView.bindComment(item, getData());
  }

  /**
   * Told when a comment row comes back on screen and its audio listener is attached again.
   */
  public interface OnItemAudioPlayListener {
    void onItemAudioPlay(BaseViewHolder viewHolder, int position);
  }

  private OnItemAudioPlayListener onItemAudioPlayListener;

  public void setOnItemAudioPlayListener(OnItemAudioPlayListener listener) {
    this.onItemAudioPlayListener = listener;
  }

  @Override
  public void onViewAttachedToWindow(@NonNull BaseViewHolder holder) {
    super.onViewAttachedToWindow(holder);
    // The counterpart of onViewRecycled: a row back on screen follows the player again.
    if (holder instanceof ViewHolder) {
      ((ViewHolder) holder).commentItemView.startAudio();
      if (onItemAudioPlayListener != null) {
        // The position passed subtracts headers, matching the data index.
        onItemAudioPlayListener.onItemAudioPlay(holder, holder.getLayoutPosition() - getHeaderLayoutCount());
      }
    }
  }

  @Override
  public void onViewRecycled(@NonNull BaseViewHolder holder) {
    // Stopping here pairs with startAudio on attach, so a reused holder does not keep the old
    // comment's audio running.
    super.onViewRecycled(holder);
    if (holder instanceof ViewHolder) {
      ((ViewHolder) holder).commentItemView.stopAudio();
    }
  }

  /**
   * ButterKnife.bind fills commentItemView once per holder; createViewHolder and convert rely on
   * it being set.
   */
  public static class ViewHolder extends BaseViewHolder {

    @BindView(R.id.comment_item_view)
    public CommentItemView commentItemView;

    ViewHolder(View itemView) {
      super(itemView);
      ButterKnife.bind(this, itemView);
    }
  }
}
