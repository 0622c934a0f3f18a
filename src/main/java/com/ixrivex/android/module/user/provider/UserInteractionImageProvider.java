/*
 * Shows the image variant of an interaction notification row. After the base fills the shared
 * text, convert shows the article's first image as a rounded thumbnail with a square size. A count
 * label appears only when there are two or more images. The holder adds these views to the base
 * holder through Butter Knife, and the provider reports view type 1.
 */
package com.ixrivex.android.module.user.provider;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.model.bean.ImageExtra;
import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.user.viewholder.UserInteractionViewHolder;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;
import app.util2.CollectionUtils;
import app.util2.ImageUrlUtils;
import app.util2.ResourceUtils;

import java.util.List;

/**
 * 通知-[互动]-图片
 */
public class UserInteractionImageProvider extends UserInteractionProvider<UserInteractionImageProvider.UserInteractionImageViewHolder> {

    /**
     * Square thumbnail edge in pixels. It is read once, when the provider is created, and used as
     * both width and height of the requested image URL.
     */
    private int imageSize = ResourceUtils.getDimensionPixelSize2(R.dimen.user_interaction_img_size);

    @Override
    public void convert(UserInteractionImageViewHolder helper, UserInteractionDetail data, int position) {
        super.convert(helper, data, position);

        // A null article skips the image block entirely.
        if (data.getArticle() != null) {
            List<ImageExtra> listImg = data.getArticle().getImageExtras();
            // A null or empty image list hides the whole image block, including the count label.
            if (CollectionUtils.isEmpty(listImg)) {
                helper.llImg.setVisibility(View.GONE);
            } else {
                helper.llImg.setVisibility(View.VISIBLE);
                ImageLoader.loadRoundedFade(helper.ivImg, ImageUrlUtils.getFillImageUrl(listImg.get(0).url, imageSize, imageSize));
                // Example: three images show the first one and a label formatted with 3. A single
                // image hides the label.
                if (listImg.size() <= 1) {
                    helper.tvImgCount.setVisibility(View.GONE);
                } else {
                    helper.tvImgCount.setVisibility(View.VISIBLE);
                    helper.tvImgCount.setText(ResourceUtils.formatString(R.string.total_picture_count_param, listImg.size()));
                }
            }
        }
    }

    @Override
    protected int getExtraLayoutId() {
        return R.layout.item_user_interaction_image;
    }

    @Override
    protected UserInteractionImageViewHolder createViewHolder(View view) {
        return new UserInteractionImageViewHolder(view);
    }

    /**
     * Extends the shared interaction holder with the image container, thumbnail and count label.
     */
    static class UserInteractionImageViewHolder extends UserInteractionViewHolder {
        @BindView(R.id.iv_img)
        ImageView ivImg;
        @BindView(R.id.ll_img)
        ViewGroup llImg;
        @BindView(R.id.tv_img_count)
        TextView tvImgCount;

        public UserInteractionImageViewHolder(View itemView) {
            super(itemView);
            // Binding runs after super, so the base holder is set up before these fields are
            // looked up.
            ButterKnife.bind(this, itemView);
        }
    }

    @Override
    public int viewType() {
        return 1;
    }
}
