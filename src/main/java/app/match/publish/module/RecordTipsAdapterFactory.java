/*
 * Dagger factory for RecordTipsAdapter. get pulls the list from the sentence provider and passes
 * it to HeartSoundModule.provideAdapter, and the static provideAdapter turns a null result into an
 * exception. It caches nothing: each get builds a new adapter, and one instance per component
 * comes only from the DoubleCheck wrapper there.
 */
package app.match.publish.module;

import com.ixrivex.android.model.bean.SentenceInfo;
import com.ixrivex.android.module.match.adapter.RecordTipsAdapter;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

import javax.inject.Provider;

public final class RecordTipsAdapterFactory implements Factory<RecordTipsAdapter> {
  private final Provider<List<SentenceInfo>> sentencesProvider;

  public RecordTipsAdapterFactory(Provider<List<SentenceInfo>> sentencesProvider) {
    this.sentencesProvider = sentencesProvider;
  }

  @Override
  public RecordTipsAdapter get() {
    return provideAdapter(sentencesProvider.get());
  }

  public static RecordTipsAdapterFactory create(
      Provider<List<SentenceInfo>> sentencesProvider) {
    return new RecordTipsAdapterFactory(sentencesProvider);
  }

  public static RecordTipsAdapter provideAdapter(List<SentenceInfo> sentenceInfos) {
    return Preconditions.checkNotNull(HeartSoundModule.provideAdapter(sentenceInfos),
      "Cannot return null from a non-@Nullable @Provides method");
  }
}
