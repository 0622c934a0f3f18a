/*
 * Binds a PublishAudioView to its layout by id. The shadow, dialect and reverse views are optional
 * lookups and the rest are required. The body and delete views get debounced click listeners that
 * call onAudioClicked and onDelClicked. unbind undoes all of this exactly once, clearing the
 * target's fields and both listeners.
 */
package com.ixrivex.android.module.publish.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

import app.wave.view.PlaybackProgressListener;

public class PublishAudioView_ViewBinding implements Unbinder {
    private PublishAudioView target;

    private View audioBodyView;
    private View deleteView;

    @UiThread
    public PublishAudioView_ViewBinding(PublishAudioView target) {
        // The target itself serves as the view the ids are searched in.
        this(target, target);
    }

    @UiThread
    public PublishAudioView_ViewBinding(final PublishAudioView target, View source) {
        this.target = target;

        // An optional lookup leaves the field null when the layout has no such id.
        target.ivAudioShadow = Utils.findOptionalViewAsType(source, R.id.iv_audio_shadow, "field 'ivAudioShadow'", ImageView.class);
        target.tvDialect = Utils.findOptionalViewAsType(source, R.id.tv_dialect, "field 'tvDialect'", TextView.class);
        target.ivReverseVoice = Utils.findOptionalViewAsType(source, R.id.iv_reverse_voice, "field 'ivReverseVoice'", ImageView.class);
        // A required lookup throws when the id is missing, naming the field and method in the
        // message.
        View audioBody = Utils.findRequiredView(source, R.id.audio_body, "field 'audioBody' and method 'onAudioClicked'");
        target.audioBody = audioBody;
        // The view is kept here so unbind can still remove its listener after the target field has
        // been nulled.
        audioBodyView = audioBody;
        audioBody.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAudioClicked();
            }
        });
        target.tvAudioLength = Utils.findRequiredViewAsType(source, R.id.tv_audio_length, "field 'tvAudioLength'", TextView.class);
        target.audioPlayWaveView = Utils.findRequiredViewAsType(source, R.id.audio_play_wave_view, "field 'audioPlayWaveView'", PlaybackProgressListener.class);
        View ivDel = Utils.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onDelClicked'");
        // castView checks that the found view is an ImageView.
        target.ivDel = Utils.castView(ivDel, R.id.iv_del, "field 'ivDel'", ImageView.class);
        deleteView = ivDel;
        ivDel.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onDelClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        PublishAudioView target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAudioShadow = null;
        target.tvDialect = null;
        target.ivReverseVoice = null;
        target.audioBody = null;
        target.tvAudioLength = null;
        target.audioPlayWaveView = null;
        target.ivDel = null;

        // Listeners are removed through the saved references, because the target's fields were
        // cleared above.
        audioBodyView.setOnClickListener(null);
        audioBodyView = null;
        deleteView.setOnClickListener(null);
        deleteView = null;
    }
}
