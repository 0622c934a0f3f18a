package app.update.ui;

import androidx.fragment.app.FragmentManager;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.widget.UpdateDialog;

import e.d0.a.h.f_2;
import e.d0.a.h.g_2;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 更新优化
 */

public final class UpdatePrompter implements f_2 {
    private final FragmentManager fragmentManager;

    /**
     * A null fragmentManager, which the no-argument constructor also passes, selects the plain
     * UpdateDialog path.
     */
    public UpdatePrompter(@Nullable FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * 有 FragmentManager 时以 DialogFragment 展示，否则使用普通对话框
     */
    @Override
    public void a(@NotNull UpdateEntity updateEntity, @NotNull g_2 updateProxy, @NotNull PromptEntity promptEntity) {
        // The fragment path shows ForceUpdateDialogFragment, which reports a denied permission
        // with code 4001 when forced.
        if (this.fragmentManager != null) {
            ForceUpdateDialogFragment.FACTORY.newInstance(updateEntity, updateProxy, promptEntity).a(this.fragmentManager);
        } else {
            UpdateDialog.a(updateEntity, updateProxy, promptEntity).show();
        }

    }

    public UpdatePrompter() {
        this(null);
    }

}
