package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import l.z;

import p.s;

/**
 * Each get() first resolves the client, so asking for s builds the whole chain from the cookie
 * store up.
 */
public final class RetrofitProviderFactory implements Factory<s> {
  private final Provider<z> clientProvider;

  public RetrofitProviderFactory(Provider<z> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static RetrofitProviderFactory create(
      Provider<z> clientProvider) {
    return new RetrofitProviderFactory(clientProvider);
  }

  /**
   * A null from AppModule throws here.
   */
  public static s provideRetrofit(z client) {
    return Preconditions.checkNotNull(AppModule.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public s get() {
    return provideRetrofit(clientProvider.get());
  }
}
