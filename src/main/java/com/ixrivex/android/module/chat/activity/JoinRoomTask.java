/*
 * Observer for the server join request. It shows loading on subscribe and dismisses it on error.
 * On success it merges the returned detail into the target group, then joins the chat room through
 * JoinRoomCallback.
 */
package com.ixrivex.android.module.chat.activity;

import com.ixrivex.android.model.bean.GroupDetail;

import app.net.observer.ResultObserver;

import io.reactivex.disposables.Disposable;

import io.rong.imlib.RongIMClient;

class JoinRoomTask extends ResultObserver<GroupDetail> {
  final GroupChatActivity activity;
  final GroupDetail targetGroup;
  final int position;

  JoinRoomTask(GroupChatActivity activity, GroupDetail targetGroup, int position) {
    this.activity = activity;
    this.targetGroup = targetGroup;
    this.position = position;
  }

  @Override public void onSubscribe(Disposable d) {
    activity.addDisposable(d);
    activity.showLoading();
  }

  /**
   * On success the loading dialog stays up; switchGroup or the rejoin path in JoinRoomCallback
   * dismisses it.
   */
  @Override protected void handleError(Throwable e) {
    super.handleError(e);
    activity.dismissDialog();
  }

  @Override public void onSuccess(GroupDetail data) {
    // A null reply still joins the chat room, using the target group's existing detail.
    if (data != null) {
      data.initWaitTime();
      targetGroup.updateDetail(data);
    }
    RongIMClient.getInstance()
        .joinChatRoom(String.valueOf(targetGroup.getGroupId()), -1,
            new JoinRoomCallback(this));
  }
}
