/*
 * Opens the privacy policy or the user agreement in WebViewActivity from a given Activity. It
 * passes a localized title as the "Title" extra and a page under ApiHost's base URL as the "Url"
 * extra. The constructor is private, so callers go through the shared instance.
 */
package app.util;

import android.app.Activity;
import android.content.Intent;

import com.ixrivex.android.module.common.activity.WebViewActivity;
import com.ixrivex.awoo.R;

import app.net.api.ApiHost;
import app.util2.ResourceUtils;

public final class PolicyNavigator {
    private PolicyNavigator() {
    }

    public final void openPrivacyPolicy(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("Title", ResourceUtils.getString2(R.string.aowu_privacy_policy));
        intent.putExtra("Url", ApiHost.getBaseUrl() + "/info/privacy_policy.html");
        activity.startActivity(intent);
    }

    public final void openUserProtocol(Activity activity) {
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("Title", ResourceUtils.getString2(R.string.aowu_user_protocol));
        intent.putExtra("Url", ApiHost.getBaseUrl() + "/info/user_agreement.html");
        activity.startActivity(intent);
    }

    public static final PolicyNavigator instance = new PolicyNavigator();
}
