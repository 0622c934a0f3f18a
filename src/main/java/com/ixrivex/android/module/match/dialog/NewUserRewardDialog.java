/*
 * Shows a full-width dialog that cannot be cancelled by back press or outside touch, leaving the
 * user two buttons. Walking around only dismisses it. Rewarding now dismisses it and, when a
 * current user exists, opens PublishHeartSoundActivity with the JumpToMyInvitation flag, adding an
 * AudioRecordInfo when the user has a local voice path. Both actions are protected methods, so a
 * subclass can replace them.
 */
package com.ixrivex.android.module.match.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.http.user.bean.PersonInfo;
import com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity;
import com.ixrivex.android.module.publish.bean.AudioRecordInfo;
import com.ixrivex.awoo.R;
import com.ixrivex.common.base.dialog.BaseDialog;

import app.session.UserManager;
import app.util2.ViewUtils;

public class NewUserRewardDialog extends BaseDialog {

    public NewUserRewardDialog(@NonNull Context context) {
        super(context, R.style.DefDialogStyle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_new_user_reward);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(lp);
        }

        initViews();
    }

    /**
     * ButterKnife.bind runs after setContentView so the click targets already exist in the window.
     */
    private void initViews() {
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        ButterKnife.bind(this);
    }

    @OnClick({R.id.tv_walk_around, R.id.tv_reward_now})
    public void onViewClicked(View view) {
        // Taps arriving too quickly after a previous one are dropped.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 54)) return;
        switch (view.getId()) {
            case R.id.tv_walk_around:
                onWalkAround();
                break;
            case R.id.tv_reward_now:
                onRewardNow();
                break;
        }
    }

    protected void onWalkAround() {
        dismiss();
    }

    /**
     * With no current user only the dismiss happens. When the local voice path is empty, the
     * activity is started without the AudioRecordInfo entry.
     */
    protected void onRewardNow() {
        dismiss();
        final PersonInfo currentUser = UserManager.getCurrentUser();
        if (currentUser != null) {
            Bundle bundle = new Bundle();
            if (!TextUtils.isEmpty(currentUser.getVoiceLocalPath())) {
                bundle.putSerializable("AudioRecordInfo", new AudioRecordInfo(
                        currentUser.getVoiceLocalPath(),
                        null,
                        currentUser.getVoiceDuration()
                ));
            }
            bundle.putBoolean("JumpToMyInvitation", true);
            ActivityUtils.startActivity(bundle, activity, PublishHeartSoundActivity.class);
        }
    }
}
