/*
 * Lets the user record a voice clip for each picture in a list passed in by intent, with one pager
 * page per item and a single shared AudioRecordFragment below the pager. onCreate attaches the
 * fragment first, then reads the extras and builds the pager and indicator. Each page selection
 * runs goToPosition, which loads that item's stored recording into the fragment. Recording
 * callbacks write their results into dubbingItems at the current position, and they lock paging
 * while a recording runs. finishDubbing then either opens PublishActivity with the list or returns
 * the list to the caller.
 */
package com.ixrivex.android.module.publish.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.publish.adapter.PictureDubbingPagerAdapter;
import com.ixrivex.android.module.publish.bean.AudioRecordFragConfig;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.android.module.publish.bean.PostMediaInfo;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.android.widget.imagepicker.PickResultView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.viewpager.HackyViewPager;

import app.media.player.StreamPlayer;
import app.publish.record.AudioRecordListener;
import app.ui.indicator.scale.CircleNavigator;
import app.util2.PermissionUtils2;
import app.util2.ResourceUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;

/**
 * Implements the AudioRecordListener callbacks, which always act on the item at the current
 * position.
 */
public class PictureDubbingActivity extends BaseActionBarActivity implements AudioRecordListener {

    @BindView(R.id.view_pager)
    HackyViewPager viewPager;

    @BindView(R.id.indicator)
    MagicIndicator indicator;

    @BindView(R.id.audio_record_fragment_container)
    FrameLayout audioRecordFragmentContainer;

    private PictureDubbingPagerAdapter pagerAdapter;

    /**
     * Items being dubbed, read from the "PictureDubbingList" extra. Each item's audioRecordInfo
     * holds its recording, or null when it has none, and the whole list is what finishDubbing
     * sends on.
     */
    private ArrayList<PostMediaInfo> dubbingItems;

    /**
     * Index of the bound page. It starts from the "Position" extra (default 0) and is changed only
     * through goToPosition.
     */
    private int position;

    /**
     * Read from the extras and handed back unchanged by finishDubbing in both branches.
     */
    private boolean createTogether;

    /**
     * Whether to open PublishActivity directly instead of returning the result to the caller.
     */
    private boolean jumpToPublish;

    /**
     * Forwarded only in the PublishActivity branch, under "ParentArticle"; the result intent
     * leaves it out.
     */
    private ArticleInfo parentArticle;

    /**
     * An OK result with this code makes onActivityResult call finishDubbing.
     */
    private final int requestPublish = 1;

    private boolean fromCreatedTogether;

    private boolean hasSound;

    private AudioRecordFragment audioRecordFragment;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_picture_dubbing;
    }

    @Override
    protected void onRightTextViewReady(@org.jetbrains.annotations.NotNull TextView rightTextView, @org.jetbrains.annotations.NotNull RelativeLayout.LayoutParams layoutParams) {
        super.onRightTextViewReady(rightTextView, layoutParams);
        rightTextView.setText(R.string.next_step);
    }

    @Override
    protected void onRightTextClick(View view) {
        // Next does nothing while the recorder is running; canProceed shows a toast in that case
        // instead.
        if (canProceed()) {
            finishDubbing();
        }
    }

    private void updateSoundProgressTitle() {
        // Shows a 1-based counter: position 0 of 3 items passes 1 and 3.
        setActionBarTitle(ResourceUtils.formatString(R.string.add_sound_param, position + 1, dubbingItems.size()));
    }

    private void initAudioRecordFragment(@Nullable final Bundle bundle) {
        // On re-creation, look up the fragment restored with the activity instead of adding a
        // second copy.
        if (null != bundle) {
            audioRecordFragment = findFragment(AudioRecordFragment.class);
        }
        if (null == audioRecordFragment) {
            // The fragment is created only when none was found. Its config turns on lyrics-only
            // mode, screen-keep-on, reverb and earphone monitoring.
            audioRecordFragment = AudioRecordFragment.newInstance(new AudioRecordFragConfig()
                    .setLyricsOnly(true)
                    .setKeepScreenOn(true)
                    .setEnableReverb(true)
                    .setEnableEarphoneMonitor(true));
            loadFragmentAtContainer(R.id.audio_record_fragment_container, audioRecordFragment);
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initRightText();
        // Must run before initDubbingPages, because the posted bind there calls into
        // audioRecordFragment.
        initAudioRecordFragment(savedInstanceState);
        initDubbingPages();
        PermissionUtils2.requestStorageAndAudio(activity, null);
    }

    /**
     * Swiping and the Next text button are locked and unlocked together.
     */
    private void setPagingEnabled(final boolean enable) {
        viewPager.setCanScroll(enable);
        rightTextView.setEnabled(enable);
    }

    @Override
    public void onReverseChanged(final boolean recording) {
    }

    @Override
    public void onRecordStarted() {
        // Paging stays locked while recording because onRecorded stores the result at the
        // current position; a page change would attach it to another item.
        setPagingEnabled(false);
    }

    @Override
    public void onRecordFailed() {
        // A failed recording only unlocks paging and leaves the item's previous recording in
        // place.
        setPagingEnabled(true);
    }

    @Override
    public void onRecorded(final AudioRecordInfo audioRecordInfo) {
        // The result belongs to whichever page was showing when recording began, because paging
        // stayed locked until now.
        dubbingItems.get(position).audioRecordInfo = audioRecordInfo;
        setPagingEnabled(true);
    }

    @Override
    public void onDeleted() {
        // Clears the recording of the current item only.
        dubbingItems.get(position).audioRecordInfo = null;
    }

    @Override
    public void onNext(final AudioRecordInfo audioRecordInfo) {
        // With 3 items, Next at position 2 finishes. At 0 or 1 it moves one page forward, and
        // onPageSelected then rebinds the fragment.
        if (position == dubbingItems.size() - 1) {
            finishDubbing();
        } else {
            viewPager.setCurrentItem(position + 1, true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case requestPublish:
                    finishDubbing();
                    break;

                // Picked paths are converted and appended after the existing items, then the
                // adapter is told to refresh.
                case 1000:
                    if (null != data) {
                        final List<String> medias = com.zhihu.matisse.Matisse.obtainPathResult(data);
                        dubbingItems.addAll(PickResultView.toPublishMedia(medias));
                        pagerAdapter.notifyDataSetChanged();
                    }
                    break;

                default:
            }
        }
    }

    private void goToPosition(final int position) {
        this.position = position;
        bindCurrentItem();
    }

    private void bindCurrentItem() {
        // Stops playback left over from the previous page before the fragment is rebound.
        StreamPlayer.getBasePlayer().stopPlayer();

        final AudioRecordInfo audioRecordInfo = dubbingItems.get(position).audioRecordInfo;
        // An item without a recording gets an empty recorder; otherwise its saved recording is
        // shown again.
        if (null == audioRecordInfo) {
            audioRecordFragment.clearRecord();
        } else {
            audioRecordFragment.setAudioRecordInfo(audioRecordInfo);
        }
        // The last page shows a confirm icon and every other page shows a next icon, matching what
        // onNext does.
        audioRecordFragment.setNextIcon(position == dubbingItems.size() - 1
                ? R.drawable.ic_confirm_white
                : R.drawable.ic_next_white);
        updateSoundProgressTitle();
    }

    private boolean canProceed() {
        if (audioRecordFragment.isRecorderRunning()) {
            showToast(getString(R.string.recording_please_complete_first));
            return false;
        }
        return true;
    }

    private void finishDubbing() {
        // Hands the list straight to PublishActivity and closes this screen; otherwise it returns
        // the list to the caller as an OK result.
        if (jumpToPublish) {
            final Bundle bundle = new Bundle();
            bundle.putSerializable("PictureDubbingList", dubbingItems);
            bundle.putSerializable("ParentArticle", parentArticle);
            bundle.putBoolean("CreateTogether", createTogether);
            bundle.putBoolean("HasSound", hasSound);
            openActivityWithBundle(PublishActivity.class, bundle);
            finish();
        } else {
            Intent intent = new Intent();
            intent.putExtra("PictureDubbingList", dubbingItems);
            intent.putExtra("CreateTogether", createTogether);
            intent.putExtra("HasSound", hasSound);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void initDubbingPages() {
        // "PictureDubbingList" must be present, and "Position" must be a valid index into it,
        // since bindCurrentItem calls dubbingItems.get(position).
        dubbingItems = (ArrayList<PostMediaInfo>) getIntent().getSerializableExtra("PictureDubbingList");
        position = getIntent().getIntExtra("Position", 0);
        createTogether = getIntent().getBooleanExtra("CreateTogether", false);
        fromCreatedTogether = getIntent().getBooleanExtra("FromCreatedTogether", false);
        jumpToPublish = getIntent().getBooleanExtra("JumpToPublish", false);
        parentArticle = (ArticleInfo) getIntent().getSerializableExtra("Article");
        hasSound = getIntent().getBooleanExtra("HasSound", false);

        // Runs after the extras are read because the indicator takes its circle count from
        // dubbingItems.size().
        setupIndicator();
        initRouter();

        pagerAdapter = new PictureDubbingPagerAdapter(getSupportFragmentManager(), dubbingItems);
        viewPager.setAdapter(pagerAdapter);
        // Every page change, by swipe or by setCurrentItem, goes through goToPosition so that
        // position and the fragment stay in step.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                goToPosition(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Selecting the already current page fires no page change, so bind it directly
        viewPager.post(() -> {
            // Runs after the pager has laid out with its adapter, so getCurrentItem reflects the
            // real page.
            if (position == viewPager.getCurrentItem()) {
                goToPosition(position);
            } else {
                // A jump to another page fires onPageSelected, which binds that page.
                viewPager.setCurrentItem(position, false);
            }
        });
    }

    private void setupIndicator() {
        final CircleNavigator circleNavigator = new CircleNavigator(this);
        // One circle per item; ViewPagerHelper.bind below makes the highlighted circle follow
        // pager scrolling.
        circleNavigator.setCircleCount(dubbingItems.size());
        circleNavigator.setNormalCircleColor(ResourceUtils.getColor(R.color.text_sub_color));
        circleNavigator.setCircleColor(ResourceUtils.getAccentColor());
        circleNavigator.setRadius(dpToPx(3.0F));
        circleNavigator.setCircleSpacing(dpToPx(8.0F));
        indicator.setNavigator(circleNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
