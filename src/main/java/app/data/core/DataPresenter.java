/*
 * Hands a Retrofit instance and a possibly null DaoSession to ComponentCacheImpl through a
 * constructor that Dagger injects.
 */
package app.data.core;

import androidx.annotation.Nullable;

import app.mvp.component.ComponentCacheImpl;

import com.ixrivex.android.model.db.bean.DaoSession;

import javax.inject.Inject;

import retrofit2.Retrofit;

public class DataPresenter extends ComponentCacheImpl {

    @Inject
    public DataPresenter(Retrofit instanceFactory, @Nullable DaoSession daoSession) {
        super(instanceFactory, daoSession);
    }
}
