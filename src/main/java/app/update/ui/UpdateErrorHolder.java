/*
 * Wraps one XUpdate UpdateError in a final, immutable holder so it can be passed around as a
 * single object.
 */
package app.update.ui;

import com.xuexiang.xupdate.entity.UpdateError;

import org.jetbrains.annotations.NotNull;

/**
 * 错误信息携带对象
 */
public final class UpdateErrorHolder {
    @NotNull
    private final UpdateError error;

    public UpdateErrorHolder(@NotNull UpdateError error) {
        this.error = error;
    }

    @NotNull
    public final UpdateError getError() {
        return error;
    }
}
