/*
 * Binds the child views of a GameResultAudioView to its fields and wires the body's click to
 * onClickAudioBody, then undoes all of it on unbind. It has to run after the layout is inflated,
 * because each lookup requires the view to exist.
 */
package com.ixrivex.android.module.chat.view;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public final class GameResultAudioView_ViewBinding implements Unbinder {
    private GameResultAudioView target;
    private View audioBodyView;

    @UiThread
    public GameResultAudioView_ViewBinding(GameResultAudioView target) {
        // Uses the target itself as the root to search, matching the ButterKnife.bind(this) call
        // in the view's constructor.
        this(target, (View) target);
    }

    @UiThread
    public GameResultAudioView_ViewBinding(final GameResultAudioView target, View view) {
        super();
        this.target = target;
        // Each required lookup fails at bind time if the id is missing or the view has a different
        // type, instead of leaving a null field.
        target.ivAudioShadow = Utils.findRequiredViewAsType(view, R.id.iv_audio_shadow, "field 'ivAudioShadow'", ImageView.class);
        target.ivPlay = Utils.findRequiredViewAsType(view, R.id.iv_play, "field 'ivPlay'", ImageView.class);
        target.tvWorksName = Utils.findRequiredViewAsType(view, R.id.tv_works_name, "field 'tvWorksName'", TextView.class);
        target.tvAuthor = Utils.findRequiredViewAsType(view, R.id.tv_author, "field 'tvAuthor'", TextView.class);
        target.worksInfoContainer = Utils.findRequiredViewAsType(view, R.id.works_info_container, "field 'worksInfoContainer'", LinearLayout.class);
        target.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
        // The body is fetched once as a plain View, so the same object can be cast into the field
        // and also kept to detach its listener later.
        view = Utils.findRequiredView(view, R.id.audio_body, "field 'audioBody' and method 'onClickAudioBody'");
        target.audioBody = Utils.castView(view, R.id.audio_body, "field 'audioBody'", FrameLayout.class);
        this.audioBodyView = view;
        // The debouncing listener drops repeated clicks fired in quick succession; this comes on
        // top of the fast-click check inside onClickAudioBody.
        view.setOnClickListener(new DebouncingOnClickListener() {

            @Override
            public void doClick(View clicked) {
                target.onClickAudioBody();
            }
        });
    }

    @Override
    public void unbind() {
        GameResultAudioView target = this.target;
        // A second unbind throws, because target is cleared on the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        this.target = null;
        // Nulling the fields makes the view's getters throw afterwards instead of returning stale
        // views.
        target.ivAudioShadow = null;
        target.ivPlay = null;
        target.tvWorksName = null;
        target.tvAuthor = null;
        target.worksInfoContainer = null;
        target.tvContent = null;
        target.audioBody = null;
        this.audioBodyView.setOnClickListener(null);
        this.audioBodyView = null;
    }
}
