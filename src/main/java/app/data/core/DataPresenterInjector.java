/*
 * Sets the RxCache on an existing DataPresenter through ComponentCacheFactory. This is the same
 * step DataPresenterFactory.get() performs after construction.
 */
package app.data.core;

import app.mvp.component.ComponentCacheFactory;

import dagger.MembersInjector;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class DataPresenterInjector implements MembersInjector<DataPresenter> {

    private final Provider<RxCache> helperProvider;

    public DataPresenterInjector(Provider<RxCache> helperProvider) {
        this.helperProvider = helperProvider;
    }

    public static MembersInjector<DataPresenter> create(Provider<RxCache> helperProvider) {
        return new DataPresenterInjector(helperProvider);
    }

    @Override
    public void injectMembers(DataPresenter instance) {
        // Each call fetches a value from the provider, so the provider's scoping decides whether
        // presenters share one cache.
        ComponentCacheFactory.injectRepositoryManager(instance, helperProvider.get());
    }
}
