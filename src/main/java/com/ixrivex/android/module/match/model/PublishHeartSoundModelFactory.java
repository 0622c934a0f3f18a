/*
 * Supplies PublishHeartSoundModel instances for the Dagger Factory contract, taking the
 * ComponentCache from its provider on every call.
 */
package com.ixrivex.android.module.match.model;

import app.mvp.component.ComponentCache;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PublishHeartSoundModelFactory implements Factory<PublishHeartSoundModel> {
  private final Provider<ComponentCache> componentCacheProvider;

  public PublishHeartSoundModelFactory(Provider<ComponentCache> componentCacheProvider) {
    this.componentCacheProvider = componentCacheProvider;
  }

  @Override
  public PublishHeartSoundModel get() {
    // Each get() builds a fresh model; any activity-scope caching is applied outside this class.
    return newInstance(componentCacheProvider.get());
  }

  public static PublishHeartSoundModelFactory create(
      Provider<ComponentCache> componentCacheProvider) {
    return new PublishHeartSoundModelFactory(componentCacheProvider);
  }

  /**
   * Lets callers build the model directly from an existing ComponentCache, without going through a
   * provider.
   */
  public static PublishHeartSoundModel newInstance(ComponentCache componentCache) {
    return new PublishHeartSoundModel(componentCache);
  }
}
