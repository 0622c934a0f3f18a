/*
 * Binds a user's articles into list rows: for each ArticleInfo it fills the row's time, text, like
 * and comment counts, media, share button and an optional visibility badge. It also keeps each
 * item's expanded or collapsed text state in a SparseArray keyed by data position. The adapter is
 * itself the click listener for the like area and the article text. A like click flips the article
 * locally, redraws the row and sends a like or cancel through InteractionHelper, while a text
 * click opens the topic detail screen. remove and setNewData keep the state map aligned with item
 * positions.
 */
package com.ixrivex.android.module.user.adapter;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.module.common.adapter.BaseAdapter;
import com.ixrivex.android.module.square.activity.TopicDetailActivity;
import com.ixrivex.android.module.square.view.ArticleMediaView;
import com.ixrivex.android.widget.expandable.ExpandableTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.ClickSpanTouchListener;

import app.core.base.aspect.annotation.SingleClick;
import app.init.Internal;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.util2.AnimationUtils2;
import app.util2.ViewUtils;

import java.util.List;

public class UserArticleAdapter extends BaseAdapter<ArticleInfo, UserArticleAdapter.ViewHolder> implements View.OnClickListener {
    /**
     * When false, the badge is hidden on every row whatever the article's getFriendRead value.
     */
    private final boolean showVisibleToFriend;
    /**
     * Keyed by data position (layout position minus header count) and handed to
     * ExpandableTextView.bindData, so a recycled row shows its own item's expanded or collapsed
     * state.
     */
    private SparseArray<ExpandableTextView.CollapseStatus> expandedStates = new SparseArray<>();

    public UserArticleAdapter(boolean showVisibleToFriend) {
        super(R.layout.item_user_article);
        this.showVisibleToFriend = showVisibleToFriend;
    }

    @SingleClick(500L)
    @Internal
    private void clickLike(final View view) {
        // A click that ViewUtils judges too fast is dropped before any state changes; the login
        // check comes after it.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view}, this, 125, 500L)){
            return;
        }
        if (!LoginUtils.checkAndPromptPermission()){
            return;
        }

        // The like view's tag was set to its ViewHolder in convert, so the holder and its current
        // article come from there.
        UserArticleAdapter.ViewHolder holder = (ViewHolder) view.getTag();
        final ArticleInfo article = holder.article;
        // Local articles are left as they are: no toggle, no redraw, no request.
        if (article.isLocal()){
            return;
        }
        //update local
        article.updateLike(!article.isLike());
        //update ui
        holder.ivLike.setSelected(article.isLike());

        // The like count is redrawn from the stats after the toggle; if there are no stats, the
        // old count text stays.
        ArticleStat articleStat = article.getArticleStat();
        if (articleStat != null){
            holder.tvLike.setText(articleStat.getPraiseStr());
        }

        // Any running animation is cleared first, so a like starts a fresh scale-in and an unlike
        // leaves the icon still.
        holder.ivLike.clearAnimation();
        // Branches on the state after the toggle: a like sends the whole article, a cancel sends
        // only its id.
        if (article.isLike()){
            InteractionHelper.likeArticle(article);
            holder.ivLike.startAnimation(AnimationUtils2.createScaleInAnimation());
        } else {
            InteractionHelper.cancelLike(article.getId());
        }
    }

    // Removes the state at the position and shifts the keys after it down by one via reflection
    private void removeExpandedState(int position) {
        // Hit case, e.g. keys {1,3,5} and position 3: i is 1, key 5 becomes 4, then removeAt(1)
        // leaves {1,4}.
        int i = expandedStates.indexOfKey(position);
        if (i > -1) {
            // Keys are edited in place through SparseArray's private mKeys array. Only keys after
            // i are lowered, and each of them exceeds the removed key, so the array stays sorted
            // and unique.
            int[] mKeys = ReflectUtils.reflect(expandedStates).field("mKeys").get();
            int N = expandedStates.size();
            if (mKeys != null && N > 0 && i < N) {
                for (int remap = i + 1; remap < N; ++remap) {
                    mKeys[remap]--;
                }
            }
            expandedStates.removeAt(i);
            N = expandedStates.size();
        } else {
            // No state at the position: keys after it still drop by one to follow their items.
            int N = expandedStates.size();
            // Miss case, e.g. keys {1,3,5} and position 2: every key above 2 drops by one, giving
            // {1,2,4}; no key equals 2, so no duplicate can appear.
            int[] mKeys = ReflectUtils.reflect(expandedStates).field("mKeys").get();
            if (mKeys != null) {
                for (int remap = 0; remap < N; ++remap) {
                    if (mKeys[remap] > position) {
                        mKeys[remap]--;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        // The two branches read tags of different kinds: like's tag is the ViewHolder, while
        // expandable_text's tag is its row's data position, both set in convert.
        int id = view.getId();
        if (id == R.id.like) {
            clickLike(view);
        } else if (id == R.id.expandable_text) {
            // getItem may return null. Only an article with topic info opens TopicDetailActivity,
            // with the topic stored under the key "Topic".
            ArticleInfo articleInfo = this.getItem( (int) view.getTag());
            if (articleInfo != null && articleInfo.getTopicInfo() != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("Topic", articleInfo.getTopicInfo());
                ActivityUtils.startActivity(bundle, ViewUtils.getActivityOrTop(view.getContext()), TopicDetailActivity.class);
            }
        }
    }

    @Override
    public void remove(int position) {
        // super removes the item first. Any exception from the reflective state shift is printed
        // and swallowed, so the removal still stands.
        super.remove(position);
        try {
            removeExpandedState(position);
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void setNewData(@Nullable List<ArticleInfo> data) {
        super.setNewData(data);
        // After a full replacement no old position maps to the new items, so every saved state is
        // dropped.
        expandedStates.clear();
    }

    @Override
    protected ViewHolder createViewHolder(@NonNull ViewGroup parent, @NonNull View view, int viewType) {
        return new UserArticleAdapter.ViewHolder(view);
    }

    @Override
    protected void convert(UserArticleAdapter.ViewHolder holder, ArticleInfo item) {
        holder.article = item;
        // Header rows are subtracted so the value matches the data index used by expandedStates
        // and getItem; e.g. layout position 3 with one header gives 2.
        int position = holder.getLayoutPosition() - getHeaderLayoutCount();

        // These three child views report clicks through the base adapter's child-click handling,
        // not through this class's onClick.
        holder.addOnClickListener(R.id.action);
        holder.addOnClickListener(R.id.flash_chat);
        holder.addOnClickListener(R.id.btn_share);
        holder.expandableText.setTag(position);

        // bindData receives the shared state map and this row's position, so it reads and stores
        // the expanded state per item.
        holder.expandableTextView.bindData(item.getSpanText(holder.expandableText,this),expandedStates,position);
        ClickSpanTouchListener.install(holder.expandableText);

        if (this.showVisibleToFriend) {
            // friendRead 3 shows the only-friend-visible label and icon, 2 shows the
            // gone-to-friend label, and any other value hides the badge.
            if (item.getFriendRead() == 3) {
                holder.tvVisibleToFriend.setVisibility(View.VISIBLE);
                holder.tvVisibleToFriend.setText(R.string.only_friend_visible);
                holder.tvVisibleToFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_only_friend_visible, 0, 0, 0);
            } else if (item.getFriendRead() == 2) {
                holder.tvVisibleToFriend.setVisibility(View.VISIBLE);
                holder.tvVisibleToFriend.setText(R.string.gone_to_friend);
                holder.tvVisibleToFriend.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_visible_to_friend_light_gray, 0, 0, 0);
            } else {
                holder.tvVisibleToFriend.setVisibility(View.GONE);
            }
        } else {
            holder.tvVisibleToFriend.setVisibility(View.GONE);
        }

        holder.like.setOnClickListener(this);

        // The tag is set again on every bind because recycled holders receive new articles, and
        // clickLike reads the article through this tag.
        holder.like.setTag(holder);

        holder.ivLike.setSelected(item.isLike());

        ArticleStat articleStat = item.getArticleStat();
        // Without stats, the comment and like texts are not touched.
        if (articleStat != null){
            holder.tvComment.setText(articleStat.getCommentStr());
            holder.tvLike.setText(articleStat.getPraiseStr());
        }
        holder.btnShare.setVisibility(item.showShare() ? View.VISIBLE : View.GONE);

        holder.time.setText(item.getFriendlyTime());
        holder.mediaContainer.setupMediaView(item);
    }

    /**
     * ButterKnife.bind fills the annotated fields in the constructor. article is set on each
     * convert and read back by clickLike.
     */
    static class ViewHolder extends BaseViewHolder {
        @BindView(butterknife.R.id.time)
        TextView time;
        @BindView(R.id.action)
        ImageView action;
        @BindView(R.id.expandable_text)
        TextView expandableText;
        @BindView(R.id.expand_collapse)
        ImageButton expandCollapse;
        @BindView(R.id.expandable_text_view)
        ExpandableTextView expandableTextView;
        @BindView(R.id.media_container)
        ArticleMediaView mediaContainer;
        @BindView(R.id.like)
        View like;
        @BindView(R.id.iv_like)
        ImageView ivLike;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.tv_comment)
        TextView tvComment;
        @BindView(R.id.btn_share)
        View btnShare;
        @BindView(R.id.flash_chat)
        TextView flashChat;
        @BindView(R.id.tv_visible_to_friend)
        TextView tvVisibleToFriend;
        ArticleInfo article;

        ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // flashChat is hidden once at creation. convert never shows it again, although it
            // still registers the view's click.
            flashChat.setVisibility(View.GONE);
        }
    }
}
