/*
 * Shows one chat invitation in a rounded frame: quoted text, a dialect tag, a match-degree
 * percentage, a background image and a voice clip that can be played or paused.
 * setInvitationDetail is the entry point: it switches between the card and an empty placeholder,
 * then fills the match degree, voice state, text, dialect and background. Playback goes through
 * the shared StreamPlayer base player, and the card's listener is re-attached on rebind only when
 * that player's current source is this card's clip. setMy should be called before
 * setInvitationDetail, because the match-degree row reads the flag only while binding.
 */
package com.ixrivex.android.module.chat.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.StringUtils;
import com.noober.background.view.BLTextView;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.VoiceExtra;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.span.SpanBuilder;
import com.ixrivex.common.widget.rclayout.RCFrameLayout;

import app.media.player.StreamPlayer;
import app.session.TagStyler;
import app.session.TextFormatter;
import app.util.ImageLoader;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.update.callback.UpdateCallbackAdapter;
import app.annotation.timed.Timeout;

import java.util.Arrays;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChatInvitationCardView extends RCFrameLayout implements View.OnClickListener {

    /**
     * Resolved from the context once; onClick and setInvitationDetail check it before starting an
     * activity or loading an image.
     */
    private Activity activity;

    @BindView(R.id.iv_card_bg)
    public ImageView ivCardBg;
    @BindView(R.id.invitation_card_view)
    public View invitationCardView;
    @BindView(R.id.tv_text)
    public TextView tvText;
    @BindView(R.id.tv_dialect)
    public BLTextView tvDialect;
    @BindView(R.id.tv_audio_length)
    public TextView tvAudioLength;
    @BindView(R.id.tv_who_say)
    public TextView tvWhoSay;
    @BindView(R.id.tv_match_degree)
    public TextView tvMatchDegree;
    @BindView(R.id.tv_match_degree_label)
    public TextView tvMatchDegreeLabel;
    @BindView(R.id.iv_audio_status)
    public ImageView ivAudioStatus;
    @BindView(R.id.audio_container)
    public LinearLayout audioContainer;
    @BindView(R.id.ll_match_degree)
    public LinearLayout llMatchDegree;
    @BindView(R.id.ll_ta_say)
    public LinearLayout llTaSay;
    @BindView(R.id.empty_view)
    public View emptyView;

    private InvitationDetail invitationDetail;
    /**
     * Null when the invitation has no voice extra; clickAudioPlay then returns early, so taps on
     * the audio area do nothing.
     */
    private String voiceUrl;
    private VoiceExtra voiceExtra;
    private boolean my;
    /**
     * Created lazily on the first findCachedViewById call.
     */
    private HashMap<Integer, View> cachedViews;

    public ChatInvitationCardView(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }

    public ChatInvitationCardView(@NotNull Context context, @NotNull AttributeSet attr, int style) {
        super(context, attr, style);
        activity = ViewUtils.findActivity(context);

        // Inflation must come before ButterKnife.bind, and binding before the click listeners are
        // set, because those listeners dereference the bound views.
        inflate(context, R.layout.view_chat_invitation_card, this);
        ButterKnife.bind(this);

        // Converts 12dp to pixels for the frame's corner radius.
        setRadius(DimensionUtils.dpToPx(context, 12f));

        audioContainer.setOnClickListener(this);
        emptyView.setOnClickListener(this);
    }

    /**
     * Appends a smaller percent sign to the weight: a weight of 85 gives "85" followed by a 7sp
     * "%".
     */
    private CharSequence getMatchDegreeText(int weight) {
        return new SpanBuilder(String.valueOf(weight))
                .appendWithSpan("%", new AbsoluteSizeSpan(DimensionUtils.spToPx(7f)));
    }

    /**
     * Shared with StreamPlayer: progress updates rewrite the length label with the played
     * position, and completion restores the full duration and play icon.
     */
    private final UpdateCallbackAdapter audioPlayListener = new UpdateCallbackAdapter() {
        @Override
        public void onPhaseChange(int phase, int remainingSeconds, int playedMilliseconds) {
            tvAudioLength.setText(TextFormatter.INSTANCE.formatMinSec((long) playedMilliseconds));
        }

        @Override
        public void onDone() {
            resetPlayStatus();
        }
    };

    /**
     * The icon shows the action a tap would take next. If this clip is already the player's
     * source, a tap pauses it when playing and resumes it otherwise. Any other clip is started
     * fresh with play(), which also registers the listener.
     */
    private void clickAudioPlay() {
        if (StringUtils.isEmpty(voiceUrl)) {
            return;
        }
        if (StreamPlayer.getBasePlayer().isCurrentSource(voiceUrl)) {
            if (StreamPlayer.getBasePlayer().isPlayingUrl(voiceUrl)) {
                StreamPlayer.getBasePlayer().pause();
                ivAudioStatus.setImageResource(R.drawable.ic_flash_chat_audio_play);
            } else {
                StreamPlayer.getBasePlayer().start(audioPlayListener);
                ivAudioStatus.setImageResource(R.drawable.ic_flash_chat_audio_pause);
            }
        } else {
            StreamPlayer.getBasePlayer().play(voiceUrl, audioPlayListener);
            ivAudioStatus.setImageResource(R.drawable.ic_flash_chat_audio_pause);
        }
    }

    private void resetPlayStatus() {
        // Falls back to a duration of 0 when no voice extra is bound.
        tvAudioLength.setText(TextFormatter.INSTANCE.formatDurationMs(voiceExtra != null ? voiceExtra.duration : 0L));
        ivAudioStatus.setImageResource(R.drawable.ic_flash_chat_audio_play);
    }

    private void setVoiceExtra(VoiceExtra voiceExtra) {
        this.voiceExtra = voiceExtra;
        // A card rebound to another invitation stops taking the previous clip's progress.
        StreamPlayer.getBasePlayer().removeListener(audioPlayListener);

        // The duration label is left as it was, so a card rebound without voice keeps the previous
        // clip's length text.
        if (voiceExtra == null) {
            voiceUrl = null;
            return;
        }

        voiceUrl = voiceExtra.url;

        // Re-attaches progress updates when this card is rebound while its own clip is the current
        // source. Otherwise the listener is attached later, when a tap calls play().
        if (StreamPlayer.getBasePlayer().isCurrentSource(voiceUrl)) {
            StreamPlayer.getBasePlayer().addListener(audioPlayListener);
        }

        tvAudioLength.setText(TextFormatter.INSTANCE.formatDurationMs((long) voiceExtra.duration));
    }

    @NotNull
    public final View getInvitationCardView$app_productRelease() {
        return this.invitationCardView;
    }

    public final void setInvitationCardView$app_productRelease(@NotNull View invitationCardView) {
        this.invitationCardView = invitationCardView;
    }

    @NotNull
    public final View getEmptyView$app_productRelease() {
        return this.emptyView;
    }

    public final void setEmptyView$app_productRelease(@NotNull View emptyView) {
        this.emptyView = emptyView;
    }

    @NotNull
    public final ImageView getIvCardBg$app_productRelease() {
        return this.ivCardBg;
    }

    public final void setIvCardBg$app_productRelease(@NotNull ImageView ivCardBg) {
        this.ivCardBg = ivCardBg;
    }

    @NotNull
    public final TextView getTvText$app_productRelease() {
        return this.tvText;
    }

    public final void setTvText$app_productRelease(@NotNull TextView tvText) {
        this.tvText = tvText;
    }

    @NotNull
    public final BLTextView getTvDialect$app_productRelease() {
        return this.tvDialect;
    }

    public final void setTvDialect$app_productRelease(@NotNull BLTextView tvDialect) {
        this.tvDialect = tvDialect;
    }

    @NotNull
    public final TextView getTvAudioLength$app_productRelease() {
        return this.tvAudioLength;
    }

    public final void setTvAudioLength$app_productRelease(@NotNull TextView tvAudioLength) {
        this.tvAudioLength = tvAudioLength;
    }

    @NotNull
    public final TextView getTvWhoSay$app_productRelease() {
        return this.tvWhoSay;
    }

    public final void setTvWhoSay$app_productRelease(@NotNull TextView tvWhoSay) {
        this.tvWhoSay = tvWhoSay;
    }

    @NotNull
    public final TextView getTvMatchDegree$app_productRelease() {
        return this.tvMatchDegree;
    }

    public final void setTvMatchDegree$app_productRelease(@NotNull TextView tvMatchDegree) {
        this.tvMatchDegree = tvMatchDegree;
    }

    @NotNull
    public final TextView getTvMatchDegreeLabel$app_productRelease() {
        return this.tvMatchDegreeLabel;
    }

    public final void setTvMatchDegreeLabel$app_productRelease(@NotNull TextView tvMatchDegreeLabel) {
        this.tvMatchDegreeLabel = tvMatchDegreeLabel;
    }

    @NotNull
    public final ImageView getIvAudioStatus$app_productRelease() {
        return this.ivAudioStatus;
    }

    public final void setIvAudioStatus$app_productRelease(@NotNull ImageView ivAudioStatus) {
        this.ivAudioStatus = ivAudioStatus;
    }

    @NotNull
    public final LinearLayout getAudioContainer$app_productRelease() {
        return this.audioContainer;
    }

    public final void setAudioContainer$app_productRelease(@NotNull LinearLayout audioContainer) {
        this.audioContainer = audioContainer;
    }

    @NotNull
    public final LinearLayout getLlMatchDegree$app_productRelease() {
        return this.llMatchDegree;
    }

    public final void setLlMatchDegree$app_productRelease(@NotNull LinearLayout llMatchDegree) {
        this.llMatchDegree = llMatchDegree;
    }

    @NotNull
    public final LinearLayout getLlTaSay$app_productRelease() {
        return this.llTaSay;
    }

    public final void setLlTaSay$app_productRelease(@NotNull LinearLayout llTaSay) {
        this.llTaSay = llTaSay;
    }

    public final boolean isMy() {
        return this.my;
    }

    /**
     * Only the speaker label changes here; the match-degree row is not refreshed until the next
     * setInvitationDetail.
     */
    public final void setMy(boolean value) {
        this.my = value;
        if (value) {
            this.tvWhoSay.setText(R.string.i_say);
        } else {
            this.tvWhoSay.setText(R.string.ta_say);
        }
    }

    @Override
    @Timeout
    public void onClick(@Nullable View view) {
        // Ignore clicks that follow too closely on a previous one
        if (ViewUtils.isFastClickByTargetLong(new Object[]{view}, this, 142, (long) 300)) {
            return;
        }
        Integer viewId;
        if (view != null) {
            viewId = view.getId();
        } else {
            viewId = null;
        }

        // Because view may be null, viewId is boxed and null-checked before comparing ids.
        if (viewId != null && viewId == R.id.audio_container) {
            this.clickAudioPlay();
            // Runs after the playback toggle, so any listener attached to the card itself is also
            // notified.
            this.performClick();
        } else if (viewId != null && viewId == R.id.empty_view && this.activity != null) {
            // Request code 1004, so the result comes back to the host activity's onActivityResult.
            ActivityUtils.startActivityForResult(
                    new Bundle(),
                    this.activity,
                    PublishHeartSoundActivity.class,
                    1004);
        }
    }

    /**
     * Does nothing without an invitation. For the user's own card the row is hidden; otherwise it
     * shows the weight as a percentage.
     */
    private void updateMatchDegreeView(InvitationDetail detail) {
        if (detail == null || detail.getInvitation() == null) {
            return;
        }
        if (this.my) {
            llMatchDegree.setVisibility(View.GONE);
        } else {
            llMatchDegree.setVisibility(View.VISIBLE);
            tvMatchDegree.setText(this.getMatchDegreeText(detail.getInvitation().getWeight()));
        }
    }

    /**
     * Null shows only the empty placeholder, which opens the publish screen when tapped. The
     * stored voiceExtra and listener are not touched in that case.
     */
    public final void setInvitationDetail(@Nullable InvitationDetail item) {
        invitationDetail = item;
        if (item == null) {
            invitationCardView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            invitationCardView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);
        }

        // Placed before the invitation null check; it returns early on its own when the invitation
        // is missing.
        this.updateMatchDegreeView(item);

        InvitationInfo invitation = item.getInvitation();
        // The card stays visible here, but text, voice and background keep whatever the previous
        // binding set.
        if (invitation == null) {
            return;
        }

        // Must run on every rebind so the listener is detached from the previous clip before a new
        // URL is taken.
        setVoiceExtra(invitation.getVoiceExtra());

        // isSpace is true for null, empty or whitespace-only text, so blank text hides the view
        // rather than showing empty quotes.
        boolean hideCardText = StringUtils.isSpace(invitation.getText());
        if (hideCardText) {
            tvText.setVisibility(View.GONE);
        } else {
            tvText.setVisibility(View.VISIBLE);
            String quoteFormat = "\u201c%s\u201d";
            Object[] formatArgs = new Object[]{invitation.getText()};
            // Wraps the text in curly quotes: "hi" is shown as “hi”; Arrays.copyOf only copies the
            // argument array.
            String text = String.format(quoteFormat, Arrays.copyOf(formatArgs, formatArgs.length));
            tvText.setText(text);
        }
        TagStyler.hideTagAlt(tvDialect, invitation.getDialect());

        // An empty URL uses the invitation's local resource directly. Otherwise the remote image
        // is faded in over that resource, but only while the activity is alive; if not, the image
        // view keeps its previous content.
        String backgroundImage = item.getBackgroundImage();
        if (TextUtils.isEmpty(backgroundImage)) {
            ivCardBg.setImageResource(invitation.getBackgroundRes());
        } else if (ViewUtils.isActivityAlive(this.activity)) {
            ImageLoader.loadDrawableFade(ivCardBg, invitation.getBackgroundRes(), backgroundImage);
        }
    }

    // Looks up a child view by id, caching the result
    public View findCachedViewById(int id) {
        // Looked-up views, including null results, are stored under their id. A cached null reads
        // back as a miss, so that id is looked up again on the next call.
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap<>();
        }

        View view = this.cachedViews.get(id);
        if (view == null) {
            view = findViewById(id);
            this.cachedViews.put(id, view);
        }

        return view;
    }

    /**
     * Empties the cache, so later findCachedViewById calls look each view up again.
     */
    public void _$_clearFindViewByIdCache() {
        HashMap<Integer, View> cachedViews = this.cachedViews;
        if (cachedViews != null) {
            cachedViews.clear();
        }
    }
}
