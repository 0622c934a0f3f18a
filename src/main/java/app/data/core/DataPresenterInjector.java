package app.data.core;

import app.mvp.component.ComponentCacheFactory;

import dagger.MembersInjector;

import g.b.u.m_2;

import javax.inject.Provider;

public final class DataPresenterInjector implements MembersInjector<DataPresenter> {

    private final Provider<m_2> helperProvider;

    public DataPresenterInjector(Provider<m_2> helperProvider) {
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<DataPresenter> create(Provider<m_2> helperProvider) {
        return new DataPresenterInjector(helperProvider);
    }

    @Override
    public void injectMembers(DataPresenter instance) {
        ComponentCacheFactory.injectRepositoryManager(instance, helperProvider.get());
    }
}
