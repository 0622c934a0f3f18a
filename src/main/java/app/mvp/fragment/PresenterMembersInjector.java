/*
 * Dagger members injector that fills BaseFragment2's mPresenter field with a value from a
 * Provider. It is generic over the presenter type, so one class serves every presenter type.
 */
package app.mvp.fragment;

import com.ixrivex.common.base.presenter.Presenter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class PresenterMembersInjector<T extends Presenter> implements MembersInjector<BaseFragment2<T>> {
  private final Provider<T> presenterProvider;

  public PresenterMembersInjector(
      Provider<T> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static <T extends Presenter> MembersInjector<BaseFragment2<T>> create(
      Provider<T> presenterProvider) {
    return new PresenterMembersInjector<T>(presenterProvider);
  }

  @Override
  public void injectMembers(BaseFragment2<T> instance) {
    // Asks the provider once for each fragment instance that is injected.
    injectPresenter(instance, presenterProvider.get());
  }

  @InjectedFieldSignature("app.mvp.fragment.BaseFragment2.mPresenter")
  public static <T extends Presenter> void injectPresenter(
      BaseFragment2<T> instance, T presenter) {
    // Direct field write, so mPresenter must stay visible within this package.
    instance.mPresenter = presenter;
  }
}
