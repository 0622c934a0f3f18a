/*
 * OkHttp interceptor that stamps each outgoing request with a User-Agent and a language header,
 * and adds a country header only when the request has none. The language and country come from the
 * shared locale resolver. The User-Agent comes from app and device build info, cached in a static
 * field shared by all instances.
 */
package app.net.header;

import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.AppUtils;

import app.locale.CountryFlagResolver;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class UserAgentInterceptor implements Interceptor {

  private static String userAgent;

  @NotNull
  @Override public Response intercept(@NonNull Chain chain) throws IOException {
    Request request = chain.request();
    Locale locale = CountryFlagResolver.INSTANCE.getLocale();
    // header() replaces any existing value, so a caller's own User-Agent or language header is
    // overwritten, unlike country below.
    Request.Builder builder = request.newBuilder()
        .header("User-Agent", getUserAgent())
        .header("language",locale.getLanguage());
        if (request.header("country") == null) {
          builder.header("country", locale.getCountry());
        }
        request = builder.build();
    return chain.proceed(request);
  }

  public static String getUserAgent() {
    // Built lazily and without a lock; if formatting throws, the fixed fallback string is cached
    // instead and never rebuilt.
    if (userAgent == null) {
      try {
        userAgent = String.format(Locale.US, "Awoo/%s(Android %s;%s/%s/%s)",
            AppUtils.getAppVersionName(),
            Build.VERSION.RELEASE,
            Build.MANUFACTURER,
            Build.BRAND,
            Build.MODEL
        );
      } catch (Exception e) {
        e.printStackTrace();
        userAgent = "Awoo Android";
      }
    }
    return userAgent;
  }
}
