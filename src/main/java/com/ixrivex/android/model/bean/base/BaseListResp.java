/*
 * Generic paged list response with records, current page, page size and total count.
 */
package com.ixrivex.android.model.bean.base;

import java.util.List;

public class BaseListResp<T> {
    public List<T> records;
    public long current;
    public long size;
    public long total;
}
