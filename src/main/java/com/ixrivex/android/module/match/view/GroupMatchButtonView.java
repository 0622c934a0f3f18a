/*
 * Shows the group-chat entry and keeps its friend bubble current from two sources. One is a first
 * page of friends fetched from the server each time the view is attached; the other is
 * FriendPlayingEvent posts received over EventBus while it is attached. Both end in
 * showFriendPlaying, so whichever arrives last sets the bubble. Attaching registers and fetches,
 * and detaching unregisters and disposes the pending request, so the two calls must stay balanced.
 * The static Companion needs no view instance and maps a group's picture type to one of three
 * planet drawables.
 */
package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.bean.FriendPlayingList;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupInfo;
import com.ixrivex.android.model.bean.response.FriendPlayingResp;
import com.ixrivex.android.module.chat.activity.FriendPlayingActivity;
import com.ixrivex.android.module.chat.popup.GroupPreviewPopup;
import com.ixrivex.awoo.R;

import app.core.main.net.event.FriendPlayingEvent;
import app.net.api.UserApi;
import app.net.observer.ResultObserver;
import app.util2.CollectionUtils;

import butterknife.ButterKnife;

import io.reactivex.disposables.Disposable;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The group-chat match button: title, status icon and a bubble telling which friend chats in which
 * group. A tap opens the group preview, a tap on the bubble the friends-in-groups page. Its
 * Companion sets a group's planet picture, chosen by the group's picture type.
 */
public class GroupMatchButtonView extends FrameLayout {
    public static final Companion Companion = new Companion();

    /**
     * bindPlanet picks from these by index modulo the array length, so adding a drawable widens
     * the cycle.
     */
    private static final int[] PLANETS = new int[]{
            R.drawable.ic_group_planet1,
            R.drawable.ic_group_planet2,
            R.drawable.ic_group_planet3,
    };

    TextView tvGroupMatchTitle;
    ImageView ivStatus;
    FrameLayout btnMatchGroupChat;
    TextView tvChatNewMsg;
    FrameLayout vChatNewMsg;
    /**
     * Kept so onDetachedFromWindow can cancel the request while it is still pending.
     */
    private Disposable friendPlayingDisposable;

    public GroupMatchButtonView(@NonNull Context context) {
        this(context, null);
    }

    public GroupMatchButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_group_match_button, this);
        ButterKnife.bind(this);
        // A new popup is built on every tap, anchored to the button.
        btnMatchGroupChat.setOnClickListener(v -> new GroupPreviewPopup(getContext()).showPopupWindow(btnMatchGroupChat));
        vChatNewMsg.setOnClickListener(v -> ActivityUtils.startActivity(FriendPlayingActivity.class));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        EventBus.getDefault().register(this);
        // Requests page 1 with 20 entries, though only the first entry is ever shown.
        UserApi.getFriendPlaying(1, 20).subscribe(new ResultObserver<FriendPlayingResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                friendPlayingDisposable = d;
            }

            @Override
            public void onSuccess(FriendPlayingResp data) {
                // A null response is passed on as a null list, which hides the bubble.
                showFriendPlaying(data == null ? null : data.getFriendsList());
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This matches the register call in onAttachedToWindow. EventBus rejects a subscriber that
        // is already registered, so each attach needs a detach in between.
        EventBus.getDefault().unregister(this);
        if (friendPlayingDisposable != null) {
            friendPlayingDisposable.dispose();
            friendPlayingDisposable = null;
        }
    }

    /**
     * Runs on the main thread so the bubble's views can be changed directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(FriendPlayingEvent event) {
        showFriendPlaying(event.friendsList);
    }

    /** The first friend in a group shows in the bubble; with none the bubble hides. */
    private void showFriendPlaying(List<FriendPlayingList> friends) {
        // An empty or null list hides the bubble. The text is replaced only when there is a
        // friend, so a hidden bubble keeps its last text.
        vChatNewMsg.setVisibility(CollectionUtils.isEmpty(friends) ? GONE : VISIBLE);
        if (CollectionUtils.isNotEmpty(friends)) {
            tvChatNewMsg.setText(friends.get(0).marqueeMessage());
        }
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null group leaves the image unchanged.
         */
        public void bindPlanet(@NonNull ImageView imageView, @Nullable GroupInfo groupInfo) {
            if (groupInfo != null) {
                // The absolute value keeps the index non-negative before the modulo: type 4 gives
                // 4 % 3 = 1, the second planet, and type -2 gives 2, the third.
                imageView.setImageResource(PLANETS[Math.abs(groupInfo.getPicTypeIndex()) % PLANETS.length]);
            }
        }

        public void setTypeIconAlt(@NonNull ImageView imageView, @Nullable GroupDetail groupDetail) {
            if (groupDetail != null) {
                // The group held by the detail is passed on, and bindPlanet leaves the image alone
                // if that group is null.
                bindPlanet(imageView, groupDetail.getGroup());
            }
        }
    }
}
