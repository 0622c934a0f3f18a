/*
 * Loads the country list from a raw JSON resource and looks countries up by code. getCountries
 * reads and parses the file, tags each entry as hot or all, and joins both groups into one list
 * with the hot group first. While doing so it may replace the shared otherCountry fallback with an
 * "all" entry that has no code. findCountry searches that list and falls back to otherCountry,
 * which the static block presets with an empty code and the name "Other".
 */
package app.util;

import android.app.Application;

import com.blankj.utilcode.util.Utils;
import com.ixrivex.android.model.bean.common.CountryInfo;
import com.ixrivex.android.model.bean.common.LocalCountryBean;
import com.ixrivex.awoo.R;

import app.util2.GsonUtils2;
import app.util2.ResourceUtils;
import kotlin.io.CloseableKt;
import kotlin.io.TextStreamsKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CountryRepository {

    /**
     * Single shared instance; all of its state lives in static fields.
     */
    public static final CountryRepository INSTANCE = new CountryRepository();
    /**
     * When non-null, getCountries returns this list as it is and skips the resource read.
     */
    private static List<? extends CountryInfo> cachedCountries;
    /**
     * Fallback that findCountry returns. The static block sets it, and each getCountries load can
     * overwrite it.
     */
    private static CountryInfo otherCountry;

    private CountryRepository() {
    }

    @NotNull
    public final List<CountryInfo> getCountries() {
        List<? extends CountryInfo> cached = cachedCountries;
        if (cached != null) {
            return (List<CountryInfo>) cached;
        }
        Application app = Utils.getApp();
        InputStream openRawResource = app.getResources().openRawResource(R.raw.local_country);
        Throwable streamError = null;
        String text;

        // Each closeFinally call is handed the read error, if any, so a failure while closing is
        // added as suppressed instead of hiding it. The reader is closed before the raw stream.
        try {
            // An InputStreamReader is never a BufferedReader, so the else branch wraps it with an
            // 8192-char buffer.
            Reader inputStreamReader = new InputStreamReader(openRawResource, Charset.forName("utf-8"));
            BufferedReader reader;
            if (inputStreamReader instanceof BufferedReader) {
                reader = (BufferedReader) inputStreamReader;
            } else {
                reader = new BufferedReader(inputStreamReader, 8192);
            }
            Throwable readerError = null;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable e) {
                readerError = e;
                throw e;
            } finally {
                CloseableKt.closeFinally(reader, readerError);
            }
        } catch (Throwable e) {
            streamError = e;
            throw e;
        } finally {
            CloseableKt.closeFinally(openRawResource, streamError);
        }

        // If parsing yields null, the method returns an empty list.
        LocalCountryBean localCountryBean = GsonUtils2.fromJsonSafe(text, LocalCountryBean.class);
        Collection arrayList = new ArrayList();
        if (localCountryBean != null) {
            Iterable<CountryInfo> iterable = localCountryBean.hot;
            if (iterable != null) {
                for (CountryInfo country : iterable) {
                    // Each parsed entry is its own object, so a country listed in both groups
                    // appears twice, once with each tag.
                    country.tag = ResourceUtils.getString2(R.string.hot);
                    arrayList.add(country);
                }
            }
            iterable = localCountryBean.all;
            if (iterable != null) {
                for (CountryInfo country : iterable) {
                    country.tag = ResourceUtils.getString2(R.string.all);
                    arrayList.add(country);
                    // The entry without a code stands for "other"
                    CharSequence code = country.code;
                    boolean noCode;
                    // If several "all" entries lack a code, the last one becomes otherCountry.
                    if (code == null || code.length() == 0) {
                        noCode = true;
                    } else {
                        noCode = false;
                    }
                    if (noCode) {
                        otherCountry = country;
                    }
                }
            }
        }
        return (List) arrayList;
    }

    @NotNull
    public final CountryInfo findCountry(@Nullable String code) {
        Object match;
        boolean noCode = true;
        if (code != null && code.length() != 0) {
            noCode = false;
        }
        if (noCode) {
            return otherCountry;
        }
        Iterator it = getCountries().iterator();
        while (true) {
            if (!it.hasNext()) {
                match = null;
                break;
            }
            match = it.next();
            if (Intrinsics.areEqual(((CountryInfo) match).code, code)) {
                break;
            }
        }
        CountryInfo countryInfo = (CountryInfo) match;
        return countryInfo != null ? countryInfo : otherCountry;
    }

    static {
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.code = "";
        countryInfo.name = "Other";
        otherCountry = countryInfo;
    }
}
