/*
 * Sets the presenter field of a BaseMvpActivity in the form Dagger's MembersInjector uses. create
 * wraps a provider, and each injectMembers call asks that provider for a presenter and stores it
 * through the static injectPresenter, which writes the protected field directly and can also be
 * called alone.
 */
package app.common.base.activity;

import com.ixrivex.common.base.presenter.Presenter;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class BaseMvpActivity_MembersInjector<T extends Presenter> implements MembersInjector<BaseMvpActivity<T>> {
   private final Provider<T> presenterProvider;

   public BaseMvpActivity_MembersInjector(Provider<T> presenterProvider) {
      this.presenterProvider = presenterProvider;
   }

   public static <T extends Presenter> MembersInjector<BaseMvpActivity<T>> create(Provider<T> presenterProvider) {
      return new BaseMvpActivity_MembersInjector<>(presenterProvider);
   }

   @Override
   public void injectMembers(BaseMvpActivity<T> instance) {
      injectPresenter(instance, this.presenterProvider.get());
   }

   @InjectedFieldSignature("com.ixrivex.common.base.activity.BaseMvpActivity.presenter")
   public static <T extends Presenter> void injectPresenter(BaseMvpActivity<T> instance, T presenter) {
      instance.presenter = presenter;
   }
}
