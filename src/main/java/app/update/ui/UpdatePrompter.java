/*
 * Shows XUpdate's update prompt. With a FragmentManager it uses ForceUpdateDialogFragment, which
 * carries the force flag and permission handling; without one it shows the library's plain
 * UpdateDialog. The no-argument constructor gives the null case.
 */
package app.update.ui;

import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.widget.UpdateDialog;

import com.xuexiang.xupdate.proxy.IUpdatePrompter;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 更新优化
 */

public final class UpdatePrompter implements IUpdatePrompter {
    private final FragmentManager fragmentManager;

    public UpdatePrompter(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 有 FragmentManager 时以 DialogFragment 展示，否则使用普通对话框
     */
    @Override
    public void showPrompt(@NotNull UpdateEntity updateEntity, @NotNull IUpdateProxy updateProxy, @NotNull PromptEntity promptEntity) {
        if (this.fragmentManager != null) {
            // The factory turns off background update for forced entities before the fragment is
            // shown.
            ForceUpdateDialogFragment.FACTORY.newInstance(updateEntity, updateProxy, promptEntity).show(this.fragmentManager);
        } else {
            UpdateDialog.newInstance(updateEntity, updateProxy, promptEntity).show();
        }

    }

    /**
     * Same as passing null, so every prompt uses UpdateDialog.
     */
    public UpdatePrompter() {
        this(null);
    }

}
