/*
 * Profile header that shows a swipeable photo gallery with a dot indicator and a background-music
 * button. Gallery images come from the person's album, else their icon, else a default drawable.
 * With two or more images, a runnable posted on a handler moves forward one page each interval and
 * wraps to the first. A drag stops that loop. Background voice goes through a shared stream
 * player, which toggles between pause, resume and a fresh play. On other users' profiles the
 * paused state is remembered in a key-value store, keyed by user id.
 */
package com.ixrivex.android.module.user.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.android.model.bean.AvatarPendantInfo;
import com.ixrivex.android.model.bean.BackgroundVoice;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import com.ixrivex.android.module.user.adapter.preview.PhotoPagerAdapter;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.textview.MarqueeTextView;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.update.callback.UpdateCallback;
import app.update.callback.UpdateCallbackAdapter;
import app.media.player.StreamPlayer;
import app.session.KvStore;
import app.ui.indicator.scale.CircleNavigator;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * 用户头部封面
 */
public class UserHeaderView extends FrameLayout {
    @BindView(R.id.btn_bg_music)
    View btnBgMusic;
    @BindView(R.id.iv_bg_music_play_status)
    ImageView ivBgMusicPlayStatus;
    @BindView(R.id.tv_bg_music)
    MarqueeTextView tvBgMusic;
    @BindView(R.id.vp_gallery)
    HackyViewPager vpGallery;
    @BindView(R.id.indicator_gallery)
    MagicIndicator indicatorGallery;

    private boolean isMineTab;
    private String userId;
    private PersonInfo personInfo;
    private CircleNavigator circleNavigator;
    private PhotoPagerAdapter galleryAdapter;

    private String bgVoicePath;
    private int playerMode;

    /**
     * autoScrolling means a scroll loop should run. userTouching is set by a drag and is never
     * cleared in this class, so once the user swipes, auto scroll does not restart from
     * applyGalleryImages or onAttachedToWindow.
     */
    private boolean autoScrolling = false;
    private boolean userTouching = false;
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private int scrollIntervalMs = 2000;

    private long lastUpdateTime = 0L;
    private Handler handler = new Handler();
    /**
     * Moves the gallery one page forward and posts itself again, so a single post keeps the loop
     * alive until removeCallbacks. Example: with 3 pages and page 2 showing, the next item is 3,
     * which exceeds 2 and wraps to 0.
     */
    private Runnable scrollRunnable = () -> {
        PagerAdapter adapter = vpGallery.getAdapter();
        int count = adapter == null ? 0 : adapter.getCount();
        // Returning here also ends the loop, because nothing posts the runnable again.
        if (count <= 1) {
            // 正在滚动中，数据源减少了。
            return;
        }

        int itemId = vpGallery.getCurrentItem() + 1;
        if (itemId > count - 1) {
            itemId = 0;
        }

        vpGallery.setCurrentItem(itemId, true);
        scheduleAutoScroll();
    };
    /**
     * Player callback: when playback finishes, it resets the play icon and stops the marquee.
     */
    private UpdateCallback bgMusicListener = new UpdateCallbackAdapter() {
        @Override
        public void onDone() {
            resetBgMusicIcon();
        }
    };

    public UserHeaderView(Context context) {
        this(context, null);
    }

    public UserHeaderView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserHeaderView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        FrameLayout.inflate(context, R.layout.view_user_header, this);
        ButterKnife.bind(this);
        // Gallery setup is skipped in the layout editor preview.
        if (!isInEditMode()) {
            initGallery();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // Restarts a loop that was cut off by detach. Detach removes the pending runnable but
        // leaves autoScrolling set.
        if (autoScrolling && !userTouching) {
            startAutoScroll();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        //停止定时器
        handler.removeCallbacks(scrollRunnable);
    }

    @OnClick({R.id.btn_bg_music})
    public void onViewClicked(View view) {
        // Rapid repeat clicks are dropped before the switch.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 283)) {
            return;
        }
        switch (view.getId()) {
            case R.id.btn_bg_music:
                toggleBgMusic();
                break;
        }
    }

    public void setMineTab(boolean mineTab) {
        isMineTab = mineTab;
    }

    /**
     * Stores the id and info, then refreshes the voice button and the gallery. Unlike
     * restoreBgVoice, it never starts playback.
     */
    public void setPersonInfo(@NonNull PersonInfo personInfo) {
        userId = personInfo.getId();
        this.personInfo = personInfo;
        setBgVoice(personInfo.getBgVoice());
        setGalleryFromInfo(personInfo);
    }

    public void restoreBgVoice(@NonNull PersonInfo personInfo) {
        userId = personInfo.getId();
        this.personInfo = personInfo;
        setBgVoice(personInfo.getBgVoice());

        // Plays automatically only on another user's profile, and only when all of these hold: a
        // voice path exists, it differs from the path stored as paused for this user, and it is
        // not already playing. So a voice the viewer paused earlier stays paused.
        if (!TextUtils.isEmpty(bgVoicePath) && !isMineTab && !bgVoicePath.equals(KvStore.getStore().decodeString("PauseBgVoice" + userId)) && !getPlayer().isPlayingUrl(bgVoicePath)) {
            toggleBgMusic();
        }
    }

    public void setAvatarPendants(List<AvatarPendantInfo> personalImageInfoList) {
    }

    public void setGalleryFromInfo(PersonInfo personInfo) {
        if (personInfo == null) {
            return;
        }

        // Falls back to the icon only when the album is empty and an icon exists. Otherwise the
        // album list is passed on, even if it is null or empty, and applyGalleryImages then puts
        // in the default drawable.
        if (CollectionUtils.isEmpty(personInfo.getAlbumList()) && !TextUtils.isEmpty(personInfo.getIcon())) {
            setGalleryImages(ListUtils.newArrayList(personInfo.getIcon()));
        } else {
            setGalleryImages(personInfo.getAlbumList());
        }
    }

    public void setGalleryImages(List<String> listImg) {
        applyGalleryImages(listImg);
    }

    /**
     * Removing any pending post first avoids two runnables in the queue, which would double the
     * scroll rate.
     */
    public void startAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
        autoScrolling = true;
        scheduleAutoScroll();
    }

    public void stopAutoScroll() {
        handler.removeCallbacks(scrollRunnable);
        autoScrolling = false;
    }

    public void updateBgVoice(BackgroundVoice bgVoice) {
        if (isMineTab) {
            setBgVoice(bgVoice);
            if (!getPlayer().isPlayingUrl(bgVoicePath)) {
                toggleBgMusic();
            }
        }
    }

    public void pauseBgVoice() {
        if (getPlayer().isCurrentSource(bgVoicePath)) {
            getPlayer().reset();
        }
    }

    private void applyGalleryImages(List<String> list) {
        lastUpdateTime = SystemClock.elapsedRealtime();
        if (CollectionUtils.isEmpty(list)) {
            // 默认图
            list = (List) ListUtils.newArrayList(R.drawable.ic_user_def_bg);
        }

        // A single image, including the default, stops scrolling and hides the dots.
        if (list.size() <= 1) {
            stopAutoScroll();
            indicatorGallery.setVisibility(GONE);
        } else {
            indicatorGallery.setVisibility(VISIBLE);
            // The navigator is rebuilt only when the number of dots actually changes.
            if (circleNavigator.getCircleCount() != list.size()) {
                circleNavigator.setCircleCount(list.size());
                circleNavigator.notifyDataSetChanged();
            }

            // On the mine tab, the gallery never starts auto scrolling from here.
            if (!isMineTab && !userTouching) {
                startAutoScroll();
            }
        }

        // Compared before setItems, so the old count is used. A change in size jumps to page 0
        // without animation, which keeps the current index within the new range.
        boolean needResetedPosition = galleryAdapter.getCount() != list.size();

        galleryAdapter.setItems(list);
        galleryAdapter.notifyDataSetChanged();

        if (needResetedPosition) {
            vpGallery.setCurrentItem(0, false);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initGallery() {
        circleNavigator = new CircleNavigator(getContext());
        circleNavigator.setRadius(DimensionUtils.dpToPx(4f));
        circleNavigator.setCircleSpacing(DimensionUtils.dpToPx(10f));
        // Starting dot count. applyGalleryImages changes it to the real image count whenever there
        // are two or more images.
        circleNavigator.setCircleCount(5);
        circleNavigator.setNormalCircleColor(ResourceUtils.getColor(R.color.white_translucent));
        circleNavigator.setCircleColor(Color.WHITE);
        indicatorGallery.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicatorGallery, vpGallery);

        try {
            ViewPagerScroller scroller = new ViewPagerScroller(getContext());
            // Replaces the pager's private mScroller field with a ViewPagerScroller by reflection.
            // If this fails, the pager keeps its own scroller and the error is only printed.
            ReflectUtils.reflect(vpGallery).field("mScroller", scroller);
        } catch (Exception e) {
            e.printStackTrace();
        }

        vpGallery.setOnTouchListener((v, event) -> {
            // Only a drag stops an active loop; a plain tap does not. Returning false lets the
            // pager still handle the touch normally.
            if (event.getAction() == MotionEvent.ACTION_MOVE) {
                if (autoScrolling) {
                    userTouching = true;
                    stopAutoScroll();
                }
            }
            return false;
        });

        // The adapter starts empty; its items arrive through applyGalleryImages.
        galleryAdapter = new PhotoPagerAdapter(null);
        vpGallery.setAdapter(galleryAdapter);
    }

    private void resetBgMusicIcon() {
        ivBgMusicPlayStatus.setImageResource(R.drawable.ic_user_bg_music_play);
        tvBgMusic.stop();
    }

    public void setBgVoice(BackgroundVoice bgVoice) {
        btnBgMusic.setVisibility(GONE);
    }

    /**
     * The argument is the new playing state. Playing clears the stored pause; paused stores the
     * current voice path under a per-user key, which restoreBgVoice compares against. On the mine
     * tab nothing is stored.
     */
    private void rememberBgVoicePaused(boolean playing) {
        if (!isMineTab) {
            if (playing) {
                KvStore.getStore().remove("PauseBgVoice" + userId);
            } else {
                KvStore.getStore().putString("PauseBgVoice" + userId, bgVoicePath);
            }
        }
    }

    private void scheduleAutoScroll() {
        // Nothing is posted once stopAutoScroll has cleared the flag, which is how the runnable's
        // self-rescheduling comes to an end.
        if (autoScrolling) {
            //停留时间
            handler.postDelayed(scrollRunnable, scrollIntervalMs);
        }
    }

    private void toggleBgMusic() {
        // Three cases. If this source is playing, it is paused. If this source is loaded but
        // paused, it resumes. Any other source gets a fresh play with the finish callback. The
        // icon, the marquee and the stored pause state follow each case.
        if (getPlayer().isCurrentSource(bgVoicePath)) {
            if (getPlayer().isPlayingUrl(bgVoicePath)) {
                getPlayer().pause();
                ivBgMusicPlayStatus.setImageResource(R.drawable.ic_user_bg_music_play);
                tvBgMusic.pause();
                rememberBgVoicePaused(false);
            } else {
                getPlayer().start();
                ivBgMusicPlayStatus.setImageResource(R.drawable.ic_user_bg_music_stop);
                tvBgMusic.start();
                rememberBgVoicePaused(true);
            }
        } else {
            getPlayer().play(bgVoicePath, bgMusicListener);
            ivBgMusicPlayStatus.setImageResource(R.drawable.ic_user_bg_music_stop);
            tvBgMusic.start();
            rememberBgVoicePaused(true);
        }
    }

    private StreamPlayer getPlayer() {
        // playerMode equal to 1 selects the paused-instance player; any other value selects the
        // base player. The field starts at 0.
        return playerMode == 1 ? StreamPlayer.getPausedInstance() : StreamPlayer.getBasePlayer();
    }

}
