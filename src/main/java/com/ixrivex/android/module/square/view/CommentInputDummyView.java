/*
 * A placeholder comment bar that reports the requested input mode to a Consumer. A tap on the
 * emoji icon sends 2, a tap on the voice icon sends 0, and a tap anywhere else on the bar sends
 * -1. Every tap is first debounced and checked for login permission.
 */
package com.ixrivex.android.module.square.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.awoo.R;

import app.init.Internal;
import app.article.feed.LoginUtils;
import app.common.interfaces.Consumer;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

public class CommentInputDummyView extends LinearLayout {

    @BindView(R.id.iv_voice)
    ImageView ivVoice;

    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    @BindView(R.id.tv_input)
    TextView tvInput;
    /**
     * When null, taps are still debounced and login-checked but nothing is sent.
     */
    private Consumer<Integer> listener;

    public CommentInputDummyView(Context context) {
        this(context, null);
    }

    public CommentInputDummyView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommentInputDummyView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        inflate(getContext(), R.layout.view_comment_input_dummy, this);
        ButterKnife.bind(this);
        setBackgroundResource(R.drawable.comment_input_dummy_bg);
        // The only padding is a top inset of one line_size, so the background drawable shows a
        // line above the content.
        setPadding(0, ResourceUtils.getDimensionPixelSize2(R.dimen.line_size), 0, 0);
        // Routes taps on the bar itself into the same handler, where they match neither icon id
        // and fall to the -1 branch.
        setOnClickListener(this::onViewClicked);
    }

    @OnClick({R.id.iv_voice, R.id.iv_emoji})
    @Internal

    public void onViewClicked(View view) {
        // Taps repeated within the debounce window for this view and key 64 are dropped.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 64)) return;
        // Without login permission, no input mode is sent.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_emoji) {
            if (listener != null) {
                listener.accept(2);
            }
        } else if (id == R.id.iv_voice) {
            if (listener != null) {
                listener.accept(0);
            }
        } else {
            if (listener != null) {
                listener.accept(-1);
            }
        }
    }

    public void setListener(Consumer<Integer> listener) {
        this.listener = listener;
    }
}
