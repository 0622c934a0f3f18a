/*
 * Lets the user pick a room member as a gift recipient. The constructor loads the first page of up
 * to 50 room users, lists everyone except the current user and then either scrolls to or appends
 * an optional target person. The response is delivered on the main thread. onSuccess fills the
 * adapter, caches users in PersonInfoCache and may post a HotUsersState on EventBus, while
 * handleError shows only the target. Tapping a row passes that PersonInfo to the callback and
 * dismisses the popup. The popup aligns to the top side of the anchor over a transparent, aligned
 * background and slides vertically on show and dismiss.
 */
package com.ixrivex.android.module.room.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.annotation.timed.Timeout;
import app.network.ServiceLocator;
import app.chat.room.HotUsersState;
import app.cache.PersonInfoCache;
import app.session.UiHelper;
import app.session.UserManager;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.room.adapter.RoomGiftMemberAdapter;
import app.net.observer.ResultObserver;
import com.ixrivex.awoo.R;
import app.util2.RxUtils;
import app.util2.ViewUtils;

import io.reactivex.disposables.Disposable;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.TranslationConfig;

/**
 * 房间送礼对象选择弹窗
 */
public final class RoomGiftMemberPopup extends BasePopupWindow {

    /**
     * Starts empty. It is filled only by the asynchronous response or error handler in
     * queryMemberList.
     */
    private final RoomGiftMemberAdapter adapter;

    @NotNull
    private RoomDetail roomDetail;

    @Nullable
    private PersonInfo targetInfo;

    @NotNull
    private RecyclerView recyclerView;

    @Nullable
    private Function1<? super PersonInfo, Unit> callback;

    public RoomGiftMemberPopup(@NotNull Context context, @NotNull RoomDetail roomDetail, @Nullable PersonInfo targetInfo) {
        super(context);

        this.roomDetail = roomDetail;
        this.targetInfo = targetInfo;

        View findViewById = findViewById(R.id.recycler_view);
        Intrinsics.checkExpressionValueIsNotNull(findViewById, "findViewById(R.id.recycler_view)");
        recyclerView = (RecyclerView) findViewById;
        adapter = new RoomGiftMemberAdapter();
        // Aligns the popup to the anchor's top side. setAlignBackground keeps the transparent
        // background aligned with the popup rather than covering the whole window.
        setPopupGravity(BasePopupWindow.GravityMode.ALIGN_TO_ANCHOR_SIDE, Gravity.TOP);

        setAlignBackground(true);
        setBackgroundColor(0);

        UiHelper.disableChangeAnimation(recyclerView);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));

        adapter.setOnItemClickListener((adapter, view, position) -> {
            onItemClick(position);
        });

        // Fires the request from the constructor. Every field it reads must already be assigned,
        // which is why it comes last.
        queryMemberList();
    }

    private final void queryMemberList() {
        // Asks for page 1 with 50 users per page. The switch to the main thread lets the callbacks
        // touch the adapter and RecyclerView directly.
        ServiceLocator.getRoomApi()
                .getRoomUsers(roomDetail.getRoomId(), 1, 50)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<PersonInfo>>() {
                    @Override
                    public void onSubscribe(@NotNull Disposable d) {
                        Intrinsics.checkParameterIsNotNull(d, "d");
                        // Hands the subscription to ViewUtils.setActivityListener together with
                        // the popup's context.
                        ViewUtils.setActivityListener(RoomGiftMemberPopup.this.getContext(), d);
                    }

                    @Override
                    public void onSuccess(@Nullable List<PersonInfo> list) {
                        // Posts only when the whole room fits in one page (1 to 49 users) and the
                        // count differs from getOnLineNum. For example, 9 users against an online
                        // count of 12 posts the first 5 users with a count of 9. A full page of 50
                        // posts nothing, since more users may exist.
                        if (list != null && !list.isEmpty() && list.size() < 50 && roomDetail.getOnLineNum() != list.size()) {
                            EventBus.getDefault().post(new HotUsersState(roomDetail.getRoomId(), CollectionsKt.toList(list.size() <= 5 ? list : list.subList(0, 5)), list.size()));
                        }

                        List<PersonInfo> sourceList;
                        // Drops the current user as judged by UserManager.isSelf. A null response
                        // leaves sourceList null, which is passed straight to setNewData.
                        if (list != null) {
                            ArrayList<PersonInfo> others = new ArrayList<>();
                            Iterator<? extends PersonInfo> iterator = list.iterator();

                            while (iterator.hasNext()) {
                                PersonInfo person = iterator.next();
                                if (!UserManager.isSelf(person)) {
                                    others.add(person);
                                }
                            }

                            sourceList = others;
                        } else {
                            sourceList = null;
                        }

                        adapter.setNewData(sourceList);
                        // Tests the unfiltered list, so the cache also receives the current user's
                        // entry.
                        boolean empty = list != null && !list.isEmpty() ? false : true;
                        if (!empty) {
                            PersonInfoCache.getInstance().putAll((Collection) list);
                        }

                        // 目标已在列表中则滚动过去，否则追加到末尾
                        PersonInfo target = targetInfo;
                        // Matches by alias against the filtered list. For example, a target at
                        // filtered index 3 scrolls to row 3, while a target missing from the list
                        // (or filtered out as self) is added as the last row.
                        if (target != null) {
                            int userIndex = -1;
                            if (sourceList != null) {
                                Iterator<PersonInfo> iterator = sourceList.iterator();

                                for (int index = 0; iterator.hasNext(); ++index) {
                                    PersonInfo person = iterator.next();
                                    if (Intrinsics.areEqual(person.getAlias(), target.getAlias())) {
                                        userIndex = index;
                                        break;
                                    }
                                }
                            }

                            if (userIndex > -1) {
                                recyclerView.scrollToPosition(userIndex);
                            } else {
                                adapter.addData(target);
                            }
                        }

                    }

                    @Override
                    protected void handleError(@Nullable Throwable e) {
                        // After the base error handling, the list shows the target alone, so a
                        // preselected recipient can still be chosen.
                        super.handleError(e);
                        PersonInfo target = targetInfo;
                        if (target != null) {
                            adapter.addData(target);
                        }

                    }
                });
    }


    // 点击Item
    @Timeout
    private final void onItemClick(int position) {
        // Throttled the same way as other popups. A null item (for example, a stale position)
        // skips the callback but still dismisses.
        if (!ViewUtils.isFastClickByTargetLong(new Object[]{position}, this, 56, 300L)) {
            PersonInfo item = adapter.getItem(position);
            if (item != null && callback != null) {
                this.callback.invoke(item);
            }
            dismiss();
        }
    }

    @NotNull
    @Override
    protected Animation onCreateDismissAnimation() {
        // Slide-only animations with no fade, unlike the action popup.
        Animation animation = AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.TO_TOP)
                .toDismiss();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat\u2026onfig.TO_TOP).toDismiss()");

        return animation;
    }

    @NotNull
    @Override
    protected Animation onCreateShowAnimation() {
        Animation animation = AnimationHelper.asAnimation()
                .withTranslation(TranslationConfig.FROM_TOP)
                .toShow();
        Intrinsics.checkExpressionValueIsNotNull(animation, "AnimationHelper.asAnimat\u2026Config.FROM_TOP).toShow()");

        return animation;
    }

    @Nullable
    public final Function1<PersonInfo, Unit> getCallback() {
        // Unchecked cast from the wildcard type the setter accepts.
        return (Function1<PersonInfo, Unit>) this.callback;
    }

    @NotNull
    public final RecyclerView getRecyclerView() {
        return this.recyclerView;
    }

    @NotNull
    public final RoomDetail getRoomDetail() {
        return this.roomDetail;
    }

    @Nullable
    public final PersonInfo getTargetInfo() {
        return this.targetInfo;
    }

    @Override
    public void onViewCreated(@NotNull View contentView) {
        Intrinsics.checkParameterIsNotNull(contentView, "contentView");
        // Adds only the parameter null check before delegating.
        super.onViewCreated(contentView);
    }

    public final void setRoomDetail(@NotNull RoomDetail roomDetail) {
        Intrinsics.checkParameterIsNotNull(roomDetail, "<set-?>");
        // Does not re-run queryMemberList. The loaded list keeps the previous room's users.
        this.roomDetail = roomDetail;
    }

    public final void setTargetInfo(@Nullable PersonInfo targetInfo) {
        this.targetInfo = targetInfo;
    }

    public final void setRecyclerView(@NotNull RecyclerView recyclerView) {
        Intrinsics.checkParameterIsNotNull(recyclerView, "<set-?>");
        // Replacing the view does not move the adapter or layout manager onto it. Later scrolls to
        // the target act on the new view.
        this.recyclerView = recyclerView;
    }

    public final void setCallback(@Nullable Function1<? super PersonInfo, Unit> callback) {
        this.callback = callback;
    }

    @NotNull
    @Override
    public View onCreateContentView() {
        View view = this.createPopupById(R.layout.popup_room_gift_member);
        Intrinsics.checkExpressionValueIsNotNull(view, "createPopupById(R.layout.popup_room_gift_member)");
        return view;
    }

    // 供 Kotlin 默认参数调用，未传 targetInfo 时为 null
    public RoomGiftMemberPopup(Context context, RoomDetail roomDetail, PersonInfo targetInfo, int mask, DefaultConstructorMarker marker) {
        // Bit 4 marks the third argument as omitted. For example, with mask 4 the target becomes
        // null even if a value was passed, and with mask 0 the given targetInfo is kept.
        this(context, roomDetail, (mask & 4) != 0 ? null : targetInfo);
    }
}
