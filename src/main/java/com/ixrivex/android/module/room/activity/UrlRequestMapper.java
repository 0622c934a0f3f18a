/*
 * Turns one uploaded image url into the room API request that sets it as the DIY background. It
 * first writes the url into the caller's shared Ref, so the url is still available when the
 * request succeeds. It then applies RxUtils.mainThreadTransformer to the request.
 */
package com.ixrivex.android.module.room.activity;

import com.ixrivex.android.model.bean.ApiResp;
import app.network.ServiceLocator;
import app.util2.RxUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import kotlin.jvm.internal.Ref;

import org.jetbrains.annotations.NotNull;

final class UrlRequestMapper implements Function<String, Observable<ApiResp<Void>>> {
    final Ref.ObjectRef<String> urlRef;

    UrlRequestMapper(Ref.ObjectRef<String> urlRef) {
        this.urlRef = urlRef;
    }

    public final Observable<ApiResp<Void>> apply(@NotNull String url) {
        this.urlRef.element = url;
        return ServiceLocator.getRoomApi().uploadDiyBackground(url).compose(RxUtils.mainThreadTransformer());
    }
}
