/*
 * Builds PublishHeartSoundPresenter for the Dagger Factory contract. It first calls the
 * constructor with the view and model from their providers, then sets the recommendContents and
 * adapter fields through PublishHeartSoundPresenterMembersInjector. Providers are queried anew on
 * each get(), so repeated calls may share objects only if the providers return the same ones.
 */
package com.ixrivex.android.module.match.presenter;

import app.match.invitation.contract.HeartSoundContract;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;

import dagger.internal.Factory;

import java.util.List;

import javax.inject.Provider;

public final class PublishHeartSoundPresenterFactory implements Factory<PublishHeartSoundPresenter> {
  private final Provider<HeartSoundContract.InvitationView> viewProvider;

  private final Provider<HeartSoundContract.InvitationModel> modelProvider;

  private final Provider<List<SentenceInfo>> recommendContentsProvider;

  private final Provider<RecordTipsAdapter> adapterProvider;

  public PublishHeartSoundPresenterFactory(Provider<HeartSoundContract.InvitationView> viewProvider,
      Provider<HeartSoundContract.InvitationModel> modelProvider,
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    this.viewProvider = viewProvider;
    this.modelProvider = modelProvider;
    this.recommendContentsProvider = recommendContentsProvider;
    this.adapterProvider = adapterProvider;
  }

  @Override
  public PublishHeartSoundPresenter get() {
    // Field injection happens after construction, so recommendContents and adapter are still null
    // while the constructor runs.
    PublishHeartSoundPresenter instance = newInstance(viewProvider.get(), modelProvider.get());
    PublishHeartSoundPresenterMembersInjector.injectRecommendContents(instance, recommendContentsProvider.get());
    PublishHeartSoundPresenterMembersInjector.injectAdapter(instance, adapterProvider.get());
    return instance;
  }

  public static PublishHeartSoundPresenterFactory create(
      Provider<HeartSoundContract.InvitationView> viewProvider,
      Provider<HeartSoundContract.InvitationModel> modelProvider,
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    return new PublishHeartSoundPresenterFactory(viewProvider, modelProvider, recommendContentsProvider, adapterProvider);
  }

  /**
   * Builds a presenter with only its view and model; callers using this path must set both
   * injected fields themselves before loading sentences.
   */
  public static PublishHeartSoundPresenter newInstance(HeartSoundContract.InvitationView view,
      HeartSoundContract.InvitationModel model) {
    return new PublishHeartSoundPresenter(view, model);
  }
}
