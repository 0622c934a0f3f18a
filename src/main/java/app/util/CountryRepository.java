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

    public static final CountryRepository INSTANCE = new CountryRepository();
    private static List<? extends CountryInfo> cachedCountries;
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
        Throwable th = null;
        String text;

        try {
            Reader inputStreamReader = new InputStreamReader(openRawResource, Charset.forName("utf-8"));
            BufferedReader reader;
            if (inputStreamReader instanceof BufferedReader) {
                reader = (BufferedReader) inputStreamReader;
            } else {
                reader = new BufferedReader(inputStreamReader, 8192);
            }
            Throwable th2 = null;
            try {
                text = TextStreamsKt.readText(reader);
            } catch (Throwable th3) {
                th2 = th3;
                throw th3;
            } finally {
                CloseableKt.closeFinally(reader, th2);
            }
        } catch (Throwable th4) {
            th = th4;
            throw th4;
        } finally {
            CloseableKt.closeFinally(openRawResource, th);
        }

        LocalCountryBean localCountryBean = GsonUtils2.fromJsonSafe(text, LocalCountryBean.class);
        Collection arrayList = new ArrayList();
        if (localCountryBean != null) {
            Iterable<CountryInfo> iterable = localCountryBean.hot;
            if (iterable != null) {
                for (CountryInfo it : iterable) {
                    it.tag = ResourceUtils.getString2(R.string.hot);
                    arrayList.add(it);
                }
            }
            iterable = localCountryBean.all;
            if (iterable != null) {
                for (CountryInfo it2 : iterable) {
                    it2.tag = ResourceUtils.getString2(R.string.all);
                    arrayList.add(it2);
                    // The entry without a code stands for "other"
                    CharSequence charSequence2 = it2.code;
                    boolean z;
                    if (charSequence2 == null || charSequence2.length() == 0) {
                        z = true;
                    } else {
                        z = false;
                    }
                    if (z) {
                        otherCountry = it2;
                    }
                }
            }
        }
        return (List) arrayList;
    }

    @NotNull
    public final CountryInfo findCountry(@Nullable String str) {
        Object obj;
        boolean z = true;
        if (str != null && str.length() != 0) {
            z = false;
        }
        if (z) {
            return otherCountry;
        }
        Iterator it = getCountries().iterator();
        while (true) {
            if (!it.hasNext()) {
                obj = null;
                break;
            }
            obj = it.next();
            if (Intrinsics.areEqual((Object) ((CountryInfo) obj).code, (Object) str)) {
                break;
            }
        }
        CountryInfo countryInfo = (CountryInfo) obj;
        return countryInfo != null ? countryInfo : otherCountry;
    }

    static {
        CountryInfo countryInfo = new CountryInfo();
        countryInfo.code = "";
        countryInfo.name = "Other";
        otherCountry = countryInfo;
    }
}
