/*
 * Dagger members injector that sets the RxCache field of ComponentCacheImpl, asking the provider
 * on every injectMembers call.
 */
package app.mvp.component;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import io.rx_cache2.internal.RxCache;

import javax.inject.Provider;

public final class ComponentCacheFactory implements MembersInjector<ComponentCacheImpl> {
  private final Provider<RxCache> repositoryManagerProvider;

  public ComponentCacheFactory(
      Provider<RxCache> repositoryManagerProvider) {
    this.repositoryManagerProvider = repositoryManagerProvider;
  }

  /**
   * Static factory equivalent to the constructor; neither calls the provider.
   */
  public static MembersInjector<ComponentCacheImpl> create(
      Provider<RxCache> repositoryManagerProvider) {
    return new ComponentCacheFactory(repositoryManagerProvider);
  }

  @Override
  public void injectMembers(ComponentCacheImpl instance) {
    // With a scoped provider, each injected instance receives the same RxCache.
    injectRepositoryManager(instance, repositoryManagerProvider.get());
  }

  @InjectedFieldSignature("com.ixrivex.common.base.repository.RepositoryManager.rxCache")
  public static void injectRepositoryManager(
      ComponentCacheImpl instance, RxCache repositoryManager) {
    // Writes the package-visible field directly, so this class must stay in ComponentCacheImpl's
    // package.
    instance.repositoryManager = repositoryManager;
  }
}
