/*
 * A FrameLayout that ensures it holds exactly one ChatIdeaView once inflation ends. If the layout
 * XML gave it a single ChatIdeaView child, that child is kept; otherwise every inflated child is
 * removed and a new ChatIdeaView is created and added. All constructors chain into the
 * three-argument one.
 */
package com.ixrivex.android.module.chat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

/**
 * 包含 ChatIdeaView 的容器视图
 *
 */

@Deprecated
public class ChatIdeaContainer extends FrameLayout {

    /**
     * Set only in onFinishInflate, so it stays null for a container built in code and never
     * inflated from XML.
     */
    private ChatIdeaView chatIdeaView;

    public ChatIdeaContainer(Context context) {
        this(context, null);
    }


    public ChatIdeaContainer(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }
    public ChatIdeaContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        addLayoutListener();

    }

    /**
     * 监听本View尺寸变化
     */
    private void addLayoutListener() {
        OnLayoutChangeListener layoutChangeListener = new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

            }
        };

        addOnLayoutChangeListener(layoutChangeListener);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The condition reduces to "not exactly one child that is a ChatIdeaView"; for example,
        // zero children, two ChatIdeaViews, or one TextView all take this replace branch.
        if (!(getChildCount() == 1 && (getChildCount() != 1 || getChildAt(0) instanceof ChatIdeaView))) {
            // remove all children before adding a new ChatIdeaView
            removeAllViews();
            chatIdeaView = new ChatIdeaView(getContext());
            addView(chatIdeaView);
        } else {
            // The cast is safe here because the else branch is reached only when the single child
            // is a ChatIdeaView.
            chatIdeaView = (ChatIdeaView) getChildAt(0);
        }

    }
}
