/*
 * Dagger factory for the app-scoped DaoSession. get() passes the Application to
 * AppModule.provideDaoSession and returns the result unchecked, since the binding is @Nullable.
 * Unlike the non-null factories here, a null passes straight through to whatever consumes it.
 */
package app.di.module;

import android.app.Application;

import androidx.annotation.Nullable;

import com.ixrivex.android.model.db.bean.DaoSession;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DaoSessionProviderFactory implements Factory<DaoSession> {
    private final Provider<Application> applicationProvider;

    public DaoSessionProviderFactory(Provider<Application> applicationProvider) {
        this.applicationProvider = applicationProvider;
    }

    public static DaoSessionProviderFactory create(
            Provider<Application> applicationProvider) {
        return new DaoSessionProviderFactory(applicationProvider);
    }

    @Nullable
    public static DaoSession provideDaoSession(Application application) {
        return AppModule.provideDaoSession(application);
    }

    @Override
    @Nullable
    public DaoSession get() {
        return provideDaoSession(applicationProvider.get());
    }
}
