/*
 * Lists the user's daily tasks and runs the action that a task's operate type selects when its
 * status area is clicked. reloadTasks fetches DailyTaskResult items from the session service and
 * showTasks binds them into container as DailyTaskItemView rows. The state layout switches between
 * loading, empty, content and error. A click goes through handleTaskClick to one of three network
 * calls or to InviteFriendActivity. Each network call shows a loading dialog while it runs,
 * updates the clicked row's task in place, then reloads the whole list, refreshes gold info and
 * toasts the gold amount.
 */
package com.ixrivex.android.module.my.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;

import com.ixrivex.android.model.bean.ApiResp;
import com.ixrivex.android.model.bean.DailyTaskResult;
import com.ixrivex.android.model.bean.response.DailyLoginResp;
import com.ixrivex.android.module.common.activity.BaseActionBarActivity;
import com.ixrivex.android.module.my.view.DailyTaskItemView;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.stateLayout.StateLayout;

import app.util2.StatusBarUtils;
import app.util2.CollectionUtils;
import app.util2.ResourceUtils;
import app.util2.RxUtils;
import app.util2.ViewUtils;
import app.util2.ToastUtils;
import app.common.interfaces.ViewBinder;
import app.network.ServiceLocator;
import app.session.AppPrefs;
import app.session.UserManager;
import app.net.observer.ResultObserver;
import app.core.main.ui.task.queue.TaskQueue;
import app.util2.ViewEffectUtils;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * 每日任务的列表
 */
public class DailyTaskActivity extends BaseActionBarActivity {

    @BindView(R.id.state_layout)
    StateLayout stateLayout;

    @BindView(R.id.container)
    LinearLayout container;
    /**
     * Created lazily by getTaskQueue; only the double-reward and complete-task calls are run
     * through it.
     */
    private TaskQueue taskQueue;

    @Override
    protected void initRouter() {
        StatusBarUtils.makeStatusBarTranslucent(this);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_daily_task;
    }

    @Override
    protected int getBackgroundResId() {
        return R.color.white;
    }

    @Override
    protected boolean isDarkTheme() {
        return true;
    }

    private TaskQueue getTaskQueue() {
        if (taskQueue == null) {
            taskQueue = new TaskQueue();
        }
        return taskQueue;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ensureActionBar();
        // The retry button of both the error and the empty state reloads the list.
        stateLayout.setErrorAndEmptyRetryListener(v -> reloadTasks());
        reloadTasks();
    }

    /**
     * 重新加载任务列表
     */
    private void reloadTasks() {
        // A container with more than one child counts as already showing tasks, so a reload after
        // a claim keeps the rows visible instead of showing the loading state.
        boolean hasData = container.getChildCount() > 1;
        if (!hasData) {
            stateLayout.showLoading();
        }
        ServiceLocator.getSessionService().getDailyTaskResults()
                .compose(RxUtils.mainThreadTransformer())
                .subscribe(new ResultObserver<List<DailyTaskResult>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DailyTaskActivity.this.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(List<DailyTaskResult> data) {
                        showTasks(data);
                    }

                    @Override
                    protected void showToast(String errorMsg) {
                        // hasData is captured when the reload starts: a failure over an existing
                        // list only toasts, while a failure on an empty screen shows the error
                        // state with its retry.
                        if (hasData) {
                            super.showToast(errorMsg);
                        } else {
                            stateLayout.showError(errorMsg);
                        }
                    }
                });
    }

    private void showTasks(List<DailyTaskResult> data) {
        // The state is set before binding, so an empty or null result shows the empty state.
        if (CollectionUtils.isEmpty(data)) {
            stateLayout.showEmpty();
        } else {
            stateLayout.showContent();
        }
        // Each row view is created with a debounced click listener on its containerStatus, built
        // with an interval of 800, so quick repeat taps do not start a second request.
        ViewUtils.bindItems(container, 1, 1, data, new ViewBinder<DailyTaskItemView, DailyTaskResult>() {

            @Override
            public DailyTaskItemView createView(ViewGroup parent, Context context) {
                DailyTaskItemView itemView = new DailyTaskItemView(activity);
                itemView.containerStatus.setOnClickListener(new ViewEffectUtils.DebouncedClickListener(800L) {
                    @Override
                    public void onSafeClick(View v) {
                        handleTaskClick(itemView);
                    }
                });
                return itemView;
            }

            @Override
            public void bind(DailyTaskItemView itemView, DailyTaskResult task) {
                itemView.setData(task);
            }
        });
    }

    /**
     * 处理点击时间需要做的事情
     */
    private void handleTaskClick(final DailyTaskItemView item) {
        // Rows that report themselves as not clickable ignore taps entirely.
        if (!item.getItemClickable()) {
            return;
        }
        // Example: type 2 with isFinish 1 claims the double reward, and type 2 otherwise submits
        // the daily login. Type 23 completes a task through the queue, type 24 opens the invite
        // screen, and any other type does nothing.
        int operateType = item.getTask().getOperateType();
        if (operateType == 2) {
            if (item.getTask().getIsFinish() == 1) {
                getTaskQueue().execute(() -> claimDoubleReward(item));
            } else {
                submitDailyLogin(item);
            }
        } else if (operateType == 23) {
            getTaskQueue().execute(() -> completeTask(item));
        } else if (operateType == 24) {
            openActivity(InviteFriendActivity.class);
        }
    }

    /**
     * 每日签到的任务特殊
     */
    private void submitDailyLogin(DailyTaskItemView item) {
        // The task object is captured before the request so the callbacks update the same instance
        // the row shows.
        DailyTaskResult task = item.getTask();
        ServiceLocator.getSessionService().claimDailyLogin()
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<DailyLoginResp>() {
            @Override
            public void onSubscribe(Disposable d) {
                DailyTaskActivity.this.addDisposable(d);
                DailyTaskActivity.this.showLoading();
            }

            @Override
            protected void handleServerError(ApiResp<?> resp) {
                // A server error is handled like a success here: the "dailyLogin" flag is stored,
                // the base handler runs, and the task is still marked finished.
                AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), "dailyLogin", true);
                super.handleServerError(resp);
                markTaskFinished(task, item);
            }

            @Override
            public void onSuccess(DailyLoginResp data) {
                AppPrefs.putDailyBool(AppPrefs.getUserPrefs(), "dailyLogin", true);
                // 完成了每日签到任务
                markTaskFinished(task, item);
            }

            @Override
            public void onFinish() {
                DailyTaskActivity.this.hideLoading();
            }
        });
    }

    /**
     * 领取双倍奖励
     */
    private void claimDoubleReward(DailyTaskItemView item) {
        // The gold amount is read before the request, so the toast shows the value the row had
        // when it was clicked.
        int goldNum = item.getTask().getGoldNum();
        ServiceLocator.getSessionService().doubleDailyLoginReward()
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSubscribe(Disposable d) {
                DailyTaskActivity.this.addDisposable(d);
                DailyTaskActivity.this.showLoading();
            }

            @Override
            public void onSuccess(Void data) {
                // 刷新item
                item.getTask().setHasDouble(true);
                // The row is redrawn at once from the edited task, and the reload that follows
                // replaces it with server data.
                item.setData(item.getTask());
                reloadTasks();
                UserManager.refreshGoldInfo();
                ToastUtils.show(ResourceUtils.formatString(R.string.congratulation_for_get_gold_param, new Object[]{Integer.valueOf(goldNum)}));
            }

            @Override
            public void onFinish() {
                DailyTaskActivity.this.hideLoading();
            }
        });
    }

    /**
     * 完成签到以外的任务
     */
    private void completeTask(DailyTaskItemView item) {
        DailyTaskResult task = item.getTask();
        int goldNum = task.getGoldNum();
        ServiceLocator.getSessionService().reportWatchVideo()
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {

            @Override
            public void onSubscribe(Disposable d) {
                DailyTaskActivity.this.addDisposable(d);
                DailyTaskActivity.this.showLoading();
            }

            @Override
            public void onSuccess(Void data) {
                // Example: with maxNum 3 and finishNum 2, success makes finishNum 3, and 3 >= 3
                // gives isFinish 1; with maxNum 0 the result is always 2.
                task.setFinishNum(task.getFinishNum() + 1);
                task.setIsFinish(task.getMaxNum() > 0 && task.getFinishNum()
                        >= task.getMaxNum() ? 1 : 2);
                item.setData(task);
                reloadTasks();
                UserManager.refreshGoldInfo();
                ToastUtils.show(ResourceUtils.formatString(R.string.congratulation_for_get_gold_param, new Object[]{Integer.valueOf(goldNum)}));
            }

            @Override
            public void onFinish() {
                DailyTaskActivity.this.hideLoading();
            }
        });
    }

    /**
     * 标记今日登录完成
     */
    private void markTaskFinished(DailyTaskResult task, DailyTaskItemView item) {
        // Unlike completeTask, this sets isFinish to 1 whatever maxNum is, and the toast uses the
        // task's current gold amount.
        task.setFinishNum(task.getFinishNum() + 1);
        task.setIsFinish(1);
        item.setData(task);
        reloadTasks();
        UserManager.refreshGoldInfo();
        ToastUtils.show(ResourceUtils.formatString(R.string.congratulation_for_get_gold_param, new Object[]{Integer.valueOf(task.getGoldNum())}));
    }

}
