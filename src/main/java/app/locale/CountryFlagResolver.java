package app.locale;

import android.text.TextUtils;

import app.util2.ResourceUtils;

import java.util.Locale;

/**
 * Finds the flag picture of a country code (drawable "flag_" + the lower-case ISO code; 0 when
 * there is none) and the locale and country the app runs in.
 */
public final class CountryFlagResolver {
    public static final CountryFlagResolver INSTANCE = new CountryFlagResolver();

    private CountryFlagResolver() {
    }

    public int getFlagResId(String countryCode) {
        if (TextUtils.isEmpty(countryCode)) {
            return 0;
        }
        return ResourceUtils.getDrawableId("flag_" + countryCode.toLowerCase(Locale.US));
    }

    /** The app's current locale (the language the user chose). */
    public Locale getLocale() {
        return LanguageManager.getCurrentLocale();
    }

    /** The device's country, upper case ISO code. */
    public String getDefaultCountryCode() {
        return Locale.getDefault().getCountry().toUpperCase(Locale.US);
    }
}
