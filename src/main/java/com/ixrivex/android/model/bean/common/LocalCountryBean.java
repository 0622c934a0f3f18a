/*
 * Two country lists: the full list in all and a hot list in hot.
 */
package com.ixrivex.android.model.bean.common;

import java.util.List;

public class LocalCountryBean {
    public List<CountryInfo> all;
    public List<CountryInfo> hot;
}
