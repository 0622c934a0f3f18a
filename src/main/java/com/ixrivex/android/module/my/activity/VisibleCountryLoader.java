/*
 * Filters the countries from CountryRepository, dropping those flagged hidden; CountryListActivity
 * runs the shared instance as the callable of its load.
 */
package com.ixrivex.android.module.my.activity;

import com.ixrivex.android.model.bean.common.CountryInfo;

import app.util.CountryRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.jetbrains.annotations.NotNull;

final class VisibleCountryLoader implements Callable {
    public static final VisibleCountryLoader instance = new VisibleCountryLoader();

    VisibleCountryLoader() {
    }

    @Override
    @NotNull
    public final List<CountryInfo> call() {
        Iterable countries = CountryRepository.INSTANCE.getCountries();
        // A new list is built on each call, kept in repository order, and empty when every country
        // is hidden.
        ArrayList visibleCountries = new ArrayList();
        for (Object country : countries) {
            if (!((CountryInfo) country).hidden) {
                visibleCountries.add((CountryInfo) country);
            }
        }
        return visibleCountries;
    }
}
