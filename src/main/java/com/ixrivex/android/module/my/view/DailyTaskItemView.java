/*
 * Binds one daily task into the row. From the task's type, finish flag and doubled flag it decides
 * both the status text and whether the row accepts taps.
 */
package com.ixrivex.android.module.my.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.ixrivex.android.model.bean.DailyTaskResult;
import com.ixrivex.awoo.R;

import app.util.ImageLoader;

/**
 * One daily task: icon, name with progress, gold reward and its status button.
 */
public final class DailyTaskItemView extends FrameLayout {
    ImageView ivIcon;
    TextView tvName;
    TextView tvCoinCount;
    TextView tvStatus;
    View ivPlay;
    /**
     * Public so the owner can reach the status area; its enabled state follows getItemClickable.
     */
    public View containerStatus;

    private DailyTaskResult task;

    public DailyTaskItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.view_daily_task_item, this, true);
        ButterKnife.bind(this);
    }

    public DailyTaskResult getTask() {
        return task;
    }

    /** Daily login can still be doubled once it is done; any other finished task is over. */
    private boolean canDouble() {
        return task.getOperateType() == 2 && task.getIsFinish() == 1 && !task.isHasDouble();
    }

    public boolean getItemClickable() {
        // Returns false before setData has run. Otherwise the row is clickable when the task is
        // unfinished, or finished but still doublable: a finished type-1 task gives false, and a
        // finished type-2 task not yet doubled gives true.
        return task != null && (task.getIsFinish() != 1 || canDouble());
    }

    public void setData(DailyTaskResult task) {
        this.task = task;
        ImageLoader.loadDailyTaskIcon(ivIcon, task.getIconUrl());
        // The name string takes the task name, the finished count and the maximum, for example 2
        // and 5.
        tvName.setText(getContext().getString(R.string.daily_task_name_param,
                task.getOperateName(), task.getFinishNum(), task.getMaxNum()));
        tvCoinCount.setText("+" + task.getGoldNum());
        // Checked before the plain finished case because a doublable task is also finished.
        if (canDouble()) {
            tvStatus.setText(R.string.get_double_reward);
        } else if (task.getIsFinish() == 1) {
            tvStatus.setText(R.string.task_finished);
        } else {
            tvStatus.setText(R.string.go_finish);
        }
        ivPlay.setVisibility(canDouble() ? View.VISIBLE : View.GONE);
        containerStatus.setEnabled(getItemClickable());
    }
}
