/*
 * Binds the notification settings screen to its layout for ButterKnife. The constructor looks up
 * the two LinearLayout containers that the activity fills with switch rows. unbind nulls them and
 * then refuses a second call.
 */
package com.ixrivex.android.module.setting.activity;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixrivex.awoo.R;

public class MsgNotifySettingActivity_ViewBinding implements Unbinder {
    private MsgNotifySettingActivity target;

    @UiThread
    public MsgNotifySettingActivity_ViewBinding(MsgNotifySettingActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgNotifySettingActivity_ViewBinding(MsgNotifySettingActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if either container is missing or is not a LinearLayout,
        // and names the field.
        target.newMsgContainer = Utils.findRequiredViewAsType(source, R.id.new_msg_container, "field 'newMsgContainer'", LinearLayout.class);
        target.interMsgContainer = Utils.findRequiredViewAsType(source, R.id.inter_msg_container, "field 'interMsgContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgNotifySettingActivity target = this.target;
        // target is nulled on the first unbind, so a repeated call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.newMsgContainer = null;
        target.interMsgContainer = null;
    }
}
