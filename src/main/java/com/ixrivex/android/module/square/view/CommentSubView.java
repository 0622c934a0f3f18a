/*
 * Shows a preview of the replies under a comment. setCommentInfo hides the block when the
 * comment's reply count is zero or less. Otherwise it fills the block with one styled line per sub
 * comment plus a "view more" count line. A tap on the block or on the count line opens
 * CommentDetailActivity with the article and the comment. setArticleInfo must be called before
 * setCommentInfo, because line binding reads the article's uid. The view is the click listener
 * both for itself and for the count line.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.os.Bundle;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.bean.CommentInfo;
import com.ixrivex.android.module.square.activity.CommentDetailActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;

import app.common.interfaces.ViewBinder;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;
import app.view.span.RoundedBackgroundSpan;

import java.util.List;

public class CommentSubView extends LinearLayout implements View.OnClickListener {
    /**
     * Set by setArticleInfo; it supplies the author uid used to tag replies and is passed to the
     * detail screen.
     */
    private ArticleInfo articleInfo;
    private CommentInfo commentInfo;
    /**
     * Created lazily on the first setCommentInfo and reused by later calls, so only one count line
     * ever exists.
     */
    private TextView totalCommentView;

    private LayoutInflater inflater;

    public CommentSubView(Context context) {
        this(context, null);
    }

    public CommentSubView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentSubView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflater = LayoutInflater.from(getContext());
        setOrientation(VERTICAL);
        setOnClickListener(this);
    }

    /**
     * attachToRoot is false, so the line is returned unattached but carries layout params from
     * this LinearLayout.
     */
    private TextView getTextView() {
        return (TextView) inflater.inflate(R.layout.view_comment_sub_item, this, false);
    }

    @Override
    public void onClick(View v) {
        // The block itself matches only when it has the comment_sub_view id, which the comment
        // item layout gives it; with any other id, taps on the block are ignored.
        switch (v.getId()) {
            case R.id.comment_sub_view:
            case R.id.total_comment_view:
                Bundle bundle = new Bundle();
                // The detail screen reads these objects back under the keys "Article" and
                // "Comment".
                bundle.putSerializable("Article", articleInfo);
                bundle.putSerializable("Comment", commentInfo);
                // The activity that starts the screen comes from this view's context, or else from
                // the top activity.
                ActivityUtils.startActivity(bundle, ViewUtils.getActivityOrTop(getContext()), CommentDetailActivity.class);
                break;
        }
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;

        // postcomment serves as the reply count. When it is zero or negative, the whole block is
        // hidden and binding is skipped, so existing children stay as they are, just hidden.
        if (this.commentInfo.getPostcomment() <= 0) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }

        List<CommentInfo> subComments = commentInfo.getSubComments();

        // The count line gets no top margin when there are no sub comment lines above it.
        updateTotalCount(this.commentInfo.getPostcomment(), CollectionUtils.isEmpty(subComments));
        // ViewUtils.bindItems creates lines through createView and fills each one with bind for
        // the matching sub comment.
        ViewUtils.bindItems(this, 1, 0, subComments, new ViewBinder<TextView, CommentInfo>() {
            @Override
            public TextView createView(ViewGroup viewGroup, Context context) {
                return getTextView();
            }

            @Override
            public void bind(TextView view, CommentInfo subInfo) {
                // The nickname is resolved relative to the article author and the comment author,
                // then drawn in the accent color.
                String friendlyNick = subInfo.getFriendlyNick(articleInfo.getUid(), commentInfo.getUid());
                SpanBuilder spanBuilder = new SpanBuilder().appendWithSpan(friendlyNick, ResourceUtils.getAccentColorSpan());
                // The article author is checked first, so a reply by someone who wrote both the
                // article and the comment gets only the floor_host tag.
                if (subInfo.getUid().equals(articleInfo.getUid())) {
                    appendHostTag(spanBuilder, R.string.floor_host);
                } else if (subInfo.getUid().equals(commentInfo.getUid())) {
                    appendHostTag(spanBuilder, R.string.layer_host);
                }

                // After the nickname and any tag comes ": " and then the reply text, e.g. "Nick:
                // hello".
                spanBuilder.append(": ")
                        .append(subInfo.getFriendlyText());
                view.setText(spanBuilder);
            }

            // Draws the tag text at 10sp inside a rounded accent-colored background span.
            private void appendHostTag(SpanBuilder spanBuilder, @StringRes int resId) {
                spanBuilder.appendWithSpans(ResourceUtils.getString2(resId),
                        new AbsoluteSizeSpan(DimensionUtils.spToPx(10)),
                        new RoundedBackgroundSpan(ResourceUtils.getAccentColor(), ResourceUtils.getAccentColor(), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(.5f)));
            }
        });

    }

    /**
     * Builds the count view on the first call; every call after that only resets its margin and
     * text.
     */
    private void updateTotalCount(int postCount, boolean noSubComments) {
        if (totalCommentView == null) {
            totalCommentView = new TextView(getContext());
            totalCommentView.setId(R.id.total_comment_view);
            totalCommentView.setTextColor(ResourceUtils.getAccentColor());
            totalCommentView.setTextSize(14);
            totalCommentView.setOnClickListener(this);
            totalCommentView.setPadding(0, DimensionUtils.dpToPx(5), 0, DimensionUtils.dpToPx(5));
            ViewUtils.setSelectableBackground(totalCommentView);
            addView(totalCommentView, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        }

        // The cast to LinearLayout.LayoutParams holds because addView above attached the view to
        // this LinearLayout.
        LayoutParams params = (LayoutParams) totalCommentView.getLayoutParams();
        params.topMargin = noSubComments ? 0 : DimensionUtils.dpToPx(4);
        totalCommentView.setLayoutParams(params);

            // The text formats view_more_comment_param with the total reply count, so a
            // postcomment of 12 shows 12, whatever number of preview lines is present.
            totalCommentView.setText(
                    ResourceUtils.formatString(R.string.view_more_comment_param, postCount));
    }

}
