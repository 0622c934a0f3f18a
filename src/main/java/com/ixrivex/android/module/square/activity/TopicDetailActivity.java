/*
 * Shows the detail screen for one topic. The launching intent supplies either a topic id or a
 * serialized topic, and when only the id is given the topic is fetched before it is bound. The
 * collapsing header shows the topic's name, image, description and join count. A two-tab pager of
 * SquareListFragment lists posts for the topic, and tabTitles sets both the page count and the
 * page titles. Scrolling the app bar fades the header, cross-fades the back icon, title and mask,
 * and switches the status bar style. The join button opens PublishActivity with request code 1003,
 * and a matching OK result refreshes whichever tab is showing.
 */
package com.ixrivex.android.module.square.activity;

import app.util2.ToastUtils;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.OvershootInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ScreenUtils;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.ixrivex.android.component.audiosensor.AudioSensorCallback;
import com.ixrivex.android.model.bean.TopicInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.activity.PublishActivity;
import com.ixrivex.android.module.square.fragment.SquareListFragment;
import com.ixrivex.android.widget.text.FakeBoldTextView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;
import com.umeng.socialize.UMShareAPI;

import app.session.UiHelper;
import app.net.observer.BaseObserver;
import app.article.feed.LoginUtils;
import app.util.ResponseChecker;
import app.util.ImageLoader;
import app.network.ServiceLocator;
import app.init.Internal;

import ui.appbar.AppBarStateListener;
import app.core.common.router.RouterHelper;
import app.util2.ImageUrlUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.StatusBarUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;

/**
 * 话题详情页
 */

public class TopicDetailActivity extends BaseActionBarActivity implements AudioSensorCallback {

    @BindView(R.id.iv_topic_img)
    ImageView ivTopicImg;
    @BindView(R.id.mask_view)
    View maskView;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    FakeBoldTextView tvTitle;
    @BindView(R.id.tv_topic_name)
    TextView tvTopicName;
    @BindView(R.id.tv_topic_desc)
    TextView tvTopicDesc;
    @BindView(R.id.tv_join_count)
    TextView tvJoinCount;
    @BindView(R.id.topic_info_container)
    RelativeLayout topicInfoContainer;
    @BindView(R.id.collapsing_view)
    CollapsingToolbarLayout collapsingView;
    @BindView(R.id.indicator)
    MagicIndicator indicator;
    @BindView(R.id.app_bar_layout)
    AppBarLayout appBarLayout;
    @BindView(R.id.view_pager)
    ViewPager viewPager;
    @BindView(R.id.fab_join_topic)
    FloatingActionButton fabJoinTopic;
    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    /**
     * Id from the "TopicId" extra, or 0 when absent; the fetch uses it, and the pager uses it only
     * while topicInfo is null.
     */
    private long topicId;
    /**
     * Set from the "Topic" extra or by the fetch; bindTopicInfo and openPublishActivity both do
     * nothing while it is null.
     */
    private TopicInfo topicInfo;
    private TopicPagerAdapter pagerAdapter;
    /**
     * Order matters: getItem maps index 0 (recommend) to list type 14 and index 1 (latest) to type
     * 2.
     */
    private int[] tabTitles = new int[]{R.string.recommend, R.string.latest};

    private ArgbEvaluator argbEvaluator = new ArgbEvaluator();
    /**
     * Share of the ratio given to onOffsetUpdated after which the collapsed-style fade begins;
     * below it progress stays 0.
     */
    private float collapseThreshold = 0.7f;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_topic_detail;
    }

    @Override
    public int getThemeResId() {
        return R.style.TranslucentTheme_Window_NoTitle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        topicId = getIntent().getLongExtra("TopicId", 0L);
        topicInfo = (TopicInfo) getIntent().getSerializableExtra("Topic");
        // The launch is rejected only when neither a positive id nor a topic object was passed;
        // either one is enough.
        if (topicId <= 0 && topicInfo == null) {
            // finish() only marks the activity to close, so it is the return that keeps loadData
            // and the view setup from running on bad input.
            finish();
            ToastUtils.show(R.string.data_wrong);
            return;
        }

        loadData();

        setupViewPager();
        setupActionBar();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UMShareAPI.get(this).release();
    }

    @Override
    protected void setStatusBarTranslucent() {
        StatusBarUtils.setLightStatusBar(this, false);
    }

    @Override
    protected void initRouter() {
        RouterHelper.inject(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1003 must match the request code in openPublishActivity; the null checks cover a result
        // that arrives before the pager has a primary fragment.
        if (resultCode == RESULT_OK && requestCode == 1003 && pagerAdapter != null) {
            if (pagerAdapter.currentFragment != null) {
                pagerAdapter.currentFragment.autoRefresh();
            }
        }
    }

    /**
     * 加载网络数据。
     * 网络加载内容包括: 话题话题信息
     */
    private void loadData() {
        fetchTopicInfo();
    }

    /**
     * 获取话题信息
     */
    private void fetchTopicInfo() {
        // A topic passed in the intent is bound directly, with no network call.
        if (topicInfo == null) {
            Map<String, Object> params = new HashMap<>();
            params.put("ids", ListUtils.newArrayList(topicId));
            ServiceLocator.getSessionService()
                    .getTopicInfoByParams(params)
                    .map(resp -> {
                        ResponseChecker.checkDataNotEmpty(resp);
                        topicInfo = resp.data.get(0);
                        return resp.data;
                    })
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new BaseObserver<List<TopicInfo>>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                            addDisposable(d);
                        }

                        @Override
                        public void onNext(List<TopicInfo> topicInfos) {
                            bindTopicInfo();
                        }

                        @Override
                        protected void showToast(String message) {
                            super.showToast(message);
                        }
                    });
        } else {
            bindTopicInfo();
        }
    }

    @SuppressLint("RestrictedApi")
    private void setupActionBar() {
        appBarLayout.addOnOffsetChangedListener(new AppBarStateListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarState state) {
                // COLLAPSED switches to the light status bar; the switch back happens only when
                // getState() still reports COLLAPSED and the new state is IDLE.
                if (state == AppBarState.COLLAPSED) {
                    StatusBarUtils.setDecorLightStatusBar(activity, true);
                } else if (getState() == AppBarState.COLLAPSED && state == AppBarState.IDLE) {
                    StatusBarUtils.setDecorLightStatusBar(activity, false);
                }
            }

            @Override
            public void onOffsetUpdated(AppBarState state, float ratio) {
                // Header info fades out linearly with ratio, so ratio 0.4 gives alpha 0.6.
                topicInfoContainer.setAlpha(1f - ratio);
                final float progress;
                // Remaps ratio above collapseThreshold onto 0..1. With threshold 0.7, ratio 0.85
                // gives (0.85 - 0.7) / 0.3 = 0.5, which tints the back icon halfway from white to
                // black and sets title and mask alpha to 0.5; ratio 1 gives full black and full
                // alpha.
                if (ratio > collapseThreshold) {
                    progress = (ratio - collapseThreshold) / (1 - collapseThreshold);
                } else {
                    progress = 0f;
                }
                ViewUtils.tintDrawable(ivBack.getDrawable(),
                        (int) argbEvaluator.evaluate(progress, Color.WHITE, Color.BLACK));
                tvTitle.setAlpha(progress);
                maskView.setAlpha(progress);
            }
        });

        // Hidden first so the button does not appear at full size before the delayed pop-in starts
        // 400 ms later.
        fabJoinTopic.setVisibility(View.INVISIBLE);
        fabJoinTopic.postDelayed(this::showJoinButton, 400);
    }

    @SuppressLint("RestrictedApi")
    private void showJoinButton() {
        fabJoinTopic.setVisibility(View.VISIBLE);
        ObjectAnimator anim = ObjectAnimator.ofPropertyValuesHolder(fabJoinTopic,
                PropertyValuesHolder.ofFloat(View.SCALE_X, 0.4f, 1f),
                PropertyValuesHolder.ofFloat(View.SCALE_Y, 0.4f, 1f))
                .setDuration(350);
        // Scales from 0.4 to 1 over 350 ms; an overshoot tension of 3 makes it swell past full
        // size before settling.
        anim.setInterpolator(new OvershootInterpolator(3));
        anim.start();
    }

    private void setupViewPager() {
        pagerAdapter = new TopicPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The indicator uses the same tabTitles array the adapter counts, so tabs and pages stay
        // in step.
        UiHelper.bindIndicatorWithMode(activity, tabTitles, viewPager, indicator, false);
    }

    @Internal
    private void openPublishActivity() {
        // Stops when the login check fails, and also while topicInfo is null, as when the fetch
        // has not finished or has failed.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        if (topicInfo == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("Topic", topicInfo);
        // The topic goes to PublishActivity under the same "Topic" key this activity reads, and
        // onActivityResult matches on 1003.
        openActivityForResult(PublishActivity.class, 1003, bundle);
    }

    private void bindTopicInfo() {
        if (topicInfo == null) {
            return;
        }

        // The topic text fills both the collapsed title and the header name.
        tvTitle.setText(topicInfo.getText());

        tvTopicName.setText(topicInfo.getText());
        // The requested image is sized to the screen width and the topic_detail_img_height
        // dimension.
        ImageLoader.loadPlaceholder(ivTopicImg, ImageUrlUtils.getFillImageUrl(topicInfo.getUrl(),
                ScreenUtils.getScreenWidth(), ResourceUtils.getDimensionPixelSize2(R.dimen.topic_detail_img_height)));
        tvTopicDesc.setText(topicInfo.getDesc());

        // Without stats, the join count text stays as the layout sets it.
        if (topicInfo.getTopicStat() != null) {
            tvJoinCount.setText(ResourceUtils.formatString(R.string.join_count_param, topicInfo.getTopicStat().getJoincount()));
        }
    }

    @OnClick({R.id.iv_back, R.id.fab_join_topic})
    public void onViewClicked(View view) {
        // Clicks that isFastClick flags with the value 260 are dropped, so a quick double tap
        // cannot open two publish screens.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 260)) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.fab_join_topic:
                openPublishActivity();
                break;
        }
    }

    /**
     * Builds one SquareListFragment per tab and records which one is primary, so onActivityResult
     * can refresh the visible list.
     */
    class TopicPagerAdapter extends FragmentPagerAdapter {
        SquareListFragment currentFragment;

        TopicPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gets list type 14 and every other position gets type 2; the id comes from
            // topicInfo once it is loaded, otherwise from topicId.
            int type = position == 0 ? 14 : 2;
            return SquareListFragment.newInstanceForTopic(type,
                    topicInfo == null ? topicId : topicInfo.getId());
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return ResourceUtils.getString2(tabTitles[position]);
        }

        @Override
        public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            // The cast holds because getItem only returns SquareListFragment; the record is
            // updated each time the pager changes its primary page.
            currentFragment = (SquareListFragment) object;
            super.setPrimaryItem(container, position, object);
        }
    }
}
