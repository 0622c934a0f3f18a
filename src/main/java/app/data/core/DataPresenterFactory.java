package app.data.core;

import app.mvp.component.ComponentCacheFactory;

import com.ixrivex.android.model.db.bean.DaoSession;

import dagger.internal.Factory;

import g.b.u.m_2;

import javax.inject.Provider;

import p.s;

/**
 * Dagger factory: each get() builds a new presenter from the three providers.
 */
public final class DataPresenterFactory implements Factory<DataPresenter> {

    private final Provider<s> contextProvider;
    private final Provider<DaoSession> daoSessionProvider;
    private final Provider<m_2> helperProvider;

    public DataPresenterFactory(Provider<s> contextProvider, Provider<DaoSession> daoSessionProvider, Provider<m_2> helperProvider) {
        this.contextProvider = contextProvider;
        this.daoSessionProvider = daoSessionProvider;
        this.helperProvider = helperProvider;
    }

    public static DataPresenterFactory create(Provider<s> contextProvider, Provider<DaoSession> daoSessionProvider, Provider<m_2> helperProvider) {
        return new DataPresenterFactory(contextProvider, daoSessionProvider, helperProvider);
    }

    /**
     * Builds without member injection, so the helper must be set afterwards, as get() does.
     */
    public static DataPresenter newInstance(s instanceFactory, DaoSession daoSession) {
        return new DataPresenter(instanceFactory, daoSession);
    }

    @Override
    public DataPresenter get() {
        final DataPresenter dataPresenter = newInstance(
                contextProvider.get(), daoSessionProvider.get());
        // The helper is set only after construction, so the constructor cannot rely on it.
        ComponentCacheFactory.injectRepositoryManager(dataPresenter, helperProvider.get());
        return dataPresenter;
    }
}
