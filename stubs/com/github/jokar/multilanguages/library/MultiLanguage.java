// Stand-in for jokar MultiLanguages' MultiLanguage (not served by Maven Central): wraps contexts and the
// application's resources in the locale that the registered listener chooses (the system locale by default).
package com.github.jokar.multilanguages.library;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.LocaleList;

import java.util.Locale;

public class MultiLanguage {
    private static LanguageLocalListener languageLocalListener;
    private static Locale systemLocale;

    public static void init(LanguageLocalListener listener) {
        languageLocalListener = listener;
    }

    public static Context setLocal(Context context) {
        return updateResources(context, getSetLanguageLocale(context));
    }

    public static Locale getSetLanguageLocale(Context context) {
        return languageLocalListener != null ? languageLocalListener.getSetLanguageLocale(context) : getSystemLocal(context);
    }

    private static Context updateResources(Context context, Locale locale) {
        Configuration configuration = new Configuration(context.getResources().getConfiguration());
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        return context.createConfigurationContext(configuration);
    }

    @SuppressWarnings("deprecation")
    public static void setApplicationLanguage(Context context) {
        Context app = context.getApplicationContext();
        Resources resources = app.getResources();
        Configuration configuration = resources.getConfiguration();
        Locale locale = getSetLanguageLocale(app);
        configuration.setLocale(locale);
        configuration.setLocales(new LocaleList(locale));
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }

    public static void saveSystemCurrentLanguage(Context context) {
        systemLocale = getSystemLocal(context.getResources().getConfiguration());
    }

    public static void onConfigurationChanged(Context context) {
        saveSystemCurrentLanguage(context);
        setLocal(context);
        setApplicationLanguage(context);
    }

    public static Locale getSystemLocal(Context context) {
        return systemLocale != null ? systemLocale : getSystemLocal(Resources.getSystem().getConfiguration());
    }

    public static Locale getSystemLocal(Configuration newConfig) {
        return newConfig.getLocales().get(0);
    }
}
