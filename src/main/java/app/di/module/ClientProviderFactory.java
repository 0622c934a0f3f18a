package app.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import l.n_2;
import l.z;

/**
 * Building a client first pulls the n_2, which in turn forces the CookieStore to be created.
 */
public final class ClientProviderFactory implements Factory<z> {
    private final Provider<n_2> repositoryProvider;

    public ClientProviderFactory(Provider<n_2> repositoryProvider) {
        this.repositoryProvider = repositoryProvider;
    }

    public static ClientProviderFactory create(
            Provider<n_2> repositoryProvider) {
        return new ClientProviderFactory(repositoryProvider);
    }

    /**
     * Non-null rule: a null from AppModule throws NullPointerException.
     */
    public static z provideClient(n_2 cookieJar) {
        return Preconditions.checkNotNull(AppModule.provideClient(cookieJar), "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public z get() {
        return provideClient(repositoryProvider.get());
    }
}
