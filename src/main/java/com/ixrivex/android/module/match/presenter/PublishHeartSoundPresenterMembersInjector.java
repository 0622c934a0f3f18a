/*
 * Sets the field-injected members of PublishHeartSoundPresenter, the recommendation list and the
 * adapter, from providers. The static inject methods write the package-visible fields directly,
 * and PublishHeartSoundPresenterFactory calls them itself after construction.
 */
package com.ixrivex.android.module.match.presenter;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import java.util.List;

import javax.inject.Provider;

public final class PublishHeartSoundPresenterMembersInjector implements MembersInjector<PublishHeartSoundPresenter> {
  private final Provider<List<SentenceInfo>> recommendContentsProvider;

  private final Provider<RecordTipsAdapter> adapterProvider;

  public PublishHeartSoundPresenterMembersInjector(
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    this.recommendContentsProvider = recommendContentsProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<PublishHeartSoundPresenter> create(
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    return new PublishHeartSoundPresenterMembersInjector(recommendContentsProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PublishHeartSoundPresenter instance) {
    // The list is set before the adapter; each provider is queried once per injection.
    injectRecommendContents(instance, recommendContentsProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * The annotation records which presenter field this method writes.
   */
  @InjectedFieldSignature("com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenter.recommendContents")
  public static void injectRecommendContents(PublishHeartSoundPresenter instance,
      List<SentenceInfo> recommendContents) {
    instance.recommendContents = recommendContents;
  }

  @InjectedFieldSignature("com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenter.adapter")
  public static void injectAdapter(PublishHeartSoundPresenter instance, RecordTipsAdapter adapter) {
    instance.adapter = adapter;
  }
}
