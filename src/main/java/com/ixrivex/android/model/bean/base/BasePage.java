/*
 * Paging fields count, pageIndex and pageSize, all private ints.
 */
package com.ixrivex.android.model.bean.base;

public class BasePage {

    private int count;
    private int pageIndex;
    private int pageSize;
}
