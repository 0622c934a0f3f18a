/*
 * A vertically centred LinearLayout that inflates view_friend_playing into itself and shows one
 * FriendPlayingList entry: an avatar from its person info and its marquee message as text. Child
 * views are reached through findViewCached, which keeps findViewById results in a lazily created
 * map keyed by view id. clearViewCache empties that map so later lookups search the hierarchy
 * again.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.FriendPlayingList;
import com.ixrivex.android.module.common.view.image.AvatarImageView;
import com.ixrivex.awoo.R;

import java.util.HashMap;

public final class FriendPlayingView extends LinearLayout {
    public FriendPlayingView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout's views directly under this
        // LinearLayout, which is where findViewCached later looks for iv_avatar and tv_content.
        inflate(context, R.layout.view_friend_playing, this);
        setGravity(Gravity.CENTER_VERTICAL);
    }

    /**
     * A null item returns early, so the avatar and text from the previous bind stay on screen.
     */
    public final void bindList(@Nullable FriendPlayingList item) {
        if (item == null) {
            return;
        }

        ((AvatarImageView) findViewCached(R.id.iv_avatar)).setPersonInfo(item.getPersonInfo());

        TextView v = (TextView) findViewCached(R.id.tv_content);
        v.setText(item.marqueeMessage());

    }

    /**
     * Raw map from boxed Integer view ids to View; it is created on first lookup, not in the
     * constructors.
     */
    private HashMap viewCache;

    public FriendPlayingView(@NonNull Context context) {
        this(context, null, 0);
    }

    public FriendPlayingView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public View findViewCached(int viewId) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        // A miss stores null under the id, and get then keeps returning null, so an id that is
        // absent is searched again on every call.
        View view = (View) viewCache.get(viewId);
        if (view == null) {
            view = findViewById(viewId);
            viewCache.put(viewId, view);
        }
        return view;
    }

    public void clearViewCache() {
        if (viewCache != null) {
            viewCache.clear();
        }
    }
}
