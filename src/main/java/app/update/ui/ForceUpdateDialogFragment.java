/*
 * Customizes XUpdate's update dialog fragment for forced updates. Factory.newInstance packs the
 * update entity, the prompt entity and a force flag into the arguments bundle, and isForce reads
 * that flag back later. When permission request 111 is denied during a forced update, the fragment
 * reports error 4001 through _XUpdate instead of letting the parent class handle it. A lazily
 * filled map from view id to View serves getCachedView and is emptied in onDestroyView.
 */
package app.update.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.xuexiang.xupdate.entity.PromptEntity;
import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.widget.UpdateDialogFragment;

import com.xuexiang.xupdate._XUpdate;
import com.xuexiang.xupdate.proxy.IUpdateProxy;

import org.jetbrains.annotations.NotNull;

import java.util.HashMap;

/**
 * 更新优化
 */
public final class ForceUpdateDialogFragment extends UpdateDialogFragment {
    private static final String FORCE_KEY = "key_is_force";

    private HashMap viewCache;
    public static final Factory FACTORY = new Factory();

    /**
     * @return 是否为强制更新
     */
    private final boolean isForce() {
        // Missing arguments or a missing key both read as not forced.
        Bundle arguments = getArguments();
        boolean force = false;
        if (arguments != null) {
            force = arguments.getBoolean(FORCE_KEY, false);
        }

        return force;
    }

    /**
     * 强制更新时若权限被拒绝，上报错误码 4001，不再交给父类处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,@NotNull String[] permissions,@NotNull int[] grantResults) {
        // Stays false unless the forced-denial case below runs; only then is the parent's handling
        // skipped.
        boolean handled= false;
        if (requestCode == 111) {
            boolean grantResultsIsEmpty;
            if(grantResults.length==0)grantResultsIsEmpty=true;else grantResultsIsEmpty=false;
            // An empty result array counts as a denial, and only the first permission's result is
            // checked; the empty test comes first, so grantResults[0] is never read on an empty
            // array.
            if (grantResultsIsEmpty || grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                if (isForce()) {

                    _XUpdate.onUpdateError(4001);
                    handled=true;
                }
            }
        }
        if (!handled) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
    public void clearViewCache() {
        HashMap cache = this.viewCache;
        if(null!=cache){
            cache.clear();
        }
    }

    /**
     * A hit returns the stored View, and a miss calls findViewById on getView() and stores the
     * result. Before the view exists nothing is stored, so a later call tries again.
     */
    public View getCachedView(int id) {
        if (null == this.viewCache) {
            this.viewCache = new HashMap();
        }

        View result;
        View cached = (View)this.viewCache.get(id);
        if (null == cached) {
            View view = this.getView();
            if (null == view) {
                result = null;
            } else {
                cached = view.findViewById(id);
                this.viewCache.put(id, cached);
                result = cached;
            }
        } else {
            result = cached;
        }

        return result;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super so views of the destroyed hierarchy are not returned once a new view is
        // created.
        this.clearViewCache();
    }

    public static final class Factory {
        private Factory() {
        }

        @NotNull
        public final UpdateDialogFragment newInstance(@NotNull UpdateEntity updateEntity,@NotNull IUpdateProxy updateProxy,@NotNull PromptEntity promptEntity) {
            // A forced update can't go on in the background, and the same flag
            // goes under FORCE_KEY for isForce.
            if (updateEntity.isForce()) {
                promptEntity.setSupportBackgroundUpdate(false);
            }
            UpdateDialogFragment instance = new ForceUpdateDialogFragment();
            Bundle arguments = new Bundle();
            arguments.putParcelable("key_update_entity", updateEntity);
            arguments.putParcelable("key_update_prompt_entity", promptEntity);
            arguments.putBoolean(FORCE_KEY, updateEntity.isForce());
            Fragment fragment = instance.setIUpdateProxy(updateProxy);

            fragment.setArguments(arguments);
            return instance;
        }
    }
}
