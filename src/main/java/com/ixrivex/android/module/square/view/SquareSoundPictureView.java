/*
 * A list item that shows an article's images in a single-cell grid with a dialect tag. A tap on
 * the item opens SquareSoundPictureVideoActivity, passing preview arguments and the serialized
 * article. showFullscreenVideo instead builds a SquareSoundPictureVideoView over this item,
 * passing it the item's screen position and size. The fullscreenOpened flag, cleared by the
 * player's exit callback, allows only one such overlay at a time.
 */
package com.ixrivex.android.module.square.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.square.activity.SquareSoundPictureVideoActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewStarter;

import app.session.TagStyler;
import app.util2.ViewUtils;

public class SquareSoundPictureView extends LinearLayout {

    private Activity activity;
    @BindView(R.id.tv_dialect)
    TextView tvDialect;
    @BindView(R.id.nine_grid_view)
    VideoNineGridView nineGridView;
    @BindView(R.id.btn_play)
    ImageView btnPlay;

    private ArticleInfo articleInfo;
    private boolean fullscreenOpened;

    public SquareSoundPictureView(Context context) {
        this(context, null);
    }

    public SquareSoundPictureView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquareSoundPictureView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The activity is used to start the player activity and to host the overlay.
        activity = ViewUtils.getActivityOrTop(context);
        initView();
    }

    private void openVideoActivity() {
        // 预览观看视频
        if (articleInfo.isLocal()) {
            return;
        }
        // The grid view is passed so the preview can start from the first image's place on screen.
        Bundle bundle = ImagePreviewStarter.createPreviewArguments(nineGridView, 0, articleInfo.getImageInfos());
        bundle.putSerializable("Article", articleInfo);
        ActivityUtils.startActivity(bundle, activity, SquareSoundPictureVideoActivity.class);
        // Passing 0, 0 turns off the default activity animation.
        activity.overridePendingTransition(0, 0);
    }

    private void initView() {
        setOrientation(LinearLayout.VERTICAL);
        SquareSoundPictureView.inflate(getContext(), R.layout.view_square_sound_picture, this);
        ButterKnife.bind(this);
        setOnClickListener(v -> {
            openVideoActivity();
        });
    }

    private void showFullscreenVideo() {
        // 1. 获取该视频对应的item坐标和宽高
        int[] itemRect = new int[2];
        // Screen coordinates are used because the overlay is placed in the activity's content
        // view, not in this item's parent.
        getLocationOnScreen(itemRect);

        // 2. 创建图片/视频浏览视图
        SquareSoundPictureVideoView svView = new SquareSoundPictureVideoView(activity);
        // 3. 填充数据
        svView.ensureAdapter();
        svView.setArticleInfo(articleInfo);
        // 退出播放器时，复位fullscreenOpened
        svView.setExitFullscreenCallback(value -> resetFullscreenFlag());
        svView.setItemRect(itemRect);
        svView.setItemSize(new int[]{getWidth(), getHeight()});
        svView.enterFullscreen();
    }

    private void resetFullscreenFlag() {
        fullscreenOpened = false;
    }

    private void openFullscreenIfNeeded() {
        // Set before the overlay is built, so a second call during the animation does nothing.
        if (!fullscreenOpened) {
            fullscreenOpened = true;
            showFullscreenVideo();
        }
    }

    public void setArticleInfo(ArticleInfo articleInfo) {
        this.articleInfo = articleInfo;
        // A new adapter per article rebuilds the grid, and the grid hides itself when there are no
        // images.
        nineGridView.setAdapter(new ImagePreviewStarter(getContext(), articleInfo.getImageInfos()));
        TagStyler.hideTag(tvDialect, articleInfo.getDialect());
    }
}
