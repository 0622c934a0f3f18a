/*
 * Callbacks for avatar pendant changes: one reports a pendant cleared with a cache flag, the other
 * a pendant selected with a free flag.
 */
package app.core.base.module.pendant.listener;

import com.ixrivex.android.model.bean.AvatarPendantInfo;

import org.jetbrains.annotations.NotNull;

public interface AvatarPendantListener {
    void onPendantCleared(@NotNull AvatarPendantInfo avatarInfo, boolean clearCache);

    void onPendantSelected(@NotNull AvatarPendantInfo avatarInfo, boolean freePendant);
}
