/*
 * Dagger factory that returns ChatModule.providePresenter() on each get() without a null check,
 * since the binding is @Nullable. ChatComponentImpl wraps it in DoubleCheck, which reuses the
 * first result.
 */
package app.di.module;

import androidx.annotation.Nullable;

import com.ixrivex.common.base.presenter.Presenter;

import dagger.internal.Factory;

public final class PresenterProviderFactory implements Factory<Presenter> {
    private final ChatModule chatModule;

    public PresenterProviderFactory(ChatModule chatModule) {
        this.chatModule = chatModule;
    }

    public static PresenterProviderFactory create(ChatModule chatModule) {
        return new PresenterProviderFactory(chatModule);
    }

    @Nullable
    public static Presenter providePresenter(ChatModule chatModule) {
        return chatModule.providePresenter();
    }

    @Override
    @Nullable
    public Presenter get() {
        return providePresenter(chatModule);
    }
}
