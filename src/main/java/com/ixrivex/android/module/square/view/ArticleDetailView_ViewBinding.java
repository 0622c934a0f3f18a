/*
 * Connects ArticleDetailView's annotated fields and its click method to the inflated layout. The
 * constructor finds each view by id, assigns it to the target's field, and attaches debouncing
 * listeners that forward clicks to onViewClicked. The views that carry listeners are also kept in
 * this object's own fields, so unbind can detach the listeners after it has nulled the target's
 * fields. A binding can be unbound only once.
 */
package com.ixrivex.android.module.square.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class ArticleDetailView_ViewBinding implements Unbinder {
    private ArticleDetailView target;

    /**
     * Views that carry click listeners, kept here so unbind can still reach them after clearing
     * the target.
     */
    private View btnShareView;
    private View flashChatView;
    private View likeView;

    @UiThread
    public ArticleDetailView_ViewBinding(ArticleDetailView target) {
        // Uses the target itself as the root for every lookup, which matches
        // ButterKnife.bind(this) in ArticleDetailView.initView.
        this(target, target);
    }

    @UiThread
    public ArticleDetailView_ViewBinding(ArticleDetailView target, View source) {
        this.target = target;

        // The required lookups throw if the id is missing or the view has the wrong type; the
        // quoted field names appear only in that error message.
        target.userInfoView = Utils.findRequiredViewAsType(source, R.id.user_info_view, "field 'userInfoView'", ArticleUserInfoView.class);
        target.text = Utils.findRequiredViewAsType(source, butterknife.R.id.text, "field 'text'", TextView.class);
        target.tvLike = Utils.findRequiredViewAsType(source, R.id.tv_like, "field 'tvLike'", TextView.class);
        target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_like, "field 'ivLike'", ImageView.class);
        target.tvComment = Utils.findRequiredViewAsType(source, R.id.tv_comment, "field 'tvComment'", TextView.class);
        View view = Utils.findRequiredView(source, R.id.btn_share, "field 'btnShare'");
        target.btnShare = view;
        btnShareView = view;
        // The debouncing listener drops a click that arrives before clicks are re-enabled on the
        // main thread, before onViewClicked's own fast-click check runs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // The view is found untyped and then cast, so the listener is attached to the same view
        // object that is stored in flashChatView.
        view = Utils.findRequiredView(source, R.id.flash_chat, "field 'flashChat'");
        target.flashChat = Utils.castView(view, R.id.flash_chat, "field 'flashChat'", TextView.class);
        flashChatView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.spaceView = Utils.findRequiredView(source, R.id.space_view, "field 'spaceView'");
        target.mediaContainer = Utils.findRequiredViewAsType(source, R.id.media_container, "field 'mediaContainer'", ArticleMediaView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        // The like view uses plain findViewById because the click handler is marked @Optional.
        // When it is absent, likeView stays null and no listener is attached.
        view = source.findViewById(R.id.like);
        if (view != null) {
            likeView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View clicked) {
                    target.onViewClicked(clicked);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Nulls this.target before clearing anything, so a second unbind call throws instead of
        // clearing the fields again.
        ArticleDetailView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.userInfoView = null;
        target.text = null;
        target.tvLike = null;
        target.ivLike = null;
        target.tvComment = null;
        target.btnShare = null;
        target.flashChat = null;
        target.spaceView = null;
        target.mediaContainer = null;
        target.tvTime = null;

        // Listeners are removed through this object's own references, because the target's fields
        // were nulled just above. The like view is guarded because it may never have been found.
        btnShareView.setOnClickListener(null);
        btnShareView = null;
        flashChatView.setOnClickListener(null);
        flashChatView = null;
        if (likeView != null) {
            likeView.setOnClickListener(null);
            likeView = null;
        }
    }
}
