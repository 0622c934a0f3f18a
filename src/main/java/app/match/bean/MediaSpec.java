/*
 * Stores four final int edges (left, top, right, bottom) plus a nullable title that can be
 * replaced after construction. The default-argument constructor swaps in 0 or null for each
 * parameter whose mask bit is set. The no-argument constructor passes 31, with all five bits set,
 * so it yields zero edges and a null title.
 */
package app.match.bean;

import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.annotations.Nullable;

public final class MediaSpec {
    private final int left;
    private final int top;
    private final int right;
    private final int bottom;

    public final int getLeft() {
        return this.left;
    }

    public final int getTop() {
        return this.top;
    }

    public final int getRight() {
        return this.right;
    }

    public final int getBottom() {
        return this.bottom;
    }

    @Nullable
    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(@Nullable String title) {
        this.title = title;
    }

    public MediaSpec(int left, int top, int right, int bottom, @Nullable String title) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.title = title;
    }

    // Kotlin default-argument constructor: each mask bit selects the default of one parameter
    public MediaSpec(int left, int top, int right, int bottom, String title, int mask, DefaultConstructorMarker marker) {
        // For example, mask 5 (1 + 4) zeroes left and right while top, bottom and title keep the
        // values passed in.
        this((mask & 1) != 0 ? 0 : left, (mask & 2) != 0 ? 0 : top, (mask & 4) != 0 ? 0 : right, (mask & 8) != 0 ? 0 : bottom, (mask & 16) != 0 ? null : title);
    }
    @Nullable
    private String title;

    public MediaSpec() {
        this(0, 0, 0, 0, null, 31, null);
    }
}
