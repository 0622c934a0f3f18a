/*
 * Hosts the room's chat panel pages in a ViewPager and plugs into a keyboard/panel switching
 * library through IPanelView. The panel names the emoji button as its trigger, lets that trigger
 * toggle it, and counts as showing whenever the view is shown on screen. Pages come from a
 * RoomPagerAdapter that initAdapter creates once, and initAdapter must run before
 * setChangeVoiceName. The page-change callbacks do nothing.
 */
package com.ixrivex.android.module.room.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.effective.android.panel.view.panel.IPanelView;
import com.ixrivex.awoo.R;
import com.ixrivex.android.module.room.adapter.fragment.RoomPagerAdapter;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

public class RoomChatInputPanelView extends FrameLayout implements IPanelView, ViewPager.OnPageChangeListener {
    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    private RoomPagerAdapter adapter;

    public RoomChatInputPanelView(Context context) {
        this(context, null);
    }

    public RoomChatInputPanelView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoomChatInputPanelView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.view_room_chat_input_panel, this);
        ButterKnife.bind(this);

        viewPager.setCanScroll(false);
        viewPager.addOnPageChangeListener(this);
        // Keeps up to ten pages on each side alive, so switching pages does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(10);
    }

    public void initAdapter(FragmentManager manager) {
        // Later calls keep the first adapter and ignore the manager they pass.
        if (adapter == null) {
            adapter = new RoomPagerAdapter(manager);
            viewPager.setAdapter(adapter);
        }
    }

    public void setChangeVoiceName(String title) {
        // Throws a NullPointerException if initAdapter has not run yet, because adapter is still
        // null.
        adapter.setTitle(title);
    }

    @Override
    public boolean isShowing() {
        // isShown is true only when this view and every ancestor are VISIBLE.
        return isShown();
    }

    @Override
    public boolean isTriggerViewCanToggle() {
        return true;
    }

    @Override
    public void assertView() {
    }

    @Override
    public int getBindingTriggerViewId() {
        // Ties this panel to the emoji button as the view that opens and closes it.
        return R.id.iv_emoji;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
