package com.ixrivex.android.module.match.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.bean.GroupInfo;
import com.ixrivex.awoo.R;

import butterknife.ButterKnife;

/**
 * The group-chat match button: title, status icon and the new-message badge. Its Companion sets a
 * group's planet picture, chosen by the group's picture type.
 */
public class GroupMatchButtonView extends FrameLayout {
    public static final Companion Companion = new Companion();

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

    public GroupMatchButtonView(@NonNull Context context) {
        this(context, null);
    }

    public GroupMatchButtonView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.view_group_match_button, this);
        ButterKnife.bind(this);
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * A null group leaves the image unchanged.
         */
        public void bindPlanet(@NonNull ImageView imageView, @Nullable GroupInfo groupInfo) {
            if (groupInfo != null) {
                imageView.setImageResource(PLANETS[Math.abs(groupInfo.getPicTypeIndex()) % PLANETS.length]);
            }
        }

        public void setTypeIconAlt(@NonNull ImageView imageView, @Nullable GroupDetail groupDetail) {
            if (groupDetail != null) {
                bindPlanet(imageView, groupDetail.getGroup());
            }
        }
    }
}
