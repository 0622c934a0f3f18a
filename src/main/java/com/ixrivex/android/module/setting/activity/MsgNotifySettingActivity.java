/*
 * Builds two groups of notification switches and saves changes to them. The vibrate and voice
 * switches read from and write to UserManager directly. The comment, thumb-up and follow switches
 * start from a clone of UserManager's UserSetting, and each change is sent with setChatInfo. Every
 * switch carries a LevelStatus tag whose level is its string resource id, and onSwitchClick uses
 * that id to pick local storage or the server path. A server change reaches UserManager only after
 * success; on a rejected response or error, both the switch and the clone are rolled back.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.http.user.bean.UserSetting;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.setting.view.MsgNotifySettingItemView;
import com.ixrivex.awoo.R;

import app.model.level.LevelStatus;
import app.net.observer.ResultObserver;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.util2.RxUtils;

import io.reactivex.disposables.Disposable;

public class MsgNotifySettingActivity extends BaseActionBarActivity {

    @BindView(R.id.new_msg_container)
    LinearLayout newMsgContainer;
    @BindView(R.id.inter_msg_container)
    LinearLayout interMsgContainer;

    /**
     * Working copy of the settings sent to the server; it keeps edits away from UserManager's own
     * object until a save succeeds.
     */
    private UserSetting userSetting;

    private void initSwitchItems() {
        LevelStatus[] newMsgArray = {
                new LevelStatus(R.string.vibrate, UserManager.isVibrateOn()),
                new LevelStatus(R.string.voice, UserManager.isVoiceOn())
        };


        // Cloned so that a failed save changes only this copy, not the setting UserManager holds.
        userSetting = UserManager.getUserSetting().clone();

        addSwitchItems(newMsgArray, newMsgContainer);

        LevelStatus[] interactionMsgArray = {
                new LevelStatus(R.string.comment, userSetting.getComment()),
                new LevelStatus(R.string.thumb_up, userSetting.getPraise()),
                new LevelStatus(R.string.follow, userSetting.getAttention())
        };

        addSwitchItems(interactionMsgArray, interMsgContainer);
    }

    private void loadSettings() {
        initSwitchItems();
    }

    @Override
    protected void initListener() {
        super.initListener();

        createActionBarFromRes(R.string.msg_notify);

        loadSettings();
    }

    /**
     * Relies on the clicked switch's tag being the LevelStatus of its row; the level, a string
     * resource id, decides where the new state goes.
     */
    public void onSwitchClick(View view) {
        CompoundButton switchButton = ((CompoundButton) view);

        boolean open = switchButton.isChecked();

        LevelStatus itemStatus = (LevelStatus) switchButton.getTag();
        int level = itemStatus.level;

        switch (level) {
            case R.string.vibrate:
                UserManager.setVibrate(open);
                break;
            case R.string.voice:
                UserManager.setVoice(open);
                break;
            // Any other level, here comment, thumb-up or follow, needs a server round trip.
            default:
                saveNewStatus(level, switchButton, open);
                break;
        }
    }

    private void addSwitchItems(final LevelStatus[] levelItems, LinearLayout itemLayout) {
        for (int i = 0; i < levelItems.length; i++) {
            final MsgNotifySettingItemView itemView = new MsgNotifySettingItemView(this);
            itemView.setItem(levelItems[i]);
            itemView.setSwitchClickListener(this::onSwitchClick);

            // Passing i as the index keeps rows in array order; each row is 50 dp tall after
            // conversion with dpToPx.
            itemLayout.addView(itemView, i, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dpToPx(50.f)));
        }
    }

    private void saveNewStatus(final int type, final CompoundButton switchButton, final boolean open) {
        // The copy is updated before the request so the body sent by setChatInfo already carries
        // the new value.
        userSetting.setNewStatus(type, open);

        ServiceLocator.getAnalyticsService()
                .setChatInfo(userSetting)
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<Void>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onSuccess(Void data) {
                        // On success, the same change is applied to UserManager's setting and
                        // stored with setUserSetting. For example, turning follow off writes that
                        // one flag into the stored setting.
                        UserSetting userSetting = UserManager.getUserSetting();
                        userSetting.setNewStatus(type, open);
                        UserManager.setUserSetting(userSetting);
                    }

                    @Override
                    public void handleResponseError(ApiResp<?> response) {
                        super.handleResponseError(response);

                        // roll the switch back when the server rejects the change
                        switchButton.setChecked(!open);
                        // The working copy is reverted too, so the next save does not resend the
                        // rejected value.
                        userSetting.setNewStatus(type, !open);
                    }

                    @Override
                    public void handleError(Throwable error) {
                        // Transport or other errors revert the switch and the copy in the same way
                        // as a rejected response.
                        switchButton.setChecked(!open);
                        userSetting.setNewStatus(type, !open);
                    }
                });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_msg_notify_setting;
    }
}
