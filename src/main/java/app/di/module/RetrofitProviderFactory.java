package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Each get() first resolves the client, so asking for Retrofit builds the whole chain from the cookie
 * store up.
 */
public final class RetrofitProviderFactory implements Factory<Retrofit> {
  private final Provider<OkHttpClient> clientProvider;

  public RetrofitProviderFactory(Provider<OkHttpClient> clientProvider) {
    this.clientProvider = clientProvider;
  }

  public static RetrofitProviderFactory create(
      Provider<OkHttpClient> clientProvider) {
    return new RetrofitProviderFactory(clientProvider);
  }

  /**
   * A null from AppModule throws here.
   */
  public static Retrofit provideRetrofit(OkHttpClient client) {
    return Preconditions.checkNotNull(AppModule.provideRetrofit(client), "Cannot return null from a non-@Nullable @Provides method");
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(clientProvider.get());
  }
}
