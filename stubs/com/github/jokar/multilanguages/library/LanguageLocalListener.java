// Stand-in for jokar MultiLanguages' LanguageLocalListener (not served by Maven Central).
package com.github.jokar.multilanguages.library;

import android.content.Context;

import java.util.Locale;

public interface LanguageLocalListener {
    Locale getSetLanguageLocale(Context context);
}
