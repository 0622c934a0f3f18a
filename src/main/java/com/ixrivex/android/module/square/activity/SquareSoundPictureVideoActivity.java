/*
 * Detail screen for an article's sound, pictures or video, built on the image-preview activity
 * with its own layout and with preview turned off. On creation it binds the root view and passes
 * it the article from the "Article" extra. It then points the back icon at `exitPreview` and
 * starts playback at once. Finishing resets the default music player, so audio stops when the
 * screen closes.
 */
package com.ixrivex.android.module.square.activity;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.square.view.SquareSoundPictureVideoView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity;

import app.media.player.MusicPlayer;

/**
 * 音图视频 详情控制界面
 * <p>
 * Sound picture or Video Activity
 *
 * @see com.ixrivex.common.widget.ninegridview.preview.ImagePreviewActivity
 */
public class SquareSoundPictureVideoActivity extends ImagePreviewActivity {

    @BindView(R.id.root_view)
    SquareSoundPictureVideoView rootView;

    @Override
    protected void setContentLayout() {
        setContentView(R.layout.activity_square_sound_picture_video);
    }

    @Override
    protected boolean isPreviewEnabled() {
        return false;
    }

    @Override
    public void finish() {
        super.finish();
        // The player is reset after the superclass finish, so sound does not continue once the
        // screen is gone.
        MusicPlayer.getDefaultInstance().reset();
    }

    @Override
    public void releaseViews() {
        super.releaseViews();
        // Releasing views also hides the root view's playback controls.
        rootView.hideControls();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 绑定等
        ButterKnife.bind(this);
        // `getSerializableExtra` returns null when the "Article" extra is absent, and that null is
        // passed on as is.
        ArticleInfo articleInfo = (ArticleInfo) getIntent().getSerializableExtra("Article");
        rootView.ensureAdapter();
        rootView.setArticleInfo(articleInfo);
        // Back goes through `exitPreview` instead of `finish` directly.
        rootView.getIvBack().setOnClickListener((v) -> exitPreview());
        // 播放
        rootView.onPlayerClicked();
    }
}
