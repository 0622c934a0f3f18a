/*
 * Shows one or more voice-card invitations as pages of a ViewPager over a blurred capture of the
 * screen below, with a bottom view bound to the invitation on the current page. The static start
 * methods choose how the data arrives. startWithList and start put it in WeakObjectCache and set
 * FromDataHolder, while startById passes only an id, which loadInvitation then fetches. onCreate
 * reads these extras and finishes early when there is nothing to show or the previous activity is
 * gone. Otherwise it registers for EventBus events that remove invitations by user id or update
 * their like state. StreamPlayer playback is reset on pause and on destroy.
 */
package com.ixrivex.android.module.match.activity;

import app.util2.ToastUtils;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.android.model.bean.InvitationDetail;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.pager.transformer.LegacyScalePageTransformer;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import com.ixrivex.android.module.match.adapter.voicecard.VoiceCardPagerAdapter;
import com.ixrivex.android.module.match.fragment.VoiceCardFragment;
import com.ixrivex.android.module.match.view.FlashChatMatchBottomView;
import com.ixrivex.android.module.publish.fragment.AudioRecordFragment;
import com.ixrivex.awoo.R;

import app.publish.record.AudioRecordListener;
import app.base.core.net.event.InvitationLikeEvent;
import app.chat.event.DualFlagConversationEvent;
import app.chat.event.FlaggedConversationEvent;
import app.media.player.StreamPlayer;
import app.manager.ActivityManager2;
import app.util2.StatusBarUtils;

import app.session.WeakObjectCache;
import app.network.ServiceLocator;
import app.net.observer.EmptyObserver;
import app.net.observer.ResultObserver;
import app.util.BitmapUtils;
import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 语音详情页
 */
public class VoiceCardListActivity extends BaseActionBarActivity
    implements AudioRecordFragment.ListenerProvider {
  @BindView(R.id.view_pager)
  ViewPager viewPager;
  @BindView(R.id.bottom_view)
  FlashChatMatchBottomView bottomView;
  @BindView(R.id.mask_view)
  View maskView;

  VoiceCardPagerAdapter pagerAdapter;
  /**
   * Shared with pagerAdapter through setInvitations; every addition or removal here is followed by
   * notifyDataSetChanged.
   */
  ArrayList<InvitationDetail> invitations;
  /**
   * Set only on the id path; zero or less means no id was given.
   */
  protected long invitationId;
  int position = 0;
  @Override

  protected int getLayoutResId() {
    return R.layout.activity_voice_card_list;
  }

  @Override
  public boolean isSwipeBackDisabled() {
    return true;
  }

  @Override
  public int getThemeResId() {
    return R.style.TransparentTheme_NoTitle;
  }

  /**
   * Removes every invitation from the given user. If the list becomes empty the screen closes;
   * otherwise the bottom view is bound again, because the current page may now hold a different
   * item.
   */
  private void removeInvitation(String targetId) {
    if (TextUtils.isEmpty(targetId)) {
      return;
    }
    boolean isRemoved = CollectionUtils.removeIf(invitations,
        invitationDetail -> targetId.equals(invitationDetail.getUid()));
    if (isRemoved) {
      pagerAdapter.notifyDataSetChanged();
      if (CollectionUtils.isEmpty(invitations)) {
        finish();
      } else {
        updateBottomInfo(viewPager.getCurrentItem());
      }
    }
  }

  private void updateBottomInfo(int position) {
    bottomView.bindInvitation(ListUtils.getOrNull(invitations, position));
  }

  private void reportComplaint() {
    // Reports the invitation on the current page; a detail without an invitation sends nothing.
    InvitationDetail detail = invitations.get(viewPager.getCurrentItem());
    if (detail == null || detail.getInvitation() == null) {
      return;
    }
    ServiceLocator.getSessionService().complainTalkInvitation(null, detail.getInvitation().getId())
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<Void>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);
          }

          @Override
          public void onSuccess(Void data) {
            showSnackbarRes(R.string.complaint_success_tips);
          }
        });
  }

  private void initViews() {
    setupViewPager();
  }

  @Override
  protected void initRouter() {
    StatusBarUtils.makeStatusBarTranslucent(this);
  }

  private void setupViewPager() {
    try {
      // 替换ViewPager默认的Scroller
      ReflectUtils.reflect(viewPager).field("mScroller", new ViewPagerScroller(activity));
    } catch (Exception e) {
      e.printStackTrace();
    }
    viewPager.setPageMargin(dpToPx(12.0F));
    viewPager.setPageTransformer(false, new LegacyScalePageTransformer(0.917F, 1.0F, 0.4F));
    getSupportFragmentManager().registerFragmentLifecycleCallbacks(
        new FragmentManager.FragmentLifecycleCallbacks() {
      @Override
      public void onFragmentSaveInstanceState(@NonNull FragmentManager fm,
          @NonNull Fragment fragment, @NonNull Bundle outState) {
        super.onFragmentSaveInstanceState(fm, fragment, outState);
        // 防止恢复
        if (fragment instanceof VoiceCardFragment) {
          // Removing this key from each voice card's saved bundle keeps its child fragments from
          // being restored with it.
          outState.remove("android:support:fragments");
        }
      }
    }, false);
    // The adapter gets the list before it is attached to the pager.
    pagerAdapter.setInvitations(invitations);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        updateBottomInfo(position);
      }
    });
    position = getIntent().getIntExtra("Position", 0);
    // Page 0 needs an explicit bind: setCurrentItem(0) on a fresh pager selects nothing new and
    // fires no onPageSelected. Any other position binds through the listener above.
    if (position == 0) {
      updateBottomInfo(0);
    } else {
      viewPager.setCurrentItem(position);
    }
  }

  @Override
  public void finish() {
    super.finish();
    // Applied after super.finish, so the screen fades out with no enter animation for the activity
    // beneath.
    overridePendingTransition(0, R.anim.fade_out);
  }

  private void onPageTap() {
  }

  @OnClick({2131296768, 2131296901, 2131296542})
  public void onViewClicked(View view) {
    if (ViewUtils.isFastClick(new Object[]{view}, this, 403)) {
      return;
    }
    int id = view.getId();
    // Only the close icon and the mask close the screen; other bound ids do nothing here.
    if (id == R.id.iv_close || id == R.id.mask_view) {
      finish();
    }
  }

  @Override
  protected void goBack() {
    closeScreen();
  }

  public void closeScreen() {
    finish();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    // Runs before super.onCreate, which is where fragment state in the bundle would be restored.
    removeFragmentState(savedInstanceState);

    super.onCreate(savedInstanceState);
    readInvitationExtras();
    // The previous activity supplies both the captured background for the mask and the transition
    // being overridden, so it must still be alive.
    Activity activity = ActivityManager2.getInstance().getPreviousActivity();
    // There is nothing to show unless a list arrived or a positive id was given. For example,
    // FromDataHolder with both cache entries missing leaves invitations null and invitationId 0,
    // so the screen finishes.
    boolean isInvalidInvitationId = CollectionUtils.isEmpty(invitations) && invitationId <= 0;
    if (isInvalidInvitationId || !ViewUtils.isActivityAlive(activity)) {
      finish();
      return;
    }
    activity.overridePendingTransition(R.anim.fade_in, 0);

    // Registration happens only after the early-return checks pass; onDestroy unregisters.
    EventBus.getDefault().register(this);
    initViews();

    // 截取上一个页面作为模糊遮罩的背景
    applyBlurMask(activity);

    ViewUtils.runOnPreDraw(viewPager, v -> onPageTap());
  }

  private void applyBlurMask(Activity activity) {
    View contentView = ViewUtils.getContentViewIfAlive(activity);
    if (contentView == null) {
      return;
    }
    // The capture is drawn over blur_mask_color, so that color shows through behind the captured
    // content.
    Bitmap bitmap = BitmapUtils.captureViewWithBackground(contentView,
        ResourceUtils.getColor(R.color.blur_mask_color));
    applyMaskBackground(bitmap);
  }

  private void applyMaskBackground(final Bitmap bitmap) {
    // A null or recycled capture falls back to a fixed drawable instead of blurring.
    if (bitmap == null || bitmap.isRecycled()) {
      maskView.setBackgroundResource(R.drawable.ic_primary_dark_bg);
    } else {
      RxUtils.fromCallable(() -> {
        Bitmap blurBitmap = ImageUtils.fastBlur(bitmap, 0.5F, 22.0F, true);
        // 模糊失败则使用原图
        return blurBitmap != null ? blurBitmap : bitmap;
      })
          .subscribe(new EmptyObserver<Bitmap>() {
        @Override
        public void onSubscribe(Disposable d) {
          super.onSubscribe(d);
        }

        @Override
        public void onNext(Bitmap bitmap) {
          maskView.setBackground(new BitmapDrawable(getContext().getResources(), bitmap));
        }
      });
    }
  }

  protected void readInvitationExtras() {
    Intent intent = getIntent();
    if (intent.getBooleanExtra("FromDataHolder", false)) {
      // A single detail stored by start takes priority over a list stored by startWithList; the
      // list is cast from the cache without a type check.
      InvitationDetail detail = (InvitationDetail)WeakObjectCache.getInstance()
          .take("InvitationDetail");
      if (detail != null) {
        invitations = new ArrayList<>();
        invitations.add(detail);
      } else {
        invitations = (ArrayList)WeakObjectCache.getInstance()
            .take("InvitationDetails");
      }
    } else {
      invitationId = intent.getLongExtra("InvitationId", 0);
      if (invitationId > 0L) {
        // Starts as an empty list, which loadInvitation fills if the request succeeds.
        invitations = new ArrayList<>();
        loadInvitation(invitationId);
      }
    }
    // Created after loadInvitation has started; its success callback calls notifyDataSetChanged on
    // this adapter.
    pagerAdapter = new VoiceCardPagerAdapter(getSupportFragmentManager());
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Stops any voice clip still playing once the screen is destroyed.
    StreamPlayer.getBasePlayer().reset();
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(DualFlagConversationEvent event) {
    removeInvitation(event.targetId);
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(FlaggedConversationEvent event) {
    removeInvitation(event.targetId);
  }

  /**
   * Priority 1 delivers this event before subscribers with the default priority on the same thread
   * mode.
   */
  @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
  public void onEvent(InvitationLikeEvent event) {
    // Updates, in place, the like flag of each invitation whose id matches and whose flag differs.
    CollectionUtils.forEachIndexed(invitations, (index, invitation) -> {
      if (event.invitationId == invitation.getInvitationId()
          && invitation.isLike() != event.liked) {
        invitation.setLike(event.liked);
      }
    });
  }

  public static void startWithList(Activity activity, List<InvitationDetail> details,
      int position) {
    // A copy is stored, so later changes to the caller's list do not reach this screen.
    WeakObjectCache.getInstance().store("InvitationDetails", new ArrayList<>(details));
    Bundle extras = new Bundle();
    extras.putInt("Position", position);
    extras.putBoolean("FromDataHolder", true);
    launch(activity, extras);
  }

  public static void start(Activity activity, InvitationDetail detail) {
    WeakObjectCache.getInstance().store("InvitationDetail", detail);
    Bundle extras = new Bundle();
    extras.putBoolean("FromDataHolder", true);
    launch(activity, extras);
  }

  public static void startById(Activity activity, long invitationId) {
    Bundle extras = new Bundle();
    extras.putLong("InvitationId", invitationId);
    launch(activity, extras);
  }

  private static void launch(Activity activity, Bundle extras) {
    ActivityUtils.startActivity(extras, activity, VoiceCardListActivity.class);
    // Fades this screen in over the calling activity.
    activity.overridePendingTransition(R.anim.fade_in, 0);
  }

  private void loadInvitation(long id) {
    ServiceLocator.getTrackingService().getInvitationDetail(id)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<InvitationDetail>() {
          @Override
          public void onSubscribe(Disposable d) {
            addDisposable(d);

            showLoading();
          }

          @Override
          public void onSuccess(InvitationDetail data) {
            // A missing invitation, or one with an invalid status, shows a toast and closes the
            // screen.
            if (data == null || data.getInvitation() == null || data.getInvitation()
                .isInvalidStatus()) {
              ToastUtils.showRes(R.string.voice_card_not_exist_or_delete);
              finish();
            } else {
              invitations.add(data);
              pagerAdapter.notifyDataSetChanged();
              updateBottomInfo(viewPager.getCurrentItem());
            }
          }

          @Override
          public void onFinish() {
            dismissDialog();
          }
        });
  }

  @Override
  public AudioRecordListener getRecordListener() {
    // Gives AudioRecordFragment children no record listener.
    return null;
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The fragment state is removed after super has written it, so it is not in the saved bundle.
    removeFragmentState(outState);
  }

  @Override
  protected void onPause() {
    super.onPause();
    // Pausing stops playback, so audio does not continue while the screen is hidden.
    StreamPlayer.getBasePlayer().reset();
  }
}
