/*
 * Supplies a ViewPager with one SubscribeItemView page per SubscribeItem in a list.
 * instantiateItem builds a fresh view for a position, attaches it, and returns that same view as
 * the page key. isViewFromObject and destroyItem both depend on that: one matches the key by
 * equality and the other casts it back to a View to remove it. getCount reads the list size on
 * each call, and the no-argument constructor starts with an empty list.
 */
package com.ixrivex.android.module.recharge.adapter.pager;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import app.core.base.module.subscribe.bean.SubscribeItem;
import app.core.base.module.subscribe.view.SubscribeItemView;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class BenefitPagerAdapter extends PagerAdapter {
    @NotNull
    private final List<SubscribeItem> items;

    public BenefitPagerAdapter(@NotNull List<SubscribeItem> list) {
        Intrinsics.checkParameterIsNotNull(list, "list");
        // Keeps the caller's list reference rather than a copy, so getCount reflects the list's
        // current size.
        this.items = list;
    }

    @NotNull
    public final List<SubscribeItem> getItems() {
        return this.items;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public void destroyItem(@NotNull ViewGroup viewGroup, int position, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Intrinsics.checkParameterIsNotNull(object, "object");
        viewGroup.removeView((View) object);
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public int getCount() {
        return this.items.size();
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    @NotNull
    public Object instantiateItem(@NotNull ViewGroup viewGroup, int position) {
        Intrinsics.checkParameterIsNotNull(viewGroup, "container");
        Context context = viewGroup.getContext();
        Intrinsics.checkExpressionValueIsNotNull(context, "container.context");
        SubscribeItemView subscribeItemView = new SubscribeItemView(context, null, 0, 6, null);
        // getOrNull passes null instead of throwing when the position is past the end of the list.
        subscribeItemView.bindItem(CollectionsKt.getOrNull(this.items, position));
        viewGroup.addView(subscribeItemView);
        return subscribeItemView;
    }

    @Override // androidx.viewpager.widget.PagerAdapter
    public boolean isViewFromObject(@NotNull View view, @NotNull Object object) {
        Intrinsics.checkParameterIsNotNull(view, "view");
        Intrinsics.checkParameterIsNotNull(object, "object");
        // Matches the pager's view against the key returned by instantiateItem, which is the page
        // view itself.
        return Intrinsics.areEqual(view, object);
    }

    public /* synthetic */ BenefitPagerAdapter(List list, int defaultsMask, DefaultConstructorMarker marker) {
        // Bit 1 of the mask selects the empty list in place of the argument, so the null passed by
        // the no-argument constructor never reaches the null check.
        this((defaultsMask & 1) != 0 ? CollectionsKt.emptyList() : list);
    }

    public BenefitPagerAdapter() {
        this(null, 1, null);
    }
}
