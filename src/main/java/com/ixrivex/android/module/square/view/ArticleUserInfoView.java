/*
 * A horizontal header row for an article that shows the owner's avatar, nickname, user tags, a
 * pinned marker and an overflow action icon. setData stores the article, fills these views and
 * rebuilds the menu entries, which depend on whether the current user owns the article and on
 * showDelArticle. Tapping the action icon goes through onViewClicked to showMenu, which lists
 * menuOptions in a ButtonStyle sheet. A selection maps back through the same list to blocking the
 * owner, reporting after a confirm dialog, or deleting after a confirm dialog. Call
 * setShowDelArticle before setData, because the list is only rebuilt from that flag when
 * buildMenuOptions runs.
 */
package com.ixrivex.android.module.square.view;

import app.util2.ToastUtils;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.ixrivex.android.model.bean.ArticleInfo;
import com.ixrivex.android.module.common.view.image.AvatarView;
import com.ixrivex.android.module.common.view.text.UserTagView;
import com.ixrivex.android.module.user.activity.UserHomeActivity;
import com.ixrivex.android.widget.dialog.DialogHelper;
import com.ixrivex.awoo.R;
import com.ixrivex.common.widget.button.ButtonStyle;

import app.init.Internal;
import app.network.ServiceLocator;
import app.session.UserManager;
import app.core.main.data.event.DeleteCommentEvent;
import app.net.observer.ResultObserver;
import app.article.feed.FriendActions;
import app.article.feed.InteractionHelper;
import app.article.feed.LoginUtils;
import app.gold.callback.GoldCallback;
import app.util2.CollectionUtils;
import app.util2.DimensionUtils;
import app.util2.RxUtils;

import app.util2.ViewUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ArticleUserInfoView extends LinearLayout {

    @BindView(R.id.iv_avatar)
    AvatarView ivAvatar;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;

    @BindView(R.id.tv_topping)
    View tvTopping;

    @BindView(R.id.action)
    ImageView action;
    @BindView(R.id.user_tag_view)
    UserTagView userTagView;
    /**
     * When false, setData hides the action icon even if menu entries exist.
     */
    private boolean actionVisible = true;
    /**
     * Read only by buildMenuOptions: the current user's own article gets the delete entry only
     * while this is true.
     */
    private boolean showDelArticle;
    /**
     * Last article passed to setData; the click handler uses it, and the menu callback compares
     * against it to drop selections for an article that has since been replaced.
     */
    private ArticleInfo article;
    /**
     * String resource IDs that serve both as the sheet's labels and as the switch keys in
     * onMenuItemSelected; null until the first build, then cleared and reused.
     */
    private List<Integer> menuOptions;

    public ArticleUserInfoView(Context context) {
        this(context, null);
    }

    public ArticleUserInfoView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ArticleUserInfoView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Binding must follow inflate because the bound views come from the inflated layout; the
     * action icon's touch area is then grown by 8dp so the small icon is easier to hit.
     */
    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        inflate(context, R.layout.view_article_user_info, this);
        ButterKnife.bind(this);
        ViewUtils.expandTouchArea(action, DimensionUtils.dpToPx(8.0F));
    }

    /**
     * Opens the owner's home page only when an owner object exists and the viewer is that owner or
     * a friend; in every other case the tap does nothing.
     */
    private void openOwnerProfile(final ArticleInfo article) {
        if (article.getOwner() != null && (UserManager.isCurrentUser(article.getUid()) || article.isFriend())) {
            Activity activity = ViewUtils.getActivityOrTop(getContext());
            Intent intent = new Intent(activity, UserHomeActivity.class);
            intent.putExtra("PersonInfo", article.getOwner());
            activity.startActivity(intent);
        }
    }

    /**
     * On success, shows a toast and posts DeleteCommentEvent(true, articleId) on the default
     * EventBus so other screens can drop the article; on error, only shows a failure toast.
     */
    private void blockUser(final ArticleInfo article) {
        FriendActions.blockUser(article.getUid(), null, null, article.getId(), new GoldCallback<Boolean>() {
            @Override
            public void onSuccess(Boolean aBoolean) {
                ToastUtils.show(R.string.operate_success);
                DeleteCommentEvent event = new DeleteCommentEvent(true, article.getId());
                EventBus.getDefault().post(event);
            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtils.show(R.string.operate_fail);
            }
        });
    }

    /**
     * The transformer delivers the report result on the main thread so the success toast can touch
     * the UI; only success gives feedback here.
     */
    private void complain(ArticleInfo article) {
        ServiceLocator.getUserService().reportArticle(article.getId())
                .compose(RxUtils.mainThreadTransformer()).subscribe(new ResultObserver<Void>() {
            @Override
            public void onSuccess(Void data) {
                ToastUtils.show(R.string.complaint_success);
            }

            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }
        });
    }

    /**
     * Deletion runs only from the positive button; cancelling or dismissing the dialog leaves the
     * article untouched.
     */
    private void confirmDelete(ArticleInfo article) {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(getContext()).content(R.string.are_you_sure_delete_post)
                .positiveText(R.string.determine).negativeText(R.string.cancel).cancelable(true)
                .onPositive((dialog, which) -> {
                    deleteArticle(article);
                }).show();
    }

    /**
     * Sends the article id to InteractionHelper.deleteComment and picks the success or failure
     * toast from result.success.
     */
    private void deleteArticle(ArticleInfo article) {
        InteractionHelper.deleteComment(article.getId(), (result) -> {
            if (result.success) {
                ToastUtils.showSuccess(R.string.delete_success);
            } else {
                ToastUtils.showFailure(R.string.delete_fail);
            }
        });
    }

    /**
     * Example: actionVisible is true, the article is the user's own and showDelArticle is false,
     * so the list comes out empty and the icon is set to GONE.
     */
    private void updateActionVisibility(ArticleInfo article) {
        if (actionVisible) {
            buildMenuOptions(article);
            action.setVisibility(!CollectionUtils.isEmpty(menuOptions) ? View.VISIBLE : View.GONE);
        } else {
            action.setVisibility(View.GONE);
        }
    }

    private void updateToppingVisibility(ArticleInfo article) {
        tvTopping.setVisibility(article.isTopArticle() ? View.VISIBLE : View.GONE);
    }

    /**
     * Entry order matters, because a sheet position indexes this list. Another user's article gets
     * block and complaint; the user's own article gets delete only when showDelArticle is set;
     * otherwise the list ends up empty.
     */
    public void buildMenuOptions(ArticleInfo article) {
        if (menuOptions == null) {
            menuOptions = new ArrayList<>();
        } else {
            menuOptions.clear();
        }
        if (!UserManager.isCurrentUser(article.getUid())) {
            menuOptions.add(R.string.block_user);
            menuOptions.add(R.string.complaint_content);
        } else if (showDelArticle) {
            menuOptions.add(R.string.delete_post);
        }
    }

    public void bindNickname(ArticleInfo article) {
        tvNickname.setText(article.getFriendlyNick());
    }

    @OnClick(R.id.action)
    public void onViewClicked(View view) {
        // A repeated tap within the debounce window for this view and key 92 is ignored.
        if (ViewUtils.isFastClick(new Object[]{view}, this, 92)) return;
        switch (view.getId()) {
            case R.id.nickname:
                openOwnerProfile(article);
                break;
            case R.id.action:
                showMenu(article);
                break;
        }
    }

    /**
     * Applies the flag at once without consulting menuOptions; the next setData combines it with
     * the menu check.
     */
    public void setActionVisible(boolean visible) {
        this.actionVisible = visible;
        action.setVisibility(actionVisible ? VISIBLE : GONE);
    }

    /**
     * Must run before the menu is used, since it fills menuOptions through updateActionVisibility
     * and sets the article the click handler reads.
     */
    public void setData(ArticleInfo article) {
        this.article = article;
        ivAvatar.updateAvatar(article.getOwner());
        tvNickname.setText(article.getFriendlyNick());
        userTagView.setData(article.getOwner());
        updateActionVisibility(article);
        updateToppingVisibility(article);
    }

    public void setShowDelArticle(boolean showDelArticle) {
        this.showDelArticle = showDelArticle;
    }

    /**
     * Returns false before any menu has been built.
     */
    public boolean hasMenuOptions() {
        return CollectionUtils.isNotEmpty(menuOptions);
    }

    @Internal
    public void showMenu(ArticleInfo article) {
        // Without login permission the sheet never opens.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        // No menu is offered for a missing article or a local article.
        if (article == null || article.isLocal()) {
            return;
        }

        // Sheet positions match menuOptions indices, which is what onMenuItemSelected relies on.
        new ButtonStyle(getContext()).setItems(menuOptions)
                .setCancel(R.string.cancel).setOnItemClickListener((dialog, itemView, position) -> {
                    // Ignore selections made for an article that is no longer shown
                    if (article != this.article) {
                        return;
                    }
                    onMenuItemSelected(article, position);
                }).create().show();
    }

    @Internal
    private void onMenuItemSelected(ArticleInfo article, int position) {
        // Login is checked again at selection time, because the session may change while the sheet
        // is open.
        if (!LoginUtils.checkAndPromptPermission()) {
            return;
        }
        switch (menuOptions.get(position)) {
            case R.string.block_user:
                blockUser(article);
                break;
            case R.string.complaint_content:
                // The report is sent only after the user confirms this dialog.
                DialogHelper.showConfirmDialogRes(getContext(), R.string.is_confirm_complaint_invitation_card, (view) -> {
                    complain(article);
                });
                break;
            case R.string.delete_post:
                confirmDelete(article);
                break;
        }
    }


}
