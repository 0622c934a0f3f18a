/*
 * Immutable, serializable pair of an icon resource ID and a text resource ID, set once in the
 * constructor and read through the two getters.
 */
package app.room.resource;

import java.io.Serializable;

public final class IconTextRes implements Serializable {

  private final int iconRes;
  private final int textRes;

  public IconTextRes(int iconRes, int textRes) {
    this.iconRes = iconRes;
    this.textRes = textRes;
  }

  public final int getIconRes() {
    return iconRes;
  }

  public final int getTextRes() {
    return textRes;
  }
}
