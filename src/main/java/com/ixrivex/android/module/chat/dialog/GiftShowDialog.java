/*
 * Plays a gift's SVGA animation in a full-width dialog and overlays a line announcing the intimacy
 * gain, which fades, shrinks and moves with the playback progress. onCreate sets the layout and
 * calls setupGiftAnimation. That method binds the views, installs the parse and playback
 * callbacks, shows the loading state and parses the message's animation URL on a pool thread. A
 * parse success shows the content and starts playback, and a failure shows the error state. The
 * dialog closes when playback finishes or the animation is tapped, and dismiss stops playback.
 */
package com.ixrivex.android.module.chat.dialog;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.android.im.message.gift.BaseGiftMessage;
import com.ixrivex.android.module.common.view.image.AnimateImageView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;
import com.ixrivex.common.widget.span.SpanBuilder;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.util2.DimensionUtils;
import app.util2.ResourceUtils;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.net.MalformedURLException;
import java.net.URL;

public final class GiftShowDialog extends BaseDialog {

    /**
     * Vertical travel of the intimacy text in pixels, 40 dp converted once per dialog; the full
     * offset is reached at the end of the fade-out band.
     */
    private final int maxTransY = DimensionUtils.dpToPx(40.0F);

    /**
     * Read during onCreate for the animation URL and the intimacy number, so withGiftMessage has
     * to be called before the dialog is shown.
     */
    private BaseGiftMessage giftMessage;

    @BindView(R.id.tv_intimacy_add)
    public TextView tvIntimacyAdd;

    @BindView(R.id.state_layout)
    public StateLayout stateLayout;

    @BindView(R.id.svga_gift_view)
    public AnimateImageView svgaGiftView;

    public GiftShowDialog(Context context) {
        super(context, R.style.DefDialogStyle);
    }

    /**
     * Returns this so the call can be chained, for example with show().
     */
    public final GiftShowDialog withGiftMessage(BaseGiftMessage msg) {
        this.giftMessage = msg;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_gift_show);
        Window window = getWindow();
        if (window != null) {
            // The dialog spans the full screen width, and its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setupGiftAnimation();
    }

    private void setupGiftAnimation() {
        // Binding has to follow setContentView in onCreate, because the views are looked up in the
        // layout just set.
        ButterKnife.bind(this);

        final SVGAParser.ParseCompletion parseCallback = new SVGAParser.ParseCompletion() {

            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                stateLayout.showContent();
                videoItem.setAntiAlias(true);
                svgaGiftView.setVideoItem(videoItem);
                final Drawable drawable = svgaGiftView.getDrawable();
                // The scale type is copied only when the view really holds an SVGADrawable, so the
                // animation is scaled the same way as the view.
                final SVGADrawable svgaDrawable = drawable instanceof SVGADrawable ? (SVGADrawable) drawable : null;
                if (svgaDrawable != null) {
                    ImageView.ScaleType scaleType = svgaGiftView.getScaleType();
                    svgaDrawable.setScaleType(scaleType);
                }
                svgaGiftView.startAnimation();
            }

            @Override
            public void onError() {
                stateLayout.showError();
            }
        };

        // The end of playback (onFinished) closes the dialog.
        svgaGiftView.setCallback(new SVGACallback() {
            @Override
            public void onFinished() {
                dismiss();
            }

            @Override
            public void onPause() {
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {
                double alpha = 1;
                // Example: at percentage 0.32 the ramp gives 1 - 0.07 / 0.14 = 0.5. At 0.8115 the
                // fade gives 0.0975 / 0.195 = 0.5, so the text is half size, half transparent and
                // 20 dp lower.
                if (percentage <= 0.25) {
                    alpha = 0;
                } else if (percentage <= 0.39) {
                    // 0.25 -> 0.39(0.14) -> 1
                    alpha = 1 - (0.39 - percentage) / 0.14;
                } else if (percentage <= 0.714) {
                    alpha = 1;
                } else if (percentage <= 0.909) {
                    // 0.714 -> 0.909(0.195) -> 0
                    alpha = (0.909 - percentage) / (0.909 - 0.714);

                    // 同时改变大小和透明度
                    tvIntimacyAdd.setScaleX((float) alpha);
                    // Scale and offset are written only inside this band, so after 0.909 they keep
                    // the last values written here while alpha drops to 0.
                    tvIntimacyAdd.setScaleY((float) alpha);
                    // 同时改变偏移量
                    tvIntimacyAdd.setTranslationY((float) (maxTransY * (1 - alpha)));

                } else {
                    alpha = 0;
                }
                tvIntimacyAdd.setAlpha((float) alpha);
            }
        });
        svgaGiftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                dismiss();
            }
        });

        // The text is set before loading starts, so it is ready whenever the animation begins.
        updateIntimacyText();

        stateLayout.showLoading();
        // Parsing runs on the pool thread. A malformed URL shows the error state on the main
        // thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public final void run() {
                try {
                    // The URL constructor throws MalformedURLException for an unparseable string,
                    // and that is the only exception caught here.
                    new SVGAParser(getContext())
                            .decodeFromURL(new URL(giftMessage.getAnimationUrl()), parseCallback);
                } catch (MalformedURLException e) {
                    stateLayout.post(new Runnable() {
                        @Override
                        public void run() {
                            parseCallback.onError();
                        }
                    });
                }
            }
        });
    }

    /**
     * Builds the intimacy label, a space, and the plus_param string formatted with the gift's
     * intimacy number; only that last part is red.
     */
    private void updateIntimacyText() {
        // 更新亲密度文字描述
        tvIntimacyAdd.setText(
                new SpanBuilder(ResourceUtils.getString2(R.string.intimacy)).append(" ").appendWithSpan(
                        ResourceUtils.formatString(R.string.plus_param, giftMessage.getIntimacyNum()),
                        ResourceUtils.getColor(R.color.color_red)));
    }

    @Override
    public void dismiss() {
        // Playback is stopped after the dialog closes, whether the close came from a tap, from the
        // finished callback or from the caller.
        super.dismiss();
        svgaGiftView.stopAnimation();
    }
}
