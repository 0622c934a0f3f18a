/*
 * Input-free Dagger factory for the sentence list, so one stateless instance is shared through a
 * lazily loaded holder class. Each get creates a fresh list through
 * HeartSoundModule.provideSentences and throws if that returns null.
 */
package app.match.publish.module;

import com.ixrivex.android.model.bean.SentenceInfo;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import java.util.List;

public final class SentenceListFactory implements Factory<List<SentenceInfo>> {
  @Override
  public List<SentenceInfo> get() {
    return provideSentenceList();
  }

  public static SentenceListFactory create() {
    return SentenceListHolder.INSTANCE;
  }

  public static List<SentenceInfo> provideSentenceList() {
    return Preconditions.checkNotNull(HeartSoundModule.provideSentences(),
      "Cannot return null from a non-@Nullable @Provides method");
  }

  private static final class SentenceListHolder {
    private static final SentenceListFactory INSTANCE = new SentenceListFactory();
  }
}
