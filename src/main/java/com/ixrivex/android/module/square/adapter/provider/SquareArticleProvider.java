/*
 * Binds ArticleInfo rows of a list to the item_square_article layout and handles taps on their
 * like button and body text. convert fully binds the author, expandable body, like and comment
 * counters, send state or time, share button, up to two hot comments and the media. convertPayload
 * refreshes only the part named by a Payload key. A like tap updates the article and the row
 * before calling InteractionHelper, while a body-text tap goes to the adapter's item child click
 * listener. Each body's collapse state lives in expandStates, keyed by adapter position, so
 * callers must shift or clear it as rows are removed or reloaded.
 */
package com.ixrivex.android.module.square.adapter.provider;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ReflectUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.ArticleStat;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.square.view.ArticleMediaView;
import com.ixrivex.android.module.square.view.ArticleUserInfoView;
import com.ixrivex.android.widget.expandable.ExpandableTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.ClickSpanTouchListener;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.annotation.timed.Timeout;
import app.init.Internal;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.util2.ResourceUtils;
import app.util2.AnimationUtils2;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;
import app.core.main.ui.chat.emoticon.text.EmojiInserter;
import com.ixrivex.android.module.chat.provider.MessageItemProvider;

import java.util.List;

public class SquareArticleProvider extends MessageItemProvider<ArticleInfo, SquareArticleProvider.ViewHolder> implements View.OnClickListener {
    /**
     * Keys passed as payloads to convertPayload; each one selects which part of a row is refreshed
     * without a full rebind.
     */
    public interface Payload {
        String LIKE = "Like";
        String COMMENT = "Comment";
        String HOT_COMMENT_AND_COUNT = "HotCommentAndCount";
        String NICK = "Nick";
    }
    /**
     * Collapse state per adapter position, handed to ExpandableTextView.bindData so a body keeps
     * its state when its row is rebound.
     */
    private SparseArray<ExpandableTextView.CollapseStatus> expandStates = new SparseArray<>();


    //我们需要移除[避免新的pos变为expand]
    private void removeExpandState(int position) {
        // Keys are adapter positions. When a row is removed, each later key moves down by one so
        // the saved state follows its row. Example: keys {2,5,7}, remove 5: index is 1, key 7
        // becomes 6, then removeAt(1) leaves {2,6}. If the position has no entry, later keys are
        // still shifted.
        int index = this.expandStates.indexOfKey(position);
        // first is the index of the first key above position. It is the slot right after the found
        // key, or, when position is absent, it is found by scanning the ascending keys. Example:
        // keys {2,7} with position 5 give first = 1.
        int first = index + 1;
        if (index < 0) {
            first = 0;
            while (first < this.expandStates.size() && this.expandStates.keyAt(first) < position) {
                first++;
            }
        }
        {
            { // 将被移除位置之后的所有 key 减一
                // SparseArray offers no public way to change a key, so its key array is read by
                // reflection and edited in place. Decrementing every key from first onward keeps
                // the keys ascending and distinct.
                int[] mKeys = ReflectUtils.reflect(this.expandStates).field("mKeys").get();
                int size = this.expandStates.size();
                if (mKeys != null && size > 0 && index < size) {
                    for (int i = first; i < size; i++) {
                        mKeys[i]--;
                    }
                }
            }
            if (index > -1) {
                this.expandStates.removeAt(index);
                this.expandStates.size();
            }
        }
    }

    @Timeout(500)
    @Internal
    private void clickLike(View v) {
        // Drops repeat taps on the same view that arrive within 500 ms.
        if (ViewUtils.isFastClickByTargetLong(new Object[]{v}, this, 206, 500L/*0.5s*/)) {
            return;
        }
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        // The tag is the holder set in convert or convertPayload, and convert filled its article
        // field.
        ViewHolder vh = (ViewHolder) v.getTag();
        ArticleInfo article = vh.article;

        if (article.isLocal()) {
            //说说是本地的 不允许操作
            return;
        }

        //赞或取消赞
        boolean isLike = !article.isLike();
        // The row is updated before the request is sent, so the icon and counter change at once;
        // the counter text is read only after updateLike has run.
        article.updateLike(isLike);
        vh.ivLike.setSelected(article.isLike());


        ArticleStat count = article.getArticleStat();
        if (count != null) {
            vh.tvLike.setText(count.getPraiseStr());
        }
        // Stops a scale animation still running from an earlier tap; a new one starts only when
        // the result is a like.
        vh.ivLike.clearAnimation();
        if (article.isLike()) {
            InteractionHelper.likeArticle(article);
            vh.ivLike.startAnimation(AnimationUtils2.createScaleInAnimation());
        } else {
            InteractionHelper.cancelLike(article.getId());
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The tag here is the Integer position set in convert, passed on as the clicked item
            // position.
            case R.id.expandable_text:
                if (adapter.getOnItemChildClickListener() != null) {
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, ((Integer) v.getTag()).intValue());
                }
                break;
            case R.id.like:
                clickLike(v);
                break;
        }

    }
    @Override
    public ViewHolder onCreateViewHolder(View itemView) {
        ViewHolder vh = new ViewHolder(itemView);
        // These ids go to the adapter's item child click listener; like and expandable_text are
        // wired to this provider's onClick in convert instead.
        vh
                .addOnClickListener(R.id.comment)
                .addOnClickListener(R.id.btn_share)
                .addOnClickListener(R.id.flash_chat)
                .addOnClickListener(R.id.tv_send_status)
                .addOnClickListener(R.id.tv_view_more_comment)
        ;

        return vh;
    }


    //重要 增量更新(优化点赞和评论的数字更新任务)
    @Override
    public void convertPayload(ViewHolder vh, ArticleInfo data, int position, Object payload) {
        // Each payload touches only its own views, and an unknown payload changes nothing. LIKE
        // also re-attaches the click listener and holder tag, as convert does.
        if (Payload.LIKE.equals(payload)) {
            vh.like.setOnClickListener(this);
            vh.like.setTag(vh);

            vh.ivLike.setSelected(data.isLike());

            ArticleStat count = data.getArticleStat();
            if (count != null) {
                vh.tvLike.setText(count.getPraiseStr());
            }
        } else if (Payload.COMMENT.equals(payload)) {
            ArticleStat count = data.getArticleStat();
            if (count != null) {
                vh.tvComment.setText(count.getCommentStr());
            }
        } else if (Payload.HOT_COMMENT_AND_COUNT.equals(payload)) {
            ArticleStat count = data.getArticleStat();
            if (count != null) {
                vh.tvComment.setText(count.getCommentStr());
            }
            bindHotComments(vh, data);
        } else if (Payload.NICK.equals(payload)) {
            vh.userInfoView.bindNickname(data);
        }
    }

    //重要
    @Override
    public void convert(ViewHolder vh, ArticleInfo data, int position) {
        ViewHolder holder = vh;
        holder.article = data;
        // Stored for clickLike, which reads the article back through the holder tag.
        holder.position = position;
        //用户信息
        holder.userInfoView.setData(data);

        // Position tag read back in onClick when the body text is tapped.
        holder.expandableText.setTag(position);
        //说说的正文
        ExpandableTextView expandableTextView = holder.expandableTextView;

        // Passing expandStates with the position lets the view look up and record this row's
        // collapse state, which is why removed rows must shift the keys.
        expandableTextView.bindData(data.getSpanText(holder.expandableText, this), expandStates, position);
        ClickSpanTouchListener.install(holder.expandableText);

        //我们自己的点赞按钮
        holder.like.setOnClickListener(this);
        holder.like.setTag(holder);

        holder.ivLike.setSelected(data.isLike());

        //发送状态和时间
        bindTimeOrStatus(data, holder.tvTime, holder.tvSendStatus);


        ArticleStat aCount = data.getArticleStat();
        if (aCount != null) {
            holder.tvComment.setText(aCount.getCommentStr());
            holder.tvLike.setText(aCount.getPraiseStr());
        }

        if (data.showShare()) {
            holder.btnShare.setVisibility(View.VISIBLE);
        } else {
            holder.btnShare.setVisibility(View.GONE);
        }

        bindHotComments(holder, data);

        //图片视频
        holder.mediaContainer.setupMediaView(data);
    }

    private void bindTimeOrStatus(ArticleInfo data, TextView tvTime, TextView tvSendStatus) {
        // A local article shows its send state instead of a time. Status 2 shows a resend prompt
        // in the accent color, and any other status shows the sending text in the sub text color.
        if (data.isLocal()) {
            tvSendStatus.setVisibility(View.VISIBLE);
            tvTime.setVisibility(View.GONE);

            // 2: 发送失败
            if (data.getSendStatus() == 2) {
                tvSendStatus.setText(R.string.click_resend);
                tvSendStatus.setTextColor(ResourceUtils.getAccentColor());
            } else {
                tvSendStatus.setText(R.string.article_sending);
                tvSendStatus.setTextColor(ResourceUtils.getColor(R.color.text_sub_color));
            }

        } else {
            tvSendStatus.setVisibility(View.GONE);
            tvTime.setVisibility(View.VISIBLE);
            tvTime.setText(data.getFriendlyTime());
        }
    }

    /**
     * Shows at most the first two hot comments, and with none the whole comment block is hidden.
     * Example: three comments fill tvComment1 and tvComment2 and the third is not shown; a single
     * comment hides tvComment2.
     */
    private void bindHotComments(ViewHolder vh, ArticleInfo data) {
        List<CommentInfo> comments = data.getHotcomments();
        if (CollectionUtils.isEmpty(comments)) {
            vh.commentParentView.setVisibility(View.GONE);
        } else {
            vh.commentParentView.setVisibility(View.VISIBLE);
            vh.tvComment1.setText(buildCommentText(vh.tvComment1, data, comments.get(0)));
            if (comments.size() > 1) {
                vh.tvComment2.setVisibility(View.VISIBLE);
                vh.tvComment2.setText(buildCommentText(vh.tvComment2, data, comments.get(1)));
            } else {
                vh.tvComment2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds the line as the commenter's nick in the accent color, then ": ", then the comment
     * text, with targetView passed to the emoji inserter.
     */
    private SpanBuilder buildCommentText(TextView targetView, ArticleInfo article, CommentInfo comment) {
        SpanBuilder sb = new SpanBuilder()
                .appendWithSpan(comment.getFriendlyNick(article.getUid(), null),
                        ResourceUtils.getAccentColorSpan())
                .append(": ")
                .append(comment.getFriendlyText())
                ;
        EmojiInserter.insertEmoji(targetView, sb);
        return sb;
    }

    @Override
    public int layout() {
        return R.layout.item_square_article;
    }

    @Override
    public int viewType() {
        return 2;
    }


    /**
     * 清除展开记录，必须要手动调用
     */
    public void clearExpandStates() {
        expandStates.clear();
    }

    /**
     * Any exception from the reflective key shift or the removal is printed and swallowed, which
     * can leave the map partly shifted.
     */
    public void removeExpandStateSafe(int position) {
        try {
            removeExpandState(position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static class ViewHolder extends BaseViewHolder {
        ArticleInfo article;
        int position;
        @BindView(R.id.user_info_view)
        ArticleUserInfoView userInfoView;

        @BindView(R.id.like)
        View like;
        @BindView(R.id.tv_like)
        TextView tvLike;
        @BindView(R.id.iv_like)
        ImageView ivLike;

        @BindView(R.id.tv_comment)
        TextView tvComment;

        @BindView(R.id.btn_share)
        View btnShare;
        @BindView(R.id.flash_chat)
        TextView flashChat;


        @BindView(R.id.expandable_text_view)
        ExpandableTextView expandableTextView;
        @BindView(R.id.expandable_text)
        TextView expandableText;

        @BindView(R.id.media_container)
        ArticleMediaView mediaContainer;


        @BindView(R.id.tv_time)
        TextView tvTime;
        @BindView(R.id.tv_send_status)
        TextView tvSendStatus;

        @BindView(R.id.tv_comment1)
        TextView tvComment1;
        @BindView(R.id.tv_comment2)
        TextView tvComment2;
        @BindView(R.id.tv_view_more_comment)
        TextView tvViewMoreComment;
        @BindView(R.id.comment_parent_view)
        LinearLayout commentParentView;


        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding class.
            ButterKnife.bind(this, itemView);
        }
    }


}
