/*
 * Implements a chat input row for a room: a text field capped at 200 characters, an emoji toolbar
 * button, and a send button that slides and fades in while the field holds non-blank text and
 * slides out when it is cleared. A text watcher drives the send-button animation. The hasText
 * field is the state shared by the watcher, the animator's callbacks and the visibility sync. A
 * tap on send passes a fast-click check, a blank check and a rate check before the registered
 * RoomEventListener is consulted, and a tap on the mask view asks that listener to exit. The bound
 * views must exist from init onward, since every other method touches them.
 */
package com.ixrivex.android.module.room.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.SystemClock;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.StringUtils;
import com.ixrivex.android.widget.im.emoji.common.widget.MentionEditText;
import com.ixrivex.awoo.R;

import app.ui.animation.CancelableAnimatorListener;
import app.util2.DimensionUtils;
import app.util2.StringUtils2;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.room.listener.RoomEventListener;

import java.util.ArrayList;
import java.util.List;

public class RoomChatInputEditView extends LinearLayout {
    /**
     * Send times in uptime milliseconds, oldest first. isSendAllowed compares a new send only
     * against index 0, and it shifts the array left when it accepts one.
     */
    private long[] sendTimestamps = new long[5];
    @BindView(R.id.et_input)
    MentionEditText etInput;
    @BindView(R.id.iv_send)
    TextView ivSend;
    @BindView(R.id.iv_emoji)
    ImageView ivEmoji;

    private RoomEventListener inputMenuListener;

    private List<View> toolbarViews = new ArrayList<>();

    /**
     * Whether the field held non-blank text at the last check. The animator's update listener
     * reads it on every frame to choose a direction, so it must be set before the animation
     * starts.
     */
    private boolean hasText;
    private ValueAnimator sendAnimator;
    /**
     * Full width and end margin of the send button in pixels, which the animation scales by a
     * fraction between 0 and 1.
     */
    private int sendButtonWidth;
    private int sendButtonMargin;

    public RoomChatInputEditView(Context context) {
        this(context, null);
    }

    public RoomChatInputEditView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomChatInputEditView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        inflate(getContext(), R.layout.view_room_chat_input_edit, this);
        ButterKnife.bind(this);

        sendButtonWidth = DimensionUtils.dpToPx(context, 60.0F);
        sendButtonMargin = DimensionUtils.dpToPx(context, 16.0F);
        // Sets the starting state without animation, before the text watcher exists, so an empty
        // field starts with the button GONE.
        updateSendButtonVisibility();

        // Typed or pasted text beyond 200 characters is cut off by the length filter.
        etInput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(200) });
        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, including the setText("") in onSendClicked, so clearing
                // the field after a send also animates the button out.
                animateSendButton();
            }
        });

        // Only the emoji button takes part in toolbar selection.
        toolbarViews.add(ivEmoji);
    }

    private void updateSendButtonVisibility() {
        hasText = StringUtils2.isNotBlank(etInput.getText());
        if (hasText) {
            ivSend.setVisibility(VISIBLE);
        } else {
            ivSend.setVisibility(GONE);
        }
    }

    /**
     * Returns early unless the blank/non-blank state flipped, so typing inside an already
     * non-empty field does not restart the animation. The animator and its listeners are created
     * once and reused. On each flip it is cancelled and restarted from fraction 0, and the update
     * listener maps that fraction to the right direction.
     */
    private void animateSendButton() {
        boolean nowHasText = StringUtils2.isNotBlank(etInput.getText());
        if (nowHasText == hasText) {
            return;
        }
        hasText = nowHasText;

        if (sendAnimator == null) {
            sendAnimator = ValueAnimator.ofFloat(0f, 1f).setDuration(250);
            sendAnimator.addUpdateListener(animation -> {
                float fraction;
                if (hasText) {
                    // When showing, the fraction grows from 0 to 1; when hiding, it shrinks from 1
                    // to 0. At the halfway point the button has alpha 0.5, half of sendButtonWidth
                    // and half of sendButtonMargin.
                    fraction = animation.getAnimatedFraction();
                } else {
                    fraction = 1 - animation.getAnimatedFraction();
                }
                ivSend.setAlpha(fraction);
                ViewGroup.MarginLayoutParams params = (MarginLayoutParams) ivSend.getLayoutParams();
                params.width = (int) (sendButtonWidth * fraction);
                params.setMarginEnd((int) (fraction * sendButtonMargin));
                ivSend.setLayoutParams(params);
            });
            sendAnimator.addListener(new CancelableAnimatorListener() {
                @Override
                public void onCompleted(Animator animation) {
                    // Re-syncs visibility from the current text once the animation finishes, which
                    // sets the button GONE after it has shrunk to zero width.
                    updateSendButtonVisibility();
                }
            });
        }
        sendAnimator.cancel();

        // Forced VISIBLE in both directions so that a fade-in starting from GONE can be seen; the
        // sync at the end of the animation sets the final state.
        ivSend.setVisibility(VISIBLE);
        sendAnimator.start();
    }

    // Allows at most five sends within any ten-second window.
    private boolean isSendAllowed() {
        // Example: with stored times 2000, 3000, 4000, 5000 and 6000, a send at 11000 is refused,
        // because 11000 - 2000 = 9000 is not over 10000, and nothing is recorded. A send at 12001
        // is accepted, and the array becomes 3000, 4000, 5000, 6000, 12001. Uptime does not follow
        // changes to the wall clock.
        long now = SystemClock.uptimeMillis();
        if (now - sendTimestamps[0] > 10000L) {
            System.arraycopy(sendTimestamps, 1, sendTimestamps, 0, sendTimestamps.length - 1);
            sendTimestamps[sendTimestamps.length - 1] = now;
            return true;
        }
        ToastUtils.showToast(R.string.send_msg_too_frequently);
        return false;
    }

    private void setToolbarSelected(View view) {
        for (View child : toolbarViews) {
            child.setSelected(child == view);
        }
    }

    /**
     * Views without a tag keep their current selected state. A tagged view is selected only when
     * its tag equals the given string.
     */
    private void setToolbarSelectedTag(String tag) {
        for (View child : toolbarViews) {
            if (child.getTag() != null) {
                child.setSelected(child.getTag().equals(tag));
            }
        }
    }

    public MentionEditText getEtInput() {
        return etInput;
    }

    @OnClick(R.id.input_mask_view)
    public void onMaskViewClicked() {
        // Ignores the tap when ViewUtils.isFastClick reports it as a repeat.
        if (ViewUtils.isFastClick(new Object[0], this, 145)) {
            return;
        }
        if (inputMenuListener != null) {
            inputMenuListener.onExit();
        }
    }

    @OnClick(R.id.iv_send)
    public void onSendClicked() {
        if (ViewUtils.isFastClick(new Object[0], this, 157)) {
            return;
        }

        // The blank check runs first and short-circuits, so blank taps do not use up one of the
        // five send slots.
        String message = etInput.getText().toString();
        if (StringUtils.isSpace(message) || !isSendAllowed()) {
            return;
        }

        // The field is cleared only when no listener is set or when isUserBlocked returns true for
        // the message; otherwise the text stays in place.
        if (inputMenuListener == null || inputMenuListener.isUserBlocked(message)) {
            etInput.setText("");
        }
    }

    public void setOnInputMenuListener(RoomEventListener inputMenuListener) {
        this.inputMenuListener = inputMenuListener;
    }

    /**
     * Passing false deselects every toolbar view, because no child equals null.
     */
    public void setToolbarEmojiSelected(boolean selected) {
        if (selected) {
            setToolbarSelected(ivEmoji);
        } else {
            setToolbarSelected(null);
        }
    }
}
