/*
 * Zero-argument factory passed to kotlin.LazyKt.lazy for DressAvatarActivity's selection map; each
 * invoke returns a new empty LongSparseArray, and the lazy delegate calls it at most once per
 * activity.
 */
package com.ixrivex.android.module.my.activity;

import android.util.LongSparseArray;

import com.ixrivex.android.model.bean.AvatarPendantInfo;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import org.jetbrains.annotations.NotNull;

final class SelectedPendantsFactory extends Lambda<LongSparseArray<AvatarPendantInfo>> implements Function0<LongSparseArray<AvatarPendantInfo>> {
    public static final SelectedPendantsFactory INSTANCE = new SelectedPendantsFactory();

    @Override
    @NotNull
    public final LongSparseArray<AvatarPendantInfo> invoke() {
        return new LongSparseArray<>();
    }

    SelectedPendantsFactory() {
        // Arity 0 tells the Kotlin Lambda base class that invoke takes no arguments.
        super(0);
    }
}
