/*
 * Dagger factory for OkHttpClient. Each get() resolves the CookieJar from its provider, passes it
 * to AppModule.provideClient, and rejects a null result with NullPointerException. Because
 * AppComponentImpl gives it a DoubleCheck-wrapped jar provider, every client it builds there
 * shares the same jar.
 */
package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import okhttp3.CookieJar;
import okhttp3.OkHttpClient;

public final class ClientProviderFactory implements Factory<OkHttpClient> {
    private final Provider<CookieJar> repositoryProvider;

    public ClientProviderFactory(Provider<CookieJar> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ClientProviderFactory create(
            Provider<CookieJar> repositoryProvider) {
        return new ClientProviderFactory(repositoryProvider);
    }

    public static OkHttpClient provideClient(CookieJar cookieJar) {
        return Preconditions.checkNotNull(AppModule.provideClient(cookieJar), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public OkHttpClient get() {
        return provideClient(repositoryProvider.get());
    }
}
