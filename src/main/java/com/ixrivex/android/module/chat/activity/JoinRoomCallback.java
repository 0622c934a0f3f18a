/*
 * Last step of joining a room: the chat-room join result goes back to the activity. Success calls
 * switchGroup; an error dismisses loading and offers a rejoin dialog showing the error code.
 */
package com.ixrivex.android.module.chat.activity;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;

import io.rong.imlib.RongIMClient;

class JoinRoomCallback extends RongIMClient.OperationCallback {
  final JoinRoomTask task;

  JoinRoomCallback(JoinRoomTask task) {
    this.task = task;
  }

  @Override public void onError(RongIMClient.ErrorCode errorCode) {
    task.activity.dismissDialog();
    String message = ResourceUtils.formatString(R.string.something_wrong_retry_tips,
        errorCode.getValue());
    task.activity.showRejoinDialog(message, task.targetGroup, task.position);
  }

  @Override public void onSuccess() {
    task.activity.switchGroup(task.targetGroup, task.position);
  }
}
