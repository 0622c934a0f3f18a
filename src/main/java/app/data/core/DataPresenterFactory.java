/*
 * Builds DataPresenter for Dagger. get() pulls a Retrofit and a DaoSession from their providers,
 * constructs the presenter, then sets an RxCache on it through ComponentCacheFactory. The static
 * create and newInstance helpers build either the factory or a bare presenter.
 */
package app.data.core;

import app.mvp.component.ComponentCacheFactory;

import com.ixrivex.android.model.db.bean.DaoSession;

import dagger.internal.Factory;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class DataPresenterFactory implements Factory<DataPresenter> {

    /**
     * Despite its name, this supplies the Retrofit that becomes the presenter's first constructor
     * argument.
     */
    private final Provider<Retrofit> contextProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<RxCache> helperProvider;

    public DataPresenterFactory(Provider<Retrofit> contextProvider, Provider<DaoSession> daoSessionProvider, Provider<RxCache> helperProvider) {
        this.contextProvider = contextProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.helperProvider = helperProvider;
    }

    public static DataPresenterFactory create(Provider<Retrofit> contextProvider, Provider<DaoSession> daoSessionProvider, Provider<RxCache> helperProvider) {
        return new DataPresenterFactory(contextProvider, daoSessionProvider, helperProvider);
    }

    /**
     * Skips the RxCache step, so callers that need it must inject it themselves.
     */
    public static DataPresenter newInstance(Retrofit instanceFactory, DaoSession daoSession) {
        return new DataPresenter(instanceFactory, daoSession);
    }

    @Override
    public DataPresenter get() {
        final DataPresenter dataPresenter = newInstance(
                contextProvider.get(), daoSessionProvider.get());
        // Runs after construction because the RxCache is set on the finished object, not passed to
        // the constructor.
        ComponentCacheFactory.injectRepositoryManager(dataPresenter, helperProvider.get());
        return dataPresenter;
    }
}
