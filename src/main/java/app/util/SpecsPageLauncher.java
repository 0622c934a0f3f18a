/*
 * Starts a web-view screen from the given activity, passing its title as the only intent extra.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import app.util2.ResourceUtils;

import com.ixrivex.android.module.common.activity.WebViewActivity;
import com.ixrivex.awoo.R;

public final class SpecsPageLauncher {

  public static void openSpecifications(Activity activity) {
    // Opens WebViewActivity titled with the community specifications string.
    Intent intent = new android.content.Intent(activity, WebViewActivity.class)
      .putExtra("Title",
        ResourceUtils.getString2(R.string.aowu_community_specifications));
    // The activity both builds the intent and starts it, so it must be non-null.
    activity.startActivity(intent);
  }
}
