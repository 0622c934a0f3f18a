/*
 * Abstract base for chat bubbles that show either a text or an image message. Subclasses supply an
 * optional extra layout that is inflated into the content area. createViewHolder caps the content
 * widths and rounds the image corners according to the bubble side and the layout direction.
 * convert then shows either the text, which is built once with mention highlights and cached in
 * MessageInfo.extra, or an image sized from its local thumbnail dimensions. Any other content type
 * shows the text view and hides the image.
 */
package com.ixrivex.android.module.chat.provider;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.makeramen.roundedimageview.RoundedImageView;
import com.ixrivex.android.model.bean.im.HighlightExtra;
import com.ixrivex.android.model.bean.im.TextMsgExtra;
import com.ixrivex.android.module.chat.viewholder.BaseMessageViewHolder;
import com.ixrivex.awoo.R;

import app.util2.AnimationUtils2;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.GsonUtils2;
import app.util2.ImageSizeUtil;
import app.util2.ResourceUtils;
import app.util2.view.LayoutDirectionUtils;
import app.invite.bean.MessageInfo;
import app.util.ImageLoader;

import io.rong.imlib.model.Message;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

/**
 * 消息内容类型：文本，图片
 */
public abstract class BaseMessageContentProvider extends BaseMessageProvider<BaseMessageContentProvider.BaseMessageContentViewHolder> {
    /**
     * largeImageSize is the square used when the dimensions are unknown or there is no thumbnail,
     * and it caps oversized images; smallImageSize is the threshold below which small images are
     * scaled up.
     */
    private int largeImageSize = DimensionUtils.dpToPx(150);
    private int smallImageSize = DimensionUtils.dpToPx(120);

    @Override
    protected void inflateContent(LayoutInflater layoutInflater, ViewGroup viewGroup) {
        // A value of zero or less means the subclass has no extra layout; attachToRoot true adds
        // the inflated view straight into viewGroup.
        if (getExtraLayout() > 0) {
            layoutInflater.inflate(getExtraLayout(), viewGroup, true);
        }
    }

    @Override
    public BaseMessageContentViewHolder createViewHolder(View view) {
        BaseMessageContentViewHolder holder = new BaseMessageContentViewHolder(view);
        // maxContentWidth is inherited from BaseMessageProvider and caps both the image and the
        // text bubble.
        holder.ivImg.setMaxWidth(maxContentWidth);

        int radius = DimensionUtils.dpToPx(12);
        boolean isLeft = isLeft();
        int topLeft;
        int topRight;
        // Layout direction 0 is left-to-right, and XOR with isLeft picks the sharp corner. A left
        // bubble in LTR gives false, so the top-left corner is 0. A right bubble in LTR gives
        // true, so the top-right corner is 0. RTL mirrors both cases. The bottom corners are
        // always rounded.
        if (LayoutDirectionUtils.getRealLayoutDirection(view) == 0 ^ isLeft) {
            topLeft = radius;
            topRight = 0;
        } else {
            topRight = radius;
            topLeft = 0;
        }
        holder.ivImg.setCornerRadius(topLeft, topRight, radius, radius);

        holder.tvContent.setMaxWidth(maxContentWidth);
        // Long clicks are registered once per holder, while the image click is added per bind in
        // convert.
        holder.addOnLongClickListener(R.id.tv_content)
                .addOnLongClickListener(R.id.iv_img);


        return holder;
    }

    @Override
    public void convert(BaseMessageContentViewHolder holder, MessageInfo data, int position) {
        super.convert(holder, data, position);
        Message message = data.message;
        if (message.getContent() instanceof TextMessage) {
            // The built text is cached in extra so that the highlight spans are parsed only once
            // per message. This cast assumes extra holds a CharSequence whenever the content is a
            // TextMessage.
            CharSequence text = (CharSequence) data.getExtra();
            if (text == null) {
                text = buildText(data, message);
                data.extra = text;
            }


            // 激活提醒文本背景色
            if (isLeft() && data.shouldRemind()) {
                data.setIgnoreMention(true);
                int start = ResourceUtils.getColor(R.color.highlight_dark_color);
                int end = ResourceUtils.getColor(R.color.opaque_30);
                AnimationUtils2.flashBackground(holder.tvContent, start, end);
            }

            holder.tvContent.setText(text);
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.ivImg.setVisibility(View.GONE);

        } else if (message.getContent() instanceof ImageMessage) {
            // Only image messages register the image as a click target, and it is registered on
            // each bind.
            holder.addOnClickListener(R.id.iv_img);
            holder.tvContent.setVisibility(View.GONE);
            holder.ivImg.setVisibility(View.VISIBLE);
            showImage(holder, message);
        } else {
            holder.tvContent.setVisibility(View.VISIBLE);
            holder.ivImg.setVisibility(View.GONE);
        }
    }

    @NonNull
    private CharSequence buildText(MessageInfo data, Message message) {
        CharSequence text;

        TextMessage textMessage = (TextMessage) message.getContent();
        String content = textMessage.getContent();

        // 处理提醒
        if (data.hasMentionedUsers() && !TextUtils.isEmpty(textMessage.getExtra())) {
            TextMsgExtra msgExtra = GsonUtils2.fromJsonSafe(textMessage.getExtra(), TextMsgExtra.class);
            if (msgExtra != null && CollectionUtils.isNotEmpty(msgExtra.getHighlights())) {
                SpannableString spanned = new SpannableString(content);
                text = spanned;
                for (HighlightExtra extra : msgExtra.getHighlights()) {
                    try {
                        // Highlight ends are inclusive in the extra data, so +1 makes them
                        // exclusive; start 0 and end 4 colours the first five characters. An
                        // out-of-range index makes setSpan throw, and that is caught per
                        // highlight, so the other highlights still apply.
                        spanned.setSpan(
                            ResourceUtils.getForegroundColorSpan(R.color.highlight_green_color),
                            extra.getStart(),
                            extra.getEnd() + 1,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {
                text = content;
            }
        } else {
            text = content;
        }
        // A null content becomes an empty string so that the @NonNull result and the cached extra
        // are never null.
        text = text == null ? "" : text;
        return text;
    }

    private void showImage(BaseMessageContentViewHolder holder, Message message) {

        ImageMessage imageMessage = (ImageMessage) message.getContent();

        if (imageMessage.getThumUri() != null) { // 本地缩略图
            int[] widthAndHeight = ImageSizeUtil.getImageSize(imageMessage.getThumUri().getPath());
            int originWidth = widthAndHeight[0];
            int originHeight = widthAndHeight[1];

            int width;
            int height;
            // Dimensions of zero or less, as when the thumbnail file cannot be measured, fall back
            // to a largeImageSize square.
            if (originWidth > 0 && originHeight > 0) {
                // 小于 smallImageSize 时按比例放大到 smallImageSize
                if (originWidth < smallImageSize && originHeight < smallImageSize) {
                    float whRatio = originWidth * 1f / originHeight;
                    if (whRatio > 1) { // width > height
                        width = smallImageSize;
                        height = (int) (width / whRatio);
                    } else {
                        height = smallImageSize;
                        width = (int) (height * whRatio);
                    }

                } else if (originWidth > largeImageSize || originHeight > largeImageSize) {
                    if (originWidth > originHeight) {
                        width = largeImageSize;
                        height = (int) (originHeight * 1f / originWidth * largeImageSize);
                    } else {
                        width = (int) (originWidth * 1f / originHeight * largeImageSize);
                        height = largeImageSize;
                    }
                } else {
                    // 大于 smallImageSize, 小于 largeImageSize
                    width = originWidth;
                    height = originHeight;
                }

            } else {
                width = largeImageSize;
                height = largeImageSize;
            }

            // The box is sized before loading so that the image loader fills a view of the
            // computed dimensions.
            setViewSize(holder.ivImg, width, height);
            String thumUri = imageMessage.getThumUri().toString();
            ImageLoader.loadImage(holder.ivImg.getContext(), holder.ivImg, thumUri);
        } else { // 图片消息没有thumUri 就加载原图
            // Without a local thumbnail, the remote image is shown in a fixed largeImageSize
            // square.
            setViewSize(holder.ivImg, largeImageSize, largeImageSize);

            String remoteUri = imageMessage.getRemoteUri().toString();
            ImageLoader.loadImage(holder.ivImg.getContext(), holder.ivImg, remoteUri);
        }

    }

    /**
     * Existing layout params are changed in place; a WRAP_CONTENT params object is created and
     * attached only when the view has none.
     */
    private void setViewSize(ImageView holder, int width, int height) {
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.setLayoutParams(params);
        }

        params.width = width;
        params.height = height;
    }

    /**
     * Returns the layout resource inflated below the bubble content; zero or less means nothing is
     * inflated.
     */
    protected abstract int getExtraLayout();

    /**
     * The fields are public so that the binding class and subclasses of this provider can access
     * them; ButterKnife.bind fills them in the constructor.
     */
    public static class BaseMessageContentViewHolder extends BaseMessageViewHolder {
        @BindView(R.id.tv_content)
        public TextView tvContent;
        @BindView(R.id.iv_img)
        public RoundedImageView ivImg;

        public BaseMessageContentViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
