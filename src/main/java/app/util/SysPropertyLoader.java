/*
 * Builds a SysProperty and offers it as an Observable passed through the shared main-thread
 * transformer.
 */
package app.util;

import android.content.Context;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.SysProperty;

import app.util2.RxUtils;
import io.reactivex.Observable;

public final class SysPropertyLoader {

    @NonNull
    public static SysProperty createSysProperty(Context context) {
        // The context is not used; the result is a newly constructed SysProperty.
        return new SysProperty();
    }

    public static Observable<SysProperty> loadSysProperty() {
        return RxUtils.fromCallable(() -> createSysProperty(Utils.getApp()))
                .compose(RxUtils.mainThreadTransformer());
    }
}
