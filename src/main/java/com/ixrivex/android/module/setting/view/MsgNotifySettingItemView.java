/*
 * A notification setting row that holds a label and a switch. It inflates its layout into itself
 * and binds both children when it is constructed. Callers then pass a LevelStatus, which sets the
 * label and the switch state. The status is also stored on the switch, so a listener set through
 * setSwitchClickListener can read it back from the clicked view's tag.
 */
package com.ixrivex.android.module.setting.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ixrivex.awoo.R;

import app.model.level.LevelStatus;

public class MsgNotifySettingItemView extends RelativeLayout {

    @BindView(R.id.item_name)
    TextView itemName;
    @BindView(R.id.swt)
    SwitchCompat swt;

    public MsgNotifySettingItemView(Context context) {
        this(context, null);
    }

    public MsgNotifySettingItemView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MsgNotifySettingItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        final int contentPadding = getResources().getDimensionPixelSize(R.dimen.content_padding);
        setPadding(contentPadding, 0, contentPadding, 0);
        setBackgroundResource(R.drawable.ripple_white_bg);
        // Binding must follow inflation, because the bound ids exist only once the layout is
        // attached to this view.
        inflate(context, R.layout.msg_notify_setting_item_view, this);
        ButterKnife.bind(this);
    }

    public void setChecked(boolean isChecked) {
        swt.setChecked(isChecked);
    }

    public void setItem(LevelStatus levelStatus) {
        // The tag lets one shared listener tell which status a clicked switch belongs to.
        swt.setTag(levelStatus);
        // The level is used as a string resource id for the label.
        setItemName(levelStatus.level);
        setChecked(levelStatus.enabled);
    }

    public void setItemName(int resId) {
        itemName.setText(resId);
    }

    public void setSwitchClickListener(OnClickListener onClickListener) {
        swt.setOnClickListener(onClickListener);
    }
}
