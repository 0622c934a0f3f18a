/*
 * Shows the voice variant of an interaction notification row. The base provider first fills the
 * shared text, time and description. Then, if the detail has an article, the audio view in the
 * extra layout gets that article's voice data. It uses the plain base view holder and reports view
 * type 2.
 */
package com.ixrivex.android.module.user.provider;

import android.view.View;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.publish.view.PublishAudioView;
import com.ixrivex.android.module.user.viewholder.UserInteractionViewHolder;
import com.ixrivex.awoo.R;

/**
 * 通知-[互动]-语音
 */
public class UserInteractionAudioProvider extends UserInteractionProvider<UserInteractionViewHolder> {

    @Override
    public void convert(UserInteractionViewHolder helper, UserInteractionDetail data, int position) {
        super.convert(helper, data, position);

        ArticleInfo articleInfo = data.getArticle();
        // With no article the audio view is not touched at all.
        if (articleInfo != null) {
            PublishAudioView audioView = helper.getView(R.id.audio_view);
            audioView.setVoiceExtra(articleInfo.getVoiceExtra());
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.item_user_interaction_audio;
    }

    @Override
    protected UserInteractionViewHolder createViewHolder(View view) {
        return new UserInteractionViewHolder(view);
    }

    @Override
    public int viewType() {
        return 2;
    }
}
