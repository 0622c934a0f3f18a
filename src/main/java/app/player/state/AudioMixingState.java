/*
 * Mutable holder for one mixing source: a remote URL, an optional local file path and an enabled
 * flag. getPlayUrl prefers the local path whenever it is non-empty and otherwise falls back to the
 * URL.
 */
package app.player.state;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class AudioMixingState {
  @Nullable
  private String localPath;
  @Nullable
  private String url;
  private boolean enabled;

  public AudioMixingState(@Nullable String url, boolean enabled) {
    this.url = url;
    this.enabled = enabled;
  }

  public final boolean isEnabled() {
    return enabled;
  }

  public final void setUrl(@Nullable String url) {
    this.url = url;
  }

  @Nullable
  public final String getLocalPath() {
    return localPath;
  }

  public final void setEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  /**
   * True if either the URL or the local path is non-empty; false when both are null or empty.
   */
  public final boolean hasSource() {
    return !(url == null || url.length() == 0) || !(localPath == null || localPath.length() == 0);
  }

  public final void setLocalPath(@Nullable String localPath) {
    this.localPath = localPath;
  }

  @Nullable
  public final String getPlayUrl() {
    CharSequence it = localPath;
    boolean isEmpty = (it == null || it.length() == 0);
    return isEmpty ? url : localPath;
  }

  @Nullable
  public final String getUrl() {
    return url;
  }

  /**
   * Default-argument constructor: mask bit 1 replaces url with null and bit 2 replaces enabled
   * with false; the no-argument constructor passes 3, giving (null, false).
   */
  public AudioMixingState(String url, boolean enabled, int mask, DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? null : url, (mask & 2) != 0 ? false : enabled);
  }

  public AudioMixingState() {
    this((String) null, false, 3, (DefaultConstructorMarker) null);
  }
}
