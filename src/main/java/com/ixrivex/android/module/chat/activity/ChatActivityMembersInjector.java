/*
 * Fills a ChatActivity's injectable members from two providers. injectMembers first hands a
 * Presenter to the base activity's injector, then assigns a DaoSession straight into the
 * activity's daoSession field. The providers are kept for the injector's lifetime and queried on
 * every injectMembers call, so each injection gets whatever instance the provider yields at that
 * moment.
 */
package com.ixrivex.android.module.chat.activity;

import com.ixrivex.android.model.db.bean.DaoSession;
import com.ixrivex.common.base.presenter.Presenter;

import app.common.base.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import javax.inject.Provider;

public final class ChatActivityMembersInjector implements MembersInjector<ChatActivity> {
  private final Provider<Presenter> presenterProvider;

  private final Provider<DaoSession> daoSessionProvider;

  public ChatActivityMembersInjector(Provider<Presenter> presenterProvider,
      Provider<DaoSession> daoSessionProvider) {
    this.presenterProvider = presenterProvider;
    this.daoSessionProvider = daoSessionProvider;
  }

  public static MembersInjector<ChatActivity> create(Provider<Presenter> presenterProvider,
      Provider<DaoSession> daoSessionProvider) {
    return new ChatActivityMembersInjector(presenterProvider, daoSessionProvider);
  }

  @Override
  public void injectMembers(ChatActivity instance) {
    // The presenter is set through the base activity's static injector, and the daoSession field
    // is set by this class.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectDaoSession(instance, daoSessionProvider.get());
  }

  @InjectedFieldSignature("com.ixrivex.android.module.chat.activity.ChatActivity.daoSession")
  public static void injectDaoSession(ChatActivity instance, DaoSession daoSession) {
    instance.daoSession = daoSession;
  }
}
