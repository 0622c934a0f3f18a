/*
 * Shows the current user's invitations as a paged list with pull-to-refresh and load-more, and
 * lets the user switch one active, add a reward, edit or delete through a long-press menu.
 * onViewCreated builds the adapter first. onEnterStart then starts the first refresh, which runs
 * resetAndLoad and loadInvitations. Each status change goes to the tracking service, and only on
 * success is the in-memory item patched and its row redrawn. After a page-1 load, an enable, a
 * disable or a delete, a Counter event is posted holding 1 if any loaded row is active, else 0.
 */
package com.ixrivex.android.module.match.fragment;

import app.util2.ToastUtils;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.ixrivex.android.model.bean.InvitationInfo;
import com.ixrivex.android.model.bean.RewardTalkInvitation;
import com.ixrivex.android.model.bean.VcIdSetting;
import com.ixrivex.android.model.bean.request.ModifyInvitationReq;
import com.ixrivex.android.module.match.adapter.InvitationListAdapter;
import com.ixrivex.android.module.match.dialog.AddRewardDialog;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;

import app.network.ServiceLocator;
import app.annotation.timed.Timeout;
import app.session.AppPrefs;
import app.session.UiHelper;
import app.session.UserManager;
import core.kit.app.module.message.InvitationEvent;
import app.net.event.counter.Counter;
import app.net.observer.ResultObserver;
import app.mvp.fragment.BaseFragment;
import app.util2.ListUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ActivityStackUtils;
import app.util2.DimensionUtils;
import app.util2.ViewUtils;
import app.util2.CollectionUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvitationListFragment extends BaseFragment implements OnRefreshLoadMoreListener, BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_layout)
    SmartRefreshLayout refreshLayout;

    /**
     * Next page to request. resetAndLoad sets it back to 1, and each successful load increments
     * it, so load-more always asks for the page after the last one received.
     */
    private int page = 1;
    /**
     * List filter sent to listInvitations. onCreate overwrites it from the "Option" argument. When
     * it is 10 the empty view shows the no-active-invitation text.
     */
    private int option = 15;
    /**
     * Gates the automatic refresh in onEnterStart. It starts true so the first entry loads data,
     * disposePending sets it again, and refreshNow clears it.
     */
    private boolean needRefresh = true;
    private InvitationListAdapter invitationAdapter;
    /**
     * String resource ids of the long-press menu, rebuilt by showItemMenu each time. The click
     * handler maps the clicked index back into this list.
     */
    private List<Integer> menuItems = new ArrayList<>(2);
    /**
     * Created on first use and reset when reused, so one dialog instance serves every row.
     */
    private AddRewardDialog addRewardDialog;
    @BindView(R.id.vs_invitation_long_press_tips)
    ViewStub vsInvitationLongPressTips;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_invitation_list;
    }

    /**
     * Load-more stays off while page 1 is fetched. loadInvitations turns it back on only if the
     * result is non-empty.
     */
    private void resetAndLoad() {
        page = 1;
        refreshLayout.setEnableLoadMore(false);
        loadInvitations();
    }

    /**
     * Only rows already loaded into the adapter are checked, so an active invitation on a page not
     * yet fetched is not seen.
     */
    private boolean hasActiveInvitation() {
        return CollectionUtils.anyMatch(invitationAdapter.getData(), InvitationInfo::isActive);
    }

    /**
     * The empty view is kept off until the first page arrives (loadInvitations calls
     * isUseEmpty(true)), so the empty message does not show before any data is loaded. Its retry
     * button opens the publish screen.
     */
    private void initEmptyView() {
        invitationAdapter.setEmptyView(R.layout.layout_invitation_empty, recyclerView);
        invitationAdapter.isUseEmpty(false);
        TextView emptyText = invitationAdapter.getEmptyView().findViewById(R.id.empty_text);
        TextView emptyRetry = invitationAdapter.getEmptyView().findViewById(R.id.empty_retry);
        emptyText.setText(option == 10 ? R.string.you_no_active_invitation_tips : R.string.you_no_invitation_tips);
        emptyRetry.setOnClickListener(v -> toPublishAct());
    }

    /**
     * Must run before any load, because loadInvitations, the listeners and the click handlers all
     * use invitationAdapter. onViewCreated calls it.
     */
    private void setupList() {
        UiHelper.disableChangeAnimation(recyclerView);
        recyclerView.setPadding(0, DimensionUtils.dpToPx(10.0F), 0, DimensionUtils.dpToPx(10.0F));
        recyclerView.setClipToPadding(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.addItemDecoration(UiHelper.createTransparentDivider(DimensionUtils.dpToPx(10.0F)));
        refreshLayout.setOnRefreshLoadMoreListener(this);

        invitationAdapter = new InvitationListAdapter();
        recyclerView.setAdapter(invitationAdapter);
        invitationAdapter.setOnItemChildClickListener(this);
        // Turning a switch on while another loaded row is active puts it back off and asks for
        // confirmation. Confirming checks it again and enables the item, and cancelling leaves it
        // off. With no active row it enables at once, and turning a switch off disables the item
        // at once.
        invitationAdapter.setChildClickListener((switchView, item, position) -> {
            if (switchView.isChecked()) {
                if (hasActiveInvitation()) {
                    switchView.setCheckedSilent(false);
                    DialogHelper.showConfirmDialog(activity, ResourceUtils.getString2(R.string.has_active_invite_card_replace_tips), v -> {
                        switchView.setCheckedSilent(true);
                        enableInvitation(position, item);
                    });
                } else {
                    enableInvitation(position, item);
                }
            } else {
                disableInvitation(position, item);
            }
        });
        // Returning true consumes the long press so it does not also act as a normal click.
        invitationAdapter.setOnItemLongClickListener((adapter, v, pos) -> {
            showItemMenu(pos);
            return true;
        });
        initEmptyView();
    }

    /**
     * Requests 20 items of page `page` for the current user with the current option. A null result
     * counts as an empty list. Page 1 replaces the data, allows the empty view and posts the
     * active status, and later pages are appended. Load-more stays on only while pages come back
     * non-empty. For example, page 1 with 20 rows sets page to 2 and enables load-more, and a
     * later empty page disables it. onFinish stops the refresh or load-more animation started by
     * the refresh layout.
     */
    private void loadInvitations() {
        ServiceLocator.getTrackingService().listInvitations(page, 20, option, UserManager.getUserOrEmpty().getId())
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<InvitationInfo>>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onSuccess(List<InvitationInfo> items) {
                        if (items == null) {
                            items = new ArrayList<>();
                        }
                        if (page == 1) {
                            invitationAdapter.setNewData(items);
                            invitationAdapter.isUseEmpty(true);
                            postActiveStatusEvent();
                        } else {
                            invitationAdapter.addData(items);
                        }
                        refreshLayout.setEnableLoadMore(items.size() > 0);
                        page++;
                    }

                    @Override
                    public void onFinish() {
                        UiHelper.finishRefreshOrLoad(refreshLayout);
                    }
                });
    }

    /**
     * Reports 1 when any loaded row is active and 0 otherwise, from the adapter's current data.
     */
    private void postActiveStatusEvent() {
        EventBus.getDefault().post(new Counter(hasActiveInvitation() ? 1 : 0));
    }

    @Timeout
    private void toPublishAct() {
        // Repeated calls caught by the fast-click guard return early, so the publish screen is not
        // opened twice. Request code 1004 is also used by editInvitation.
        if (ViewUtils.isFastClickByTargetLong(new Object[0], this, 208, 300L)) {
            return;
        }
        Intent intent = new Intent(activity, PublishHeartSoundActivity.class);
        ActivityUtils.startActivityForResult(activity, intent, 1004);
    }

    @Override
    public void onEnterStart() {
        super.onEnterStart();
        if (needRefresh) {
            refreshLayout.autoRefresh(1, 0, 1.0f, false);
            needRefresh = false;
        }
    }

    /**
     * Only sets the flag. The reload happens on the next onEnterStart.
     */
    public void disposePending() {
        needRefresh = true;
    }

    /**
     * Refreshes at once if the views are bound. When refreshLayout is null (before binding or
     * after unbind) nothing happens, and needRefresh is left as it is for the next onEnterStart.
     */
    public void refreshNow() {
        if (refreshLayout != null) {
            refreshLayout.autoRefresh(1, 0, 1.0f, false);
            needRefresh = false;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // EventBus registration here is paired with unregister in onDestroy. Without arguments
        // option keeps 15, and an argument bundle lacking "Option" yields 0 from getInt.
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        Bundle bundle = getArguments();
        if (bundle != null) {
            option = bundle.getInt("Option");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN_ORDERED)
    public void onEvent(InvitationEvent event) {
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        InvitationInfo item = invitationAdapter.getItem(position);
        if (item == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_add_reward:
                if (addRewardDialog == null) {
                    addRewardDialog = new AddRewardDialog(activity);
                } else {
                    addRewardDialog.reset();
                }
                addRewardDialog.setCallback((voiceList, goldNum) -> {
                    if (CollectionUtils.isNotEmpty(voiceList)
                            && goldNum != null && goldNum > 0) {
                        addReward(item, position, voiceList, goldNum);
                    }
                });
                addRewardDialog.show();
                break;
            case R.id.sw_show:
                if (hasActiveInvitation()) {
                    DialogHelper.showConfirmDialog(activity, ResourceUtils.getString2(R.string.has_active_invite_card_replace_tips), v -> enableInvitation(position, item));
                } else {
                    enableInvitation(position, item);
                }
        }
    }

    @OnClick(R.id.iv_publish_voice)
    public void onPublishVoiceClicked(View view) {
        // Repeated taps caught by the fast-click guard are ignored. toPublishAct is passed to
        // ActivityStackUtils.finishToOrStart as the action that opens the publish screen.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 487)) {
            return;
        }
        InvitationListFragment fragment = this;
        ActivityStackUtils.finishToOrStart(activity, PublishHeartSoundActivity.class, fragment::toPublishAct);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // setupList runs after super so the bound views are already set.
        super.onViewCreated(view, savedInstanceState);
        setupList();
    }

    @Override
    public void onPauseSupport() {
        super.onPauseSupport();
    }

    /**
     * Stores option under "Option", the key onCreate reads back.
     */
    public static InvitationListFragment newInstance(int option) {
        Bundle bundle = new Bundle();
        bundle.putInt("Option", option);
        InvitationListFragment fragment = new InvitationListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onSupportPreCreate(@Nullable Bundle savedInstanceState) {
        // Shows the long-press tip unless the user has closed it before. A ViewStub with a parent
        // has not been inflated yet, so it is inflated once and its close button saves the
        // preference and hides the stub. After inflation the stub has no parent, and setVisibility
        // on it shows the inflated view again.
        super.onSupportPreCreate(savedInstanceState);
        boolean close = AppPrefs.getUserPrefs().getBoolean("closeInvitationLongPressTips", false);
        if (!close) {
            if (vsInvitationLongPressTips.getParent() != null) {
                View hintView = vsInvitationLongPressTips.inflate();
                hintView.findViewById(R.id.iv_close).setOnClickListener(v -> {
                    AppPrefs.getUserPrefs().put("closeInvitationLongPressTips", true);
                    vsInvitationLongPressTips.setVisibility(View.GONE);
                });
            } else {
                vsInvitationLongPressTips.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * The local status becomes 4 once the request succeeds.
     */
    private void disableInvitation(int position, InvitationInfo item) {
        // On success the reward is also cleared. The row is looked up again from position, because
        // the list may have changed while the request ran, and it is redrawn only if still
        // present.
        ModifyInvitationReq modifyInvitationReq = new ModifyInvitationReq();
        // 4: inactive
        modifyInvitationReq.status = 4;
        ServiceLocator.getTrackingService().updateInvitation(item.getId(), modifyInvitationReq)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        // showProgress here and hideProgress in onFinish bracket the request, so
                        // the progress indicator closes on success and on failure.
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Void data) {
                        // 4: inactive
                        item.setStatus(4);
                        item.setRewardTalkInvitation(null);
                        int index = ListUtils.indexOfFrom(invitationAdapter.getData(), item, position);
                        if (index > -1) {
                            invitationAdapter.refreshNotifyItemChanged(index);
                        }
                        postActiveStatusEvent();
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
    }

    /**
     * The local status becomes 1 once the request succeeds.
     */
    private void enableInvitation(int position, InvitationInfo item) {
        ModifyInvitationReq modifyInvitationReq = new ModifyInvitationReq();
        modifyInvitationReq.status = 1;
        ServiceLocator.getTrackingService().updateInvitation(item.getId(), modifyInvitationReq)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Void data) {
                        // 1: active
                        item.setStatus(1);
                        // The timestamp is set to the local time of the successful enable.
                        item.setTimestamp(new Date());
                        int index = ListUtils.indexOfFrom(invitationAdapter.getData(), item, position);
                        if (index > -1) {
                            invitationAdapter.refreshNotifyItemChanged(index);
                            // only one invitation can stay active
                            CollectionUtils.forEachIndexed(invitationAdapter.getData(), (idx, v) -> {
                                if (index != idx && v.getStatus() == 1) {
                                    v.setStatus(4);
                                    invitationAdapter.refreshNotifyItemChanged(idx);
                                }
                            });
                        } else {
                            // When the item is no longer in the list, the whole list is redrawn
                            // instead of single rows.
                            invitationAdapter.notifyDataSetChanged();
                        }
                        postActiveStatusEvent();
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
    }

    private void showItemMenu(int position) {
        // Delete is always offered, and edit only when the item has a valid voice. For example,
        // with no valid voice the menu is [delete], so index 0 leads to the delete confirmation.
        // Indexes outside menuItems are ignored.
        final InvitationInfo item = invitationAdapter.getItem(position);
        if (item == null) {
            return;
        }
        menuItems.clear();
        if (item.hasValidVoice()) {
            menuItems.add(R.string.edit);
        }
        menuItems.add(R.string.delete);
        new ButtonStyle(activity)
                .setItems(menuItems)
                .setCancel(R.string.cancel2)
                .setOnItemClickListener((d, v, which) -> {
                    if (ListUtils.isOutOfBounds(menuItems, which)) return;
                    switch (menuItems.get(which)) {
                        case R.string.edit:
                            editInvitation(item);
                            break;
                        case R.string.delete:
                            DialogHelper.showDeleteConfirm(activity, ResourceUtils.getString2(R.string.whether_delete_the_invitation),
                                    v2 -> deleteInvitation(position, item));
                            break;
                    }
                })
                .create().show();
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Continues from the current page without resetting it.
        loadInvitations();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        resetAndLoad();
    }

    private void addReward(InvitationInfo item, int position, List<VcIdSetting> voiceList, int goldNum) {
        // Voices are sent as their toString values. On success a local RewardTalkInvitation is
        // built from the same id, gold amount and names and attached to the item, so the row shows
        // the reward without reloading the list.
        List<String> voiceNames = CollectionUtils.map(voiceList, VcIdSetting::toString);
        ServiceLocator.getSessionService().rewardTalkInvitation(item.getId(), goldNum, voiceNames)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showShortRes(R.string.add_reward_success);
                        RewardTalkInvitation invitation = new RewardTalkInvitation();
                        invitation.setTalkInvitationId(item.getId());
                        invitation.setGoldNum(goldNum);
                        invitation.setVoiceList(voiceNames);
                        item.setRewardTalkInvitation(invitation);
                        int index = ListUtils.indexOfFrom(invitationAdapter.getData(), item, position);
                        if (index > -1) {
                            invitationAdapter.refreshNotifyItemChanged(index);
                        }
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
    }

    private void editInvitation(InvitationInfo item) {
        Bundle bundle = new Bundle();
        // The item is passed as a Serializable under "InvitationInfo" with the same request code
        // 1004 as a new publish.
        bundle.putSerializable("InvitationInfo", item);
        ActivityUtils.startActivityForResult(bundle, activity, PublishHeartSoundActivity.class, 1004);
    }

    /**
     * Sends status 2. On success the item's row is removed if still present, and the active
     * status is posted again because the removed item may have been the active one.
     */
    private void deleteInvitation(int position, InvitationInfo item) {
        ModifyInvitationReq modifyInvitationReq = new ModifyInvitationReq();
        // 2: deleted
        modifyInvitationReq.status = 2;
        ServiceLocator.getTrackingService().updateInvitation(item.getId(), modifyInvitationReq)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                        showProgress();
                    }

                    @Override
                    public void onSuccess(Void data) {
                        ToastUtils.showShortRes(R.string.delete_success);
                        int index = ListUtils.indexOfFrom(invitationAdapter.getData(), item, position);
                        if (index > -1) {
                            invitationAdapter.remove(index);
                        }
                        postActiveStatusEvent();
                    }

                    @Override
                    public void onFinish() {
                        hideProgress();
                    }
                });
    }
}
