/*
 * Opens an article screen from a link Uri held in the activity's intent extras, and ignores links
 * that are absent or have another host.
 */
package app.deeplink;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.module.square.activity.ArticleDetailActivity;

public class DeepLinkRouter {

    public static void openArticleFromLink(Activity activity) {
        Uri uri = activity.getIntent().getParcelableExtra("ToUri");
        if (uri == null) {
            return;
        }
        if ("content".equals(uri.getHost())) {
            try {
                // A missing or non-numeric id makes parseLong throw, which is caught and logged;
                // zero or negative ids open nothing.
                long articleId = Long.parseLong(uri.getQueryParameter("id"));
                if (articleId > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putLong("ArticleId", articleId);
                    ActivityUtils.startActivity(bundle, activity, ArticleDetailActivity.class);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
