package com.ixrivex.android.module.my.activity;

import app.network.ServiceLocator;
import app.util.ResponseChecker;
import app.util2.RxUtils;

import com.ixrivex.android.model.bean.ApiResp;

import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

import java.util.List;

/**
 * Saves the album (the list of picture URLs) on the server and passes the saved list on; a
 * failed save ends the chain with the error.
 */
final class AlbumListUpdater implements Function<List<String>, ObservableSource<List<String>>> {
    public static final AlbumListUpdater INSTANCE = new AlbumListUpdater();

    private AlbumListUpdater() {
    }

    @Override
    public ObservableSource<List<String>> apply(List<String> albumList) {
        return ServiceLocator.getUserApi().setBackgroundPics(albumList)
                .compose(RxUtils.<ApiResp<Void>>mainThreadTransformer())
                .map(resp -> {
                    ResponseChecker.checkResp(resp);
                    return albumList;
                });
    }
}
