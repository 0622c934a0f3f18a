/*
 * Shows one voice invitation card in a list and controls playback of its voice clip through the
 * shared StreamPlayer. bind fills the views from an InvitationDetail, and through bindVoiceExtra
 * it records the clip URL and reattaches the playback listener when the player already holds that
 * clip. The list calls onShow when the card becomes visible, which schedules playback after 300 ms
 * unless the user paused it. It calls onHide when the card leaves, which cancels that pending
 * start. Taps on the audio area toggle play and pause, while the complaint and home taps must
 * first pass a login check, and player callbacks keep the length label, play icon and wave
 * animation in step.
 */
package com.ixrivex.android.module.match.viewholder;

import app.util2.ToastUtils;
import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;
import com.ixrivex.common.widget.wave.MultiWaveHeader;

import app.update.callback.UpdateCallbackAdapter;
import app.update.callback.UpdateCallback;
import app.media.player.StreamPlayer;
import app.session.TextFormatter;
import app.article.feed.LoginUtils;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.init.Internal;
import app.match.widget.CallPriceHelper;
import app.util.EventTracker;
import app.util.ImageLoader;
import app.util2.DimensionUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

public class VoiceCardViewHolder extends BaseViewHolder {

    @BindView(R.id.invitation_card_view)
    View invitationCardView;
    @BindView(R.id.iv_card_bg)
    ImageView ivCardBg;
    @BindView(R.id.wave_header)
    MultiWaveHeader multiWaveHeader;
    @BindView(R.id.tv_complaint)
    TextView tvComplaint;
    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.user_tag_view)
    UserTagView userTagView;
    @BindView(R.id.tv_match_degree)
    TextView tvMatchDegree;
    @BindView(R.id.tv_text)
    TextView tvText;
    @BindView(R.id.tv_audio_length)
    TextView tvAudioLength;
    @BindView(R.id.iv_audio_status)
    ImageView ivAudioStatus;
    @BindView(R.id.tv_call_price)
    TextView tvCallPrice;

    /**
     * Main-looper handler, so the delayed auto-play runs on the UI thread and onHide can cancel
     * it.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private InvitationDetail invitationDetail;

    /**
     * Clip of the current card; onAudioCompleted reads its duration to restore the length label
     * once playback ends.
     */
    private VoiceExtra voiceExtra;

    /**
     * URL of the current clip; when it is null or empty, toggleAudioPlayback returns without
     * touching the player.
     */
    private String audioUrl;

    /**
     * Set when a tap pauses the clip and cleared whenever playback starts; onShow skips auto-play
     * while it is set, so a card the user paused stays paused when it is shown again.
     */
    private boolean audioPaused;

    /**
     * Kept in a field so the same instance that onShow posts can be removed in onHide.
     */
    private Runnable playAudioRunnable = () -> toggleAudioPlayback();

    /**
     * Passed to the player on every play or start and added again in bindVoiceExtra, so progress
     * and completion reach this holder.
     */
    private UpdateCallback audioPlayerListener = new UpdateCallbackAdapter() {

        @Override
        public void onPhaseChange(int phase, int sec, int total) {
            // While the clip plays, the label shows the total reported by the player, formatted as
            // minutes and seconds.
            tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec(total));
        }

        @Override
        public void onDone() {
            onAudioCompleted();
        }
    };

    public VoiceCardViewHolder(View view) {
        super(view);
        ButterKnife.bind(this, view);
    }

    private void bindMatchDegree(InvitationDetail invitationDetail) {
        if (invitationDetail != null && invitationDetail.getInvitation() != null) {
            tvMatchDegree.setText(buildWeightText(invitationDetail.getInvitation().getWeight()));
        }
    }

    /**
     * Appends a smaller percent sign to the number, so a weight of 85 gives "85%" with the "%"
     * drawn at 12sp.
     */
    private CharSequence buildWeightText(int weight) {
        return new SpanBuilder(String.valueOf(weight))
                .appendWithSpan("%", new AbsoluteSizeSpan(DimensionUtils.spToPx(12.0F)));
    }

    /**
     * Picks one of three cases by asking the shared player about audioUrl. If the player holds
     * this clip and is playing it, the tap pauses it. If it holds this clip but is not playing,
     * start resumes it. If it holds another source, play loads this URL from the beginning. Each
     * branch sets the icon, the wave animation and audioPaused to match the new state.
     */
    private void toggleAudioPlayback() {
        if (StringUtils.isEmpty(audioUrl)) {
            return;
        }

        if (StreamPlayer.getBasePlayer().isCurrentSource(audioUrl)) {
            if (StreamPlayer.getBasePlayer().isPlayingUrl(audioUrl)) {
                StreamPlayer.getBasePlayer().pause();
                ivAudioStatus.setImageResource(R.drawable.ic_voice_card_audio_play);
                multiWaveHeader.stop();
                audioPaused = true;
            } else {
                StreamPlayer.getBasePlayer().start(audioPlayerListener);
                ivAudioStatus.setImageResource(R.drawable.ic_voice_card_audio_pause);
                multiWaveHeader.start();
                audioPaused = false;
            }
        } else {
            StreamPlayer.getBasePlayer().play(audioUrl, audioPlayerListener);
            ivAudioStatus.setImageResource(R.drawable.ic_voice_card_audio_pause);
            multiWaveHeader.start();
            audioPaused = false;
        }

    }

    @OnClick(R.id.audio_container)
    public void onViewClicked(View view) {
        // Returns early when ViewUtils.isFastClick reports the tap as too fast, so a quick double
        // tap does not play and then pause at once.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 134)) {
            return;
        }

        switch (view.getId()) {
            case R.id.audio_container:
                toggleAudioPlayback();
                break;
        }
    }

    @Internal
    @OnClick({R.id.tv_complaint, R.id.tv_home})
    public void onViewClickedLogin(View view) {
        if (ViewUtils.isFastClick(new Object[]{view}, this, 143)) {
            return;
        }

        // Both actions need a logged-in user; when the check returns false, the tap is dropped.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }

        switch (view.getId()) {
            case R.id.tv_complaint:
                showComplaintDialog();
                break;

            case R.id.tv_home:
                Activity activity = ViewUtils.findActivity(view.getContext());
                if (activity != null) {
                    // Without the card owner's person info there is no profile to open, so the tap
                    // ends here.
                    if (invitationDetail == null || invitationDetail.getBuinfo() == null) {
                        break;
                    }

                    Bundle bundle = new Bundle();
                    // The profile screen receives the owner's PersonInfo as a Serializable extra
                    // under the key "PersonInfo".
                    bundle.putSerializable("PersonInfo", invitationDetail.getBuinfo());
                    ActivityUtils.startActivity(bundle, activity, UserHomeActivity.class);
                }
                break;
        }
    }

    private void showComplaintDialog() {
        // The complaint is sent only after the user confirms in the dialog; the card background
        // view supplies the context.
        DialogHelper.showConfirmDialogRes(ivCardBg.getContext(), R.string.is_confirm_complaint_invitation_card, v -> submitComplaint());
    }

    /**
     * Sends nothing when the card has no invitation; on success it only shows a toast.
     */
    private void submitComplaint() {
        if (invitationDetail != null && invitationDetail.getInvitation() != null) {
            ServiceLocator.getSessionService()
                    .complainTalkInvitation(null, invitationDetail.getInvitation().getId())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<Void>() {
                        @Override
                        public void onSubscribe(Disposable disposable) {

                        }

                        @Override
                        public void onSuccess(Void aVoid) {
                            ToastUtils.show(R.string.complaint_success_tips);
                        }
                    });
        }
    }

    private void onAudioCompleted() {
        // Puts the clip's full length back in place of the last progress value and switches the
        // icon back to play.
        tvAudioLength.setText(TextFormatter.INSTANCE.formatDurationMs(voiceExtra.duration));
        ivAudioStatus.setImageResource(R.drawable.ic_voice_card_audio_play);
        multiWaveHeader.stop();
    }

    public void onHide() {
        // Cancels a pending auto-play first, so a card hidden within 300 ms of onShow never starts
        // playing.
        handler.removeCallbacks(playAudioRunnable);

        if (invitationDetail == null) {
            return;
        }

        invitationDetail.onLeave();
    }

    public void onShow() {
        if (invitationDetail == null) {
            return;
        }

        invitationDetail.onVisit();

        if (!audioPaused) {
            // Starts the clip 300 ms after the card becomes visible, using the same toggle as a
            // tap.
            handler.postDelayed(playAudioRunnable, 300);
        }

        EventTracker.logEventWithUser("match_view_flash_card");
        EventTracker.logEventOncePerDay("match_view_flash_card_person");
    }

    public void bind(InvitationDetail invitationDetail) {
        this.invitationDetail = invitationDetail;
        // Stops the wave before anything else, so a reused holder stops the previous card's
        // animation even when the new detail is null.
        multiWaveHeader.stop();

        // A null detail leaves the other views showing the previous card's content.
        if (invitationDetail == null) {
            return;
        }

        bindMatchDegree(invitationDetail);

        InvitationInfo invitation = invitationDetail.getInvitation();
        if (invitation != null) {
            // Runs first, so audioUrl and voiceExtra belong to this card before any tap or
            // auto-play reads them.
            bindVoiceExtra(invitation.getVoiceExtra());

            tvText.setText(invitation.getText());

            PersonInfo buinfo = invitationDetail.getBuinfo();
            if (buinfo != null) {
                tvNickname.setText(buinfo.getRemarkOrNick());
                userTagView.setData(buinfo);
            }

            // Without an avatar, the background resource is passed as both image arguments;
            // otherwise the avatar is loaded together with the background resource.
            String avatar = buinfo == null ? null : buinfo.getIcon();
            if (TextUtils.isEmpty(avatar)) {
                ImageLoader.loadDrawableFade(ivCardBg, invitation.getBackgroundRes(), invitation.getBackgroundRes());
            } else {
                ImageLoader.loadDrawableFade(ivCardBg, invitation.getBackgroundRes(), avatar);
            }

            // The complaint action is hidden on the user's own invitation.
            tvComplaint.setVisibility(invitationDetail.isMyInvitation() ? View.GONE : View.VISIBLE);

            // Called even when buinfo is null.
            CallPriceHelper.INSTANCE.bindCallPrice(tvCallPrice, buinfo);
        }  // end if (invitation != null)
    }

    private void bindVoiceExtra(VoiceExtra voiceExtra) {
        this.voiceExtra = voiceExtra;
        if (voiceExtra == null) {
            audioUrl = null;
            return;
        }

        audioUrl = voiceExtra.url;

        // If the player already has this clip loaded, this holder's listener is attached again, so
        // progress and completion reach the rebound views.
        if (StreamPlayer.getBasePlayer().isCurrentSource(audioUrl)) {
            StreamPlayer.getBasePlayer().addListener(audioPlayerListener);
        }

        // Shows the full clip length until playback reports progress.
        tvAudioLength.setText(TextFormatter.INSTANCE.formatDurationMs(voiceExtra.duration));
    }

}
