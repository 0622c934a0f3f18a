/*
 * Fills the injected fields of a PublishHeartSoundActivity from three providers held since
 * construction. The presenter is set through the base MVP activity's injector, while the sentence
 * list and the tips adapter are assigned straight to the activity's own fields. Each injectMembers
 * call takes one value from every provider, in the order presenter, sentences, adapter.
 */
package com.ixrivex.android.module.match.ui.activity;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;
import com.ixrivex.android.module.match.presenter.PublishHeartSoundPresenter;

import app.common.base.activity.BaseMvpActivity_MembersInjector;

import dagger.MembersInjector;

import dagger.internal.InjectedFieldSignature;

import java.util.List;

import javax.inject.Provider;

public final class PublishHeartSoundActivity_MembersInjector implements MembersInjector<PublishHeartSoundActivity> {
  private final Provider<PublishHeartSoundPresenter> presenterProvider;

  private final Provider<List<SentenceInfo>> recommendContentsProvider;

  private final Provider<RecordTipsAdapter> adapterProvider;

  public PublishHeartSoundActivity_MembersInjector(
      Provider<PublishHeartSoundPresenter> presenterProvider,
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    this.presenterProvider = presenterProvider;
    this.recommendContentsProvider = recommendContentsProvider;
    this.adapterProvider = adapterProvider;
  }

  /**
   * Static factory that wraps the three providers without calling any of them; values are only
   * pulled later, in injectMembers.
   */
  public static MembersInjector<PublishHeartSoundActivity> create(
      Provider<PublishHeartSoundPresenter> presenterProvider,
      Provider<List<SentenceInfo>> recommendContentsProvider,
      Provider<RecordTipsAdapter> adapterProvider) {
    return new PublishHeartSoundActivity_MembersInjector(
        presenterProvider, recommendContentsProvider, adapterProvider);
  }

  @Override
  public void injectMembers(PublishHeartSoundActivity instance) {
    // The presenter field lives on the base activity, so the base injector writes it rather than
    // this class.
    BaseMvpActivity_MembersInjector.injectPresenter(instance, presenterProvider.get());
    injectRecommendContents(instance, recommendContentsProvider.get());
    injectAdapter(instance, adapterProvider.get());
  }

  /**
   * Writes the activity's sentences field, as the annotation records; the method and parameter are
   * named recommendContents, which does not match that field.
   */
  @InjectedFieldSignature("com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity.sentences")
  public static void injectRecommendContents(PublishHeartSoundActivity instance,
      List<SentenceInfo> recommendContents) {
    instance.sentences = recommendContents;
  }

  @InjectedFieldSignature("com.ixrivex.android.module.match.ui.activity.PublishHeartSoundActivity.recordTipsAdapter")
  public static void injectAdapter(PublishHeartSoundActivity instance, RecordTipsAdapter adapter) {
    instance.recordTipsAdapter = adapter;
  }
}
