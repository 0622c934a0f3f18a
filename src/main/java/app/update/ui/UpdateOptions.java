package app.update.ui;

import com.ixrivex.awoo.R;
import com.xuexiang.xupdate.proxy.impl.DefaultUpdateChecker;

import app.util2.ToastUtils;

/**
 * The version check of one update run; a check asked for by the user says so when there is no
 * newer version.
 */
public class UpdateOptions extends DefaultUpdateChecker {
    private final boolean showMsg;

    public UpdateOptions(boolean showMsg) {
        this.showMsg = showMsg;
    }

    @Override
    public void noNewVersion(Throwable throwable) {
        super.noNewVersion(throwable);
        if (showMsg) {
            ToastUtils.show(R.string.already_latest_version);
        }
    }
}
