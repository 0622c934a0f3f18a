/*
 * Tracks the group chat room the user is in, a local member-count change counter and the unread
 * message count, and broadcasts changes on EventBus. The singleton registers itself with EventBus
 * when created, so it can rejoin the RongIM chat room after a reconnect. fetchGroupDetail loads
 * the current group and hands it to updateGroup, which resets the counters and joins the room when
 * the group id changes. The increment methods update counters only for the current group. Every
 * network result passes through groupDetailMapper, and in-flight flags allow one request of each
 * kind at a time.
 */
package app.session;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.GroupDetail;

import app.callback.Refreshable;
import app.chat.event.ChatRoomEvent;
import app.chat.event.GroupDetailEvent;
import app.chat.event.GroupInfoEvent;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.util2.Logger;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import io.rong.imlib.RongIMClient;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GroupManager implements Refreshable {
    private static final String TAG = "v";

    private GroupDetail group;
    /**
     * Each flag blocks a second request of its kind until that request's onFinish clears it.
     */
    private boolean fetchingDetail, fetchingCount;
    private int memberCount = 0;
    private int unreadCount = 0;
    /**
     * enabled starts true and nothing here changes it; both fetches check it.
     */
    private boolean enabled = true;
    private boolean muted;

    private static class GroupManagerHolder {
        private static GroupManager instance = new GroupManager();
    }

    public static GroupManager getInstance() {
        return GroupManagerHolder.instance;
    }

    private GroupManager() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Applied to each group response before it reaches observers, so GroupDetail.initWaitTime has
     * run on any returned detail.
     */
    public static Function<ApiResp<GroupDetail>, ApiResp<GroupDetail>> groupDetailMapper() {
        return GroupManager::initGroupDetail;
    }

    public GroupDetail getGroupDetail() {
        return group;
    }

    /** The user is in a group's chat room now. */
    public boolean isInChatRoom() {
        return group != null;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    private long groupIdOf(GroupDetail group) {
        // A null group maps to id 0, so updateGroup treats null to null as no change and a real
        // group to null as a change.
        return group == null ? 0L : group.getGroupId();
    }

    public void fetchGroupDetail() {
        if (!fetchingDetail && enabled) {
            fetchingDetail = true;
            ServiceLocator.getAddressService().getCurrentGroup()
                    .map(groupDetailMapper())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<GroupDetail>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(GroupDetail result) {
                            // join is true here, so a newly fetched group with a different id also
                            // joins its chat room; the info event follows only for a non-null
                            // result.
                            updateGroup(result, true);
                            if (result != null) {
                                EventBus.getDefault().post(new GroupInfoEvent(result.getGroupId(), result));
                            }
                        }

                        @Override
                        protected void handleError(Throwable t) {
                        }

                        @Override
                        public void onFinish() {
                            fetchingDetail = false;
                        }
                    });
        }
    }

    public boolean isMuted() {
        return muted;
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(RongIMClient.ConnectionStatusListener.ConnectionStatus status) {
        // When the IM connection comes back, the room of the current group is joined again; other
        // statuses are ignored.
        if (RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED.equals(status)) {
            if (group != null) {
                joinChatRoom2(group.getGroupId());
            }
        }
    }

    private void postUnreadCount(String groupId) {
        EventBus.getDefault().post(new ChatRoomEvent(groupId, unreadCount));
    }

    private boolean isCurrentGroup(long groupId) {
        return group != null && groupId == group.getGroupId();
    }

    public void fetchMemberCount() {
        if (group != null && !fetchingCount && enabled) {
            fetchingCount = true;
            long groupId = group.getGroupId();
            // Snapshot of the local count sent with the heartbeat and compared with memberCount
            // when the reply arrives.
            int count = memberCount;

            ServiceLocator.getAddressService().sendHeart(groupId, count)
                    .map(groupDetailMapper())
                    .compose(RxUtils.mainThreadTransformer())
                    .subscribe(new ResultObserver<GroupDetail>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onSuccess(GroupDetail result) {
                            // Replies for a group the user has since left are dropped.
                            if (isCurrentGroup(groupId)) {
                                // Subtracts the snapshot when the reply arrives. With count 3 and
                                // memberCount still 3, memberCount becomes 0. If memberCount grew
                                // to 5 in the meantime, 3 >= 5 fails and 5 is kept.
                                if (count > 0 && count >= memberCount) {
                                    memberCount -= count;
                                }
                                EventBus.getDefault().post(new GroupInfoEvent(groupId, result));
                            }
                        }

                        @Override
                        protected void handleError(Throwable t) {
                        }

                        @Override
                        public void onFinish() {
                            fetchingCount = false;
                        }
                    });
        }
    }

    public void clearUnread(long groupId) {
        if (isCurrentGroup(groupId)) {
            unreadCount = 0;
            postUnreadCount(String.valueOf(groupId));
        }
    }

    public int getUnreadCountFor(long groupId) {
        return isCurrentGroup(groupId) ? unreadCount : 0;
    }

    public void setGroupDetail(GroupDetail group) {
        updateGroup(group, false);
    }

    public void updateGroup(GroupDetail group, boolean join) {
        // Compares ids rather than objects, so a refreshed detail of the same group keeps the
        // counters and room membership.
        boolean changed = groupIdOf(this.group) != groupIdOf(group);

        if (changed) {
            memberCount = 0;
            unreadCount = 0;
            if (join && group != null) {
                joinChatRoom2(group.getGroupId());
            }
        }

        this.group = group;
        // Posted sticky with the changed flag, so subscribers that register later still get the
        // latest group, null included.
        EventBus.getDefault().postSticky(new GroupDetailEvent(group, changed));
    }

    public void resetUnread() {
        unreadCount = 0;
        // With no group, the event carries the id "0".
        postUnreadCount(String.valueOf(groupIdOf(group)));
    }

    public boolean isCurrentGroupId(String groupId) {
        return group != null && String.valueOf(group.getGroupId()).equals(groupId);
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public void incrementMemberCount(long groupId) {
        if (isCurrentGroup(groupId)) {
            // Each bump requests a heartbeat. fetchMemberCount skips it while one is already in
            // flight, so the next request that does go out carries the accumulated count.
            ++memberCount;
            fetchMemberCount();
        }
    }

    public void incrementUnread(String groupId) {
        // A muted or non-current group leaves the count unchanged and posts nothing.
        if (isCurrentGroupId(groupId) && !muted) {
            ++unreadCount;
            postUnreadCount(groupId);
        }
    }

    private void joinChatRoom2(long groupId) {
        // The join result is only logged; the rejoin on reconnect in onEvent is the only repeat
        // attempt here.
        RongIMClient.getInstance().joinChatRoom(String.valueOf(groupId), -1, new RongIMClient.OperationCallback() {
            @Override
            public void onSuccess() {
                Logger.logTextWithTag(TAG, "onSuccess");
            }

            @Override
            public void onError(RongIMClient.ErrorCode errorCode) {
                Logger.logError(TAG, errorCode);
            }
        });

    }

    static ApiResp initGroupDetail(ApiResp resp) throws Exception {
        if (resp.data != null) {
            ((GroupDetail) resp.data).initWaitTime();
        }
        return resp;
    }

    @Override
    public void refresh() {
        // Clears the group and counters without posting events, leaving the chat room or
        // unregistering from EventBus, so the sticky GroupDetailEvent still carries the old group.
        group = null;
        fetchingDetail = fetchingCount = false;
        memberCount = unreadCount = 0;
        muted = false;
    }
}
