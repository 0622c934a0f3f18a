/*
 * Starts XUpdate checks from one shared instance. checkUpdate runs a check every time with showMsg
 * on. checkUpdateOnce runs only the first time per process, guarded by a static flag that is never
 * reset.
 */
package app.update.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentManager;

import com.ixrivex.awoo.R;

import app.util2.ResourceUtils;
import app.util2.ViewUtils;

import com.xuexiang.xupdate.UpdateManager.Builder;
import com.xuexiang.xupdate.XUpdate;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 更新管理
 */
public final class UpdateManager {

    public final static UpdateManager INSTANCE = new UpdateManager();
    private static boolean checking = false;

    private UpdateManager() {

    }

    /**
     * 弹更新提示
     */
    public final void checkUpdate(@NotNull Activity activity, @Nullable FragmentManager fragmentManager) {
        doCheckUpdate(activity, fragmentManager, true);
    }

    /**
     * 如果还没检查过则检查一次，如果已经有检查过则不进行检查了
     */
    public final void checkUpdateOnce(@NotNull Activity activity, @Nullable FragmentManager fragmentManager) {
        if (!checking) {
            // Set before the check, so a first call whose activity is no longer alive still uses
            // up the single check.
            checking = true;
            doCheckUpdate(activity, fragmentManager, false);
        }
    }

    public final void doCheckUpdate(@NotNull Activity activity, @Nullable FragmentManager fragmentManager, boolean showMsg) {
        if (!ViewUtils.isActivityAlive(activity)) {
            return;
        }
        Builder builder = XUpdate.newBuild(activity);
        if (showMsg) {
            // Only the showMsg path replaces the default checker, with UpdateOptions(true).
            builder.updateChecker(new UpdateOptions(true));
        }
        // A null fragmentManager is passed on, and UpdatePrompter then falls back to a plain
        // UpdateDialog.
        builder.updateUrl("update").promptThemeColor(ResourceUtils.getAccentColor()).promptTopResId(R.drawable.ic_upgrade_bg ).supportBackgroundUpdate(true)
                .updatePrompter(new UpdatePrompter(fragmentManager))
                .update();

    }
}
