/*
 * Shows group chat rooms as pages of a looping pager and keeps the user joined to the room on the
 * visible page. onCreate must run setupTitle first, because it builds the adapter that the rest of
 * onCreate uses. onCreate then either shows one known group or calls loadGroups, which fetches
 * groups not yet held. Selecting a page runs updateCurrentGroup, which loads more when near the
 * end and calls joinRoom; JoinRoomTask and JoinRoomCallback then finish the join in switchGroup or
 * offer showRejoinDialog. EventBus events keep the title's online count, the notice icon and
 * kick-outs in step with the current page.
 */
package com.ixrivex.android.module.chat.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.util.LongSparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.blankj.utilcode.util.ReflectUtils;
import com.ixrivex.android.im.message.group.GroupInMessage;
import com.ixrivex.android.im.message.group.GroupOutMessage;
import com.ixrivex.android.im.message.group.KickOutGroupMsg;
import com.ixrivex.android.model.bean.GroupDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.chat.adapter.GroupChatPagerAdapter;
import com.ixrivex.android.module.chat.fragment.GroupChatFragment;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.common.pager.FixUltraViewPager;
import com.ixrivex.android.module.common.view.keyboard.NotCompressFrameLayout;
import com.ixrivex.android.module.common.view.viewpager.ViewPagerScroller;
import com.ixrivex.android.module.publish.dialog.AudioRecordDialog;
import com.ixrivex.android.push.PushNotificationDisplayer;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.android.widget.dialog.SimpleDialog;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;
import com.ixrivex.common.widget.span.SpanBuilder;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.util2.CollectionUtils;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.chat.event.GroupInfoEvent;
import app.chat.event.PersonListEvent;
import app.chat.event.ProgressEvent;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.GroupManager;
import app.session.UiHelper;
import app.session.UserManager;
import app.util.BitmaskUtils;
import app.util.EventTracker;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupChatActivity extends BaseActionBarActivity
    implements NotCompressFrameLayout.BottomOffsetProvider, View.OnClickListener {

  /**
   * loading stops a second fetch while one is in flight; noMoreData is set once a later fetch
   * returns nothing, which stops all further loadGroups calls.
   */
  private boolean loading, inputShowing, noMoreData;

  private final int startPage = 1;


  @BindView(R.id.view_pager)
  FixUltraViewPager viewPager;
  @BindView(R.id.state_layout)
  StateLayout stateLayout;
  private GroupChatPagerAdapter pagerAdapter;
  /**
   * Handed to the adapter in setupViewPager; page positions index into it through
   * ListUtils.getOrNull, so out-of-range positions give null rather than an exception.
   */
  private ArrayList<GroupDetail> groupList = new ArrayList<>();
  /**
   * Fetched groups that arrived while the pager was scrolling; they are added when the scroll
   * state returns to idle, and their ids are excluded from the next fetch.
   */
  private List<GroupDetail> pendingGroups;
  /**
   * previousPosition is -1 until the first switchGroup; scrollState mirrors the last ViewPager
   * scroll state and decides whether fetched groups are added now or parked.
   */
  private int previousPosition = -1, scrollState = 0;
  private AudioRecordDialog inputDialog;
  private ImageView moreIcon, memberIcon, noticeIcon;

  /**
   * The group last joined by switchGroup, or the starting group picked in onCreate; it is saved in
   * onSaveInstanceState and excluded from fetches.
   */
  private GroupDetail currentGroup;
  private List<Integer> menuItems = new ArrayList<>();
  private ViewGroup rootView;
  /**
   * Raw screen coordinates of the last ACTION_DOWN, exposed through getRawTouchX and getRawTouchY.
   */
  private float lastTouchX, lastTouchY;
  /**
   * elapsedRealtime at onResume; it is reset to 0 once onPause logs a stay of at least one second.
   */
  private long resumeTime;

  @SuppressLint("ClickableViewAccessibility") private void setupViewPager() {
    try {
      // Replaces the pager's private mScroller field by reflection; if this throws, the trace is
      // printed and the pager keeps its own scroller.
      ReflectUtils.reflect(viewPager).field("mScroller", new ViewPagerScroller(activity));
    } catch (Exception e) {
      e.printStackTrace();
    }
    pagerAdapter = new GroupChatPagerAdapter(getSupportFragmentManager());
    pagerAdapter.setGroups(groupList);
    viewPager.setAdapter(pagerAdapter);
    viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override public void onPageScrollStateChanged(int state) {
        scrollState = state;
        if (state == ViewPager.SCROLL_STATE_IDLE) {
          // Groups fetched mid-scroll are added here, at idle, so the adapter's data does not
          // change under a running scroll.
          if (CollectionUtils.isNotEmpty(pendingGroups)) {
            pagerAdapter.addGroups(pendingGroups);
            notifyAdapterChanged();
            pendingGroups = null;
          }
        }
      }

      @Override public void onPageSelected(int position) {
        updateCurrentGroup(position);
      }
    });
    // The callback gets the target index i and vetoes the page change by returning true. For a
    // group owner the move is blocked, and the confirm dialog is posted after the callback
    // returns; its positive button then moves to i with smooth scrolling.
    viewPager.setCallback(i -> {

      GroupDetail currentGroup = getCurrentGroup();
      if (currentGroup != null && currentGroup.isGroupOwner()) {
        viewPager.post(() -> {
          SimpleDialog.Builder builder =
              DialogHelper.createBuilder(activity).setMessageRes(R.string.owner_leave_room_tips)
                  .setNegativeTextRes(R.string.cancel)
                  .setPositiveTextRes(R.string.determine)
                  .setPositiveListener(
                      view -> {
                        viewPager.setCurrentItem(i, true);
                      });
          builder.show();
        });
        return true;
      }

      return false;
    });
  }

  private void notifyAdapterChanged() {
    if (viewPager.getAdapter() != null) {
      viewPager.getAdapter().notifyDataSetChanged();
    }
  }

  /**
   * Builds a set of every group id already held (listed, pending or current), so the server
   * returns only new groups. The first fetch, made while the adapter is empty, shows loading and
   * errors; later fetches run silently.
   */
  private void loadGroups() {
    if (loading || noMoreData) {
      return;
    }
    boolean initial = pagerAdapter.getCount() == 0;
    LongSparseArray<Integer> excludes = new LongSparseArray<>();
    for (GroupDetail temp : groupList) {
      BitmaskUtils.setLongSparseBit(excludes, temp.getGroupId());
    }

    if (CollectionUtils.isNotEmpty(pendingGroups)) {
      for (GroupDetail temp : pendingGroups) {
        BitmaskUtils.setLongSparseBit(excludes, temp.getGroupId());
      }
    }

    if (currentGroup != null) {
      BitmaskUtils.setLongSparseBit(excludes, currentGroup.getGroupId());
    }

    // Set before subscribing and cleared in onFinish, so calls from updateCurrentGroup during the
    // request return early.
    loading = true;
    ServiceLocator.getAddressService()
        .getGroupInfos(excludes)
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<List<GroupDetail>>() {
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            if (initial) {
              showLoading();
            }
          }

          // Error toasts appear only on the initial load; later failures stay silent and loading
          // resets in onFinish, so a later page change can retry.
          @Override protected void showToast(String message) {
            if (initial) {
              super.showToast(message);
              dismissDialog();
            }
          }

          @Override public void onSuccess(List<GroupDetail> data) {
            if (CollectionUtils.isNotEmpty(data)) {
              final List<GroupDetail> groups = data;
              for (GroupDetail temp : groups) {
                temp.initWaitTime();
              }
              // On the initial load, or when the pager is idle, the groups are added at once and
              // the first page is joined. If the user is mid-scroll, they wait in pendingGroups.
              if (initial || scrollState == ViewPager.SCROLL_STATE_IDLE) {
                pagerAdapter.addGroups(groups);
                notifyAdapterChanged();
                if (initial) {
                  updateCurrentGroup(viewPager.getCurrentItem());
                  stateLayout.showContent();
                }
              } else {
                pendingGroups = groups;
              }
            } else {
              // An empty first result leaves no room to show: the right-hand text reads
              // no_more_group and tapping it finishes. An empty later result marks the list
              // complete.
              if (initial) {
                setRightTextRes(R.string.no_more_group, view -> {
                  finish();
                });
              } else {
                noMoreData = true;
                // Looping is turned on only once the list is complete and holds at least 3 pages.
                if (pagerAdapter.getCount() >= 3) {
                  viewPager.setEnableLoop(true);
                }
              }
            }
          }

          @Override public void onFinish() {
            loading = false;
          }
        });
  }

  private void updateCurrentGroup(int position) {
    if (pagerAdapter.getCount() <= 0) {
      return;
    }
    // The looping pager can report positions past the count; with 5 groups, position 7 maps to 2.
    position %= pagerAdapter.getCount();
    //loading more
    if (pagerAdapter.getCount() - position <= 4) {
      if (CollectionUtils.isEmpty(pendingGroups)) {
        loadGroups();
      }
    }

    GroupDetail group = ListUtils.getOrNull(groupList, position);

    if (group != null && group.getGroup() != null) {
      showOnlineCount(group.getGroup().getName(), group.getOnLineNum());
      joinRoom(group, position);
    }
  }

  /**
   * Opens the member page for the group at the pager's current item; the member icon calls it.
   */
  public void setupActionBar() {
    final GroupDetail group = ListUtils.getOrNull(groupList, viewPager.getCurrentItem());
    if (group != null && group.getGroup() != null) {
      this.openMemberPage(group);
    }
  }

  private void showMoreMenu() {
    // The list is rebuilt on every open, and its last item is tinted red. The click handler
    // compares string ids rather than indexes.
    menuItems.clear();
    menuItems.add(R.string.exit_room);

    new ButtonStyle(activity).setItems(menuItems)
        .setItemTextColor(menuItems.size() - 1, ResourceUtils.getColor(R.color.color_red))
        .setCancel(R.string.cancel2)
        .setOnItemClickListener((menu, itemView, position) -> {
          if (ListUtils.isOutOfBounds(menuItems, position)) {
            return;
          }
          // The group is read again at click time, so the menu acts on whatever page is showing
          // when the item is tapped.
          GroupDetail group = ListUtils.getOrNull(groupList, viewPager.getCurrentItem());
          if (group != null && group.getGroup() != null) {
            if (menuItems.get(position) == R.string.exit_room) {
              this.quitRoom(group);
            }
          }
        })
        .create()
        .show();
  }

  /**
   * Uses the raw current item as a groupList index and returns null when it is out of range.
   */
  private GroupDetail getCurrentGroup() {
    int position = viewPager.getCurrentItem();
    return ListUtils.getOrNull(groupList, position);
  }

  @Override public boolean dispatchKeyEvent(KeyEvent event) {
    // Back is offered to the primary page's fragment first; it is consumed when handleBackPressed
    // returns true.
    if (event.getAction() == KeyEvent.ACTION_UP && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
      Fragment fragment = pagerAdapter.primaryFragment;
      if (fragment != null && ((GroupChatFragment) fragment).handleBackPressed()) {
        return true;
      }
    }
    return super.dispatchKeyEvent(event);
  }

  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    if (ev.getAction() == MotionEvent.ACTION_DOWN) {
      lastTouchX = ev.getRawX();
      lastTouchY = ev.getRawY();
    }
    return super.dispatchTouchEvent(ev);
  }

  public float getRawTouchX() {
    return lastTouchX;
  }

  /**
   * Requests an empty room from the server and moves it next to the current page. The position
   * argument is not read.
   */
  public void jumpToEmptyRoom(int position) {
    ServiceLocator.getAddressService()
        .createEmptyGroup()
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<GroupDetail>() {
          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            showLoading();
          }

          @Override public void onFinish() {
            dismissDialog();
          }

          @Override public void onSuccess(GroupDetail data) {
            GroupDetail detail = data;
            if (detail == null) {
              ToastUtils.show(R.string.no_more_empty_room);
            } else {
              detail.initWaitTime();
              int exist = CollectionUtils.indexOf(groupList, t -> t.getGroupId() == detail.getGroupId());

              // the room is placed right next to the current page
              int index = -1;
              int current = viewPager.getCurrentItem();
              // If the room is already listed at another index, it is refreshed there and swapped
              // next to the current page. With current 2 and exist 5, the target is 3: indexes 5
              // and 3 swap and index becomes 3. With exist 0, the target is 1. If the room is the
              // current page, index stays -1 and the pager does not move.
              if (exist > -1) {
                if (exist != current) {
                  index = exist;
                  groupList.set(exist, detail);
                  int target = exist < current ? current - 1 : current + 1;
                  if (exist != target) {
                    Collections.swap(groupList, exist, target);
                    index = target;
                  }
                }
              } else {
                // A new room is inserted right after the current page, shifting the later groups
                // by one.
                index = current + 1;
                groupList.add(index, detail);
              }

              //set position
              if (index > -1) {
                int fakePosition = index;
                if (!groupList.isEmpty()) {
                  // Keeps the pager on its current loop cycle: fake item 13 with 5 groups gives 13
                  // / 5 * 5 = 10, so index 3 becomes fake position 13.
                  fakePosition += viewPager.getCurrentItemFake() / groupList.size() * groupList.size();
                }
                notifyAdapterChanged();
                viewPager.setCurrentItemFake(fakePosition, true);
              }
            }
          }
        });
  }

  public float getRawTouchY() {
    return lastTouchY;
  }

  @Override protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (data != null && resultCode == RESULT_OK) {
      PersonInfo person;
      // request code used when opening the member page
      if (requestCode == 1) {
        person = (PersonInfo) data.getSerializableExtra("PersonInfo");
        if (person != null) {
          Fragment fragment = pagerAdapter.primaryFragment;
          if (fragment != null) {
            ((GroupChatFragment) fragment).mentionUser(person);
          }
        }
      }
    }
  }

  @Override public int getBottomOffset() {
    // Before both views are laid out, this returns 0. After layout it returns the distance from
    // the pager's top to the root's bottom, in the root's coordinates: a root bottom of 2000 with
    // the pager at 200 gives 1800.
    if (ViewCompat.isLaidOut(rootView) && ViewCompat.isLaidOut(viewPager)) {
      int[] position = ViewUtils.getLocationInGroup(rootView, viewPager);
      return rootView.getBottom() - position[1];
    }
    return 0;
  }

  public void dismissInputDialog() {
    if (inputDialog != null) {
      inputDialog.clearRecord();
      inputDialog.dismiss();
    }
  }

  public boolean isInputShowing() {
    return inputShowing;
  }

  /**
   * The dialog is created once and reused; its listener is rebound to the current primary fragment
   * on each show, and set to null when there is none.
   */
  public void showInputDialog() {
    if (inputDialog == null) {
      inputDialog = AudioRecordDialog.create(activity);
    }
    Fragment fragment = pagerAdapter.primaryFragment;
    inputDialog.setListener(fragment == null ? null : ((GroupChatFragment) fragment).getGameVoiceRecordListener());
    inputDialog.showOverlay();
  }

  private void openMemberPage(GroupDetail group) {
    final Bundle args = new Bundle();
    args.putParcelable("GroupDetail", group);
    // Request code 1 routes the result to onActivityResult's mention handling.
    openActivityForResult(GroupMemberActivity.class, 1, args);
  }

  /**
   * Needs noticeIcon, which onRightViewCreated sets; the icon is visible only when the group has a
   * non-empty notice.
   */
  private void updateNoticeIcon(GroupDetail group) {
    if (TextUtils.isEmpty(group.getNotice())) {
      noticeIcon.setVisibility(View.GONE);
    } else {
      noticeIcon.setVisibility(View.VISIBLE);
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
  public void onEvent(PersonListEvent event) {
    GroupDetail currentGroup = getCurrentGroup();
    // Only events whose listId matches the current page's group update its online users and reach
    // its fragment.
    if (currentGroup != null && currentGroup.getGroupId() == event.listId) {
      currentGroup.setOnLineUsers(event.persons);
      Fragment fragment = pagerAdapter.primaryFragment;
      if (fragment != null) {
        ((GroupChatFragment) fragment).onEvent(event);
      }
    }
  }

  private void showOnlineCount(String title, int count) {
    // Two-line title: the group name, then the online count in 10dp at normal weight.
    setActionBarTitle(new SpanBuilder(title)
        .append("\n")
        .appendWithSpans(ResourceUtils.formatString(R.string.param_person_online, count),
            new AbsoluteSizeSpan(10, true), new StyleSpan(Typeface.NORMAL)));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(GroupInMessage msg) {
    // The user's own join message is skipped, so only other members change the count.
    if (UserManager.isCurrentUser(msg.getAlias())) return;
    GroupDetail group = getCurrentGroup();
    if (group != null && group.getGroupId() == msg.getGroupId()) {
      group.increaseOnlineNum();
      showOnlineCount(group.getGroup().getName(), group.getOnLineNum());
    }
  }

  @Override protected int getLayoutResId() {
    return R.layout.activity_group_chat;
  }

  @Override protected boolean isDarkTheme() {
    return true;
  }

  // The bar stands over the screen's background, as the content (and its background image) starts below it.
  @Override protected int getActionBarColor() {
    return R.drawable.ic_matching_bg;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(ProgressEvent event) {
    GroupDetail group = getCurrentGroup();
    // Sets the online count to the value carried in event.progress when the ids match.
    if (group != null && group.getGroupId() == event.progressId) {
      group.setOnLineNum(event.progress);
      showOnlineCount(group.getGroup().getName(), group.getOnLineNum());
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(GroupOutMessage msg) {
    // The user's own leave message is skipped; other members' leaving lowers the count.
    if (UserManager.isCurrentUser(msg.getAlias())) return;
    onGroupOffline(msg.getGroupId());
  }

  @Override public void onClick(View v) {
    switch (v.getId()) {
      case R.id.iv_group_member:
        setupActionBar();
        break;
      case R.id.iv_group_notice: {
        Fragment fragment = pagerAdapter.primaryFragment;
        if (fragment != null) {
          ((GroupChatFragment) fragment).markNoticeRead();
        }
        break;
      }
      case R.id.iv_more:
        showMoreMenu();
        break;
      default:
        break;
    }
  }

  @Override protected void onRightViewCreated(RelativeLayout parent) {
    LayoutInflater.from(activity).inflate(R.layout.layout_group_chat_right_view, parent, true);
    moreIcon = parent.findViewById(R.id.iv_more);
    memberIcon = parent.findViewById(R.id.iv_group_member);
    noticeIcon = parent.findViewById(R.id.iv_group_notice);
    moreIcon.setOnClickListener(this);
    memberIcon.setOnClickListener(this);
    noticeIcon.setOnClickListener(this);

    // Hidden until updateNoticeIcon finds a notice for the joined group.
    noticeIcon.setVisibility(View.GONE);
  }

  @Override protected void onFirstFocus() {

  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED) public void onEvent(KickOutGroupMsg msg) {
    // A kick aimed at this user runs handleKickOut; a kick of anyone else counts as one member
    // going offline.
    if (UserManager.isCurrentUser(msg.getbAlias())) {
      handleKickOut(msg);
    } else {
      onGroupOffline(msg.getGroupId());
    }
  }

  /**
   * Server join first, then the chat-room join: JoinRoomTask does the first and JoinRoomCallback
   * ends in switchGroup or showRejoinDialog.
   */
  private void joinRoom(GroupDetail targetGroup, int position) {
    ServiceLocator.getAddressService()
        .joinGroup(targetGroup.getGroupId())
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new JoinRoomTask(this, targetGroup, position));
  }

  @Subscribe(threadMode = ThreadMode.MAIN_ORDERED) public void onEvent(final GroupInfoEvent msg) {

    // Every listed entry with the group id is updated. UI changes happen only when the match is
    // the pager's raw current item.
    for (int i = 0, size = groupList.size(); i < size; i++) {
      GroupDetail detail = groupList.get(i);
      if (detail.getGroupId() == msg.groupId) {
        detail.updateDetail(msg.groupDetail);
        if (viewPager.getCurrentItem() == i) {
          showOnlineCount(detail.getGroup().getName(), detail.getOnLineNum());
          updateNoticeIcon(detail);
          GroupChatFragment fragment = pagerAdapter.getFragmentAs(i);
          if (fragment != null) {
            fragment.onEvent(msg);
          }
        }
      }
    }
  }

  void showRejoinDialog(String message, GroupDetail targetGroup, int position) {
    // Cannot be dismissed by cancel: the user either retries the same join or leaves the screen.
    new SimpleDialog.Builder(activity).setMessage(message)
        .setNegativeTextRes(R.string.cancel)
        .setPositiveTextRes(R.string.rejoin)
        .setCancelable2(false)
        .setPositiveListener(view -> joinRoom(targetGroup, position))
        .setNegativeListener(view -> finish())
        .setDialogMarginDp(28)
        .show();
  }

  private void quitRoom(final GroupDetail group) {
    ServiceLocator.getAddressService()
        .leaveGroup(group.getGroupId())
        .compose(RxUtils.mainThreadTransformer())
        .subscribe(new ResultObserver<Void>() {

          @Override public void onSubscribe(Disposable d) {
            addDisposable(d);
            showLoading();
          }

          @Override public void onFinish() {
            dismissDialog();
          }

          @Override public void onSuccess(Void data) {
            // Clears the stored group and quits the chat room before finishing; the finish is
            // posted after the dialog callbacks.
            GroupManager.getInstance().setGroupDetail(null);
            RongIMClient.getInstance()
                .quitChatRoom(String.valueOf(group.getGroupId()), null);

            viewPager.post(() -> finish());
          }
        });
  }

  /**
   * Called by JoinRoomCallback after a successful join; it records the group as current in this
   * screen and in GroupManager.
   */
  void switchGroup(GroupDetail targetGroup, int position) {
    currentGroup = targetGroup;
    GroupManager.getInstance().setGroupDetail(currentGroup);
    showOnlineCount(currentGroup.getGroup().getName(), currentGroup.getOnLineNum());
    updateNoticeIcon(currentGroup);

    GroupChatFragment fragment = pagerAdapter.getFragmentAs(position);
    boolean needDismiss = true;
    // If the page's fragment does not exist yet, the primary fragment is bound after 100 ms and
    // the loading dialog is dismissed now. If it exists, bindGroup returning true leaves the
    // dialog for the fragment to end.
    if (fragment == null) {
      viewPager.postDelayed(() -> {
        Fragment primary = pagerAdapter.primaryFragment;
        if (primary != null) {
          ((GroupChatFragment) primary).bindGroup(targetGroup);
        }
      }, 100);
    } else {
      needDismiss = !fragment.bindGroup(targetGroup);
    }

    // The previous page gets clearGroupView once per position change. The first switch has no
    // previous page to notify.
    if (previousPosition != position) {
      GroupChatFragment prevFragment = pagerAdapter.getFragmentAs(previousPosition);
      if (prevFragment != null) {
        prevFragment.clearGroupView();
      }
      previousPosition = position;
    }

    if (needDismiss) {
      dismissDialog();
    }
  }

  private void handleKickOut(KickOutGroupMsg msg) {
    GroupDetail detail = getCurrentGroup();
    // Only a kick from the group on the current page is handled.
    if (detail == null || msg.getGroupId() != detail.getGroupId()) {
      return;
    }
    // Leaves the chat room at once. GroupManager's group is cleared only when the user taps the
    // kick-out text, which also finishes the screen.
    RongIMClient.getInstance().quitChatRoom(String.valueOf(detail.getGroupId()), null);
    setRightTextRes(R.string.kick_out_group_tips, view -> {
      GroupManager.getInstance().setGroupDetail(null);
      finish();
    });
  }

  private void onGroupOffline(long groupId) {
    GroupDetail group = getCurrentGroup();
    if (group != null && group.getGroupId() == groupId) {
      group.decreaseOnlineNum();
      showOnlineCount(group.getGroup().getName(), group.getOnLineNum());
    }
  }

  @Override protected void onDestroy() {
    // Unregisters from EventBus and clears the mute that onCreate set.
    super.onDestroy();

    EventBus.getDefault().unregister(this);
    GroupManager.getInstance().setMuted(false);
  }

  @Override public void onCreate(@Nullable Bundle savedInstanceState) {
    // The incoming bundle is passed to removeFragmentState before super.onCreate reads it.
    removeFragmentState(savedInstanceState);

    super.onCreate(savedInstanceState);
    EventBus.getDefault().register(this);

    UiHelper.setBackgroundImage(activity, R.drawable.ic_matching_bg);
    rootView = ViewUtils.findContentView(activity);

    setupTitle();

    GroupManager.getInstance().setMuted(true);
    // Uses the saved group, then the intent's group, or else GroupManager's stored one. With
    // neither, recommendations are loaded. Otherwise that single group is shown at page 0 and
    // joined.
    if (savedInstanceState != null) {
      currentGroup = savedInstanceState.getParcelable("GroupDetail");
    }
    if (currentGroup == null) {
      currentGroup = getIntent().<GroupDetail>getParcelableExtra("GroupDetail");
    }
    if (currentGroup == null) {
      currentGroup = GroupManager.getInstance().getGroupDetail();
    }

    if (currentGroup == null) {
      loadGroups();
    } else {
      // A known group becomes the single page 0 and is joined at once; more groups load later
      // through updateCurrentGroup.
      pagerAdapter.addGroup(currentGroup);
      notifyAdapterChanged();
      updateCurrentGroup(0);
    }
    viewPager.setOverScrollMode(View.OVER_SCROLL_IF_CONTENT_SCROLLS);
    EventTracker.logEventOncePerDay("chat_enter_group_room_person");
  }

  private void setupTitle() {
    createActionBarFromRes(R.string.group_chat);
    setupViewPager();
  }

  @Override protected void onPause() {
    super.onPause();
    // Unread counts are reset only when the screen is really finishing, not on a plain pause.
    if (isFinishing()) {
      GroupManager.getInstance().resetUnread();
    }

    if (resumeTime > 0) {
      // Whole seconds since resume: 2500 ms gives 2. A stay under one second is not logged.
      int stayTime = (int) ((SystemClock.elapsedRealtime() - resumeTime) / 1000);
      if (stayTime >= 1) {
        resumeTime = 0;
        EventTracker.logEventValue("page_stay_duration_group_chat", stayTime);
      }
    }
  }

  @Override protected void onResume() {
    super.onResume();
    if (currentGroup != null) {
      // Clears any push notification for the open group.
      PushNotificationDisplayer.cancelNotification(String.valueOf(currentGroup.getGroupId()));
    }
    resumeTime = SystemClock.elapsedRealtime();
  }

  @Override
  protected void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Fragment state is taken out of the saved bundle, and the current group is stored for
    // onCreate to restore.
    removeFragmentState(outState);

    outState.putParcelable("GroupDetail", currentGroup);
  }
}
