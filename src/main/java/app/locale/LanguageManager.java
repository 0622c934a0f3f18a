/*
 * Keeps the app's language choice as an integer index in the default preferences under
 * "languageSelect", together with an in-memory current locale. Index 0 means follow the system,
 * and 1 to 3 map to US English, simplified Chinese and Arabic. The current locale starts as
 * English and is replaced either from the MultiLanguage library's set locale or from the system
 * locale on configuration changes. The auto case of getSelectedLocale reads that in-memory value
 * back.
 */
package app.locale;

import android.content.Context;
import android.content.res.Configuration;

import com.blankj.utilcode.util.ArrayUtils;
import com.blankj.utilcode.util.Utils;
import com.ixrivex.awoo.R;

import app.session.AppPrefs;
import app.util2.MainThreadHandler;
import app.util2.ResourceUtils;

import com.github.jokar.multilanguages.library.MultiLanguage;

import java.util.List;
import java.util.Locale;

/**
 * @ClassName LanguageManager
 */
public class LanguageManager {
    /**
     * Replaced by applyLocaleSetting and onConfigurationChanged; until one of them runs, the auto
     * selection resolves to English.
     */
    private static Locale currentLocale = Locale.ENGLISH;

    private static Locale arabicLocale;


    /**
     * Built lazily on first call, and the same instance is returned afterwards.
     */
    public static Locale getArabicLocale() {
        if (arabicLocale == null) {
            arabicLocale = new Locale("ar");
        }
        return arabicLocale;
    }

    /**
     * 返回语言列表
     *
     * @return
     */
    public static List<String> getLanguageList() {
        // The auto entry is inserted at index 0, so list positions match the stored select value:
        // select 1 is language_list[0], shown at position 1.
        List<String> languages = ArrayUtils.asArrayList(ResourceUtils.getStringArray2(R.array.language_list));
        languages.add(0, ResourceUtils.getString2(R.string.language_auto));
        return languages;
    }

    /**
     * 获取选择语言标记
     *
     * @return
     */
    public static int getLanguageSelect() {
        // Returns 0 (auto) when nothing has been saved yet.
        return AppPrefs.getDefaultPrefs().getInt("languageSelect", 0);
    }

    public static Locale getCurrentLocale() {
        return currentLocale;
    }


    public static void updateXUpdateLanguage() {
        com.xuexiang.xupdate.entity.UpdateError.init(Utils.getApp());
    }

    public static Locale getContextLocale(Context context) {
        return LanguageManager.getCurrentLocale();
    }


    public static void applyLocaleSetting(Context context) {
        setCurrentLocale(MultiLanguage.getSetLanguageLocale(context));
    }

    /**
     * 设置选择语言标记
     *
     * @param languageSelect
     */
    public static void setLanguageSelect(int languageSelect) {
        AppPrefs.getDefaultPrefs().put("languageSelect", languageSelect);
    }

    /**
     * 获取选择语言
     *
     * @return
     */
    public static Locale getSelectedLocale(Context context) {
        // Example: a stored 3 yields the Arabic locale, and a stored 7 falls to the default and
        // yields Locale.US.
        switch (getLanguageSelect()) {
            case 0:
                return getContextLocale(context);
            case 1:
                return Locale.US;
            case 2:
                return Locale.SIMPLIFIED_CHINESE;
            case 3:
                return getArabicLocale();
            default:
                return Locale.US;
        }
    }

    public static void setCurrentLocale(Locale locale) {
        currentLocale = locale;
    }

    public static String getSelectedLanguageName(Context context) {
        int select = getLanguageSelect();
        if (select == 0) {
            return ResourceUtils.getString2(R.string.language_auto);
        }
        // The stored index is shifted by one because language_list has no auto entry: select 2
        // reads languages[1], and an index past the array end shows the auto text.
        select = select - 1;
        String[] languages = ResourceUtils.getStringArray2(R.array.language_list);
        if (select >= 0 && select <= languages.length - 1) {
            return languages[select];
        } else {
            return ResourceUtils.getString2(R.string.language_auto);
        }
    }


    public static void onConfigurationChanged(Context context, Configuration newConfig) {


        // The current locale is replaced with the system locale in every mode. The update library
        // refresh is posted only in auto mode, and only when the system locale differs from the
        // previous current locale.
        Locale locale = MultiLanguage.getSystemLocal(newConfig);
        int selectLanguage = getLanguageSelect();
        if (selectLanguage == 0) {
            if (!locale.equals(getCurrentLocale())) {
                MainThreadHandler.getHandler().post(LanguageManager::updateXUpdateLanguage);
            }
        }
        setCurrentLocale(locale);

    }

    public static void setLanguage(Context context, int language) {
        // The new selection is saved before the locale is applied and the update library refreshed.
        setLanguageSelect(language);
        MultiLanguage.setLocal(context);
        MultiLanguage.setApplicationLanguage(context);
        updateXUpdateLanguage();
    }
}
