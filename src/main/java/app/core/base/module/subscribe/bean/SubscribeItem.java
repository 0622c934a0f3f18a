/*
 * Immutable value holding three Android resource ids (image, title and description) for one
 * subscription perk. Equality, hashing and toString use all three. component1 to component3 return
 * them in constructor order. copy builds a new instance, and copy$default fills unset arguments
 * from the receiver.
 */
package app.core.base.module.subscribe.bean;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SubscribeItem {
    private final int descRes;
    private final int imgRes;
    private final int titleRes;

    public SubscribeItem(int imgRes, int titleRes, int descRes) {
        this.imgRes = imgRes;
        this.titleRes = titleRes;
        this.descRes = descRes;
    }

    public final int getDescRes() {
        return this.descRes;
    }

    public final int getImgRes() {
        return this.imgRes;
    }

    public final int getTitleRes() {
        return this.titleRes;
    }

    /**
     * Each set mask bit keeps the receiver's field instead of the argument: bit 1 imgRes, bit 2
     * titleRes, bit 4 descRes. Mask 5 keeps the image and description and takes the new title;
     * handler is ignored.
     */
    public static SubscribeItem copy$default(SubscribeItem subscribeItem, int imgRes, int titleRes, int descRes, int mask, Object handler) {
        if ((mask & 1) != 0) {
            imgRes = subscribeItem.imgRes;
        }
        if ((mask & 2) != 0) {
            titleRes = subscribeItem.titleRes;
        }
        if ((mask & 4) != 0) {
            descRes = subscribeItem.descRes;
        }
        return subscribeItem.copy(imgRes, titleRes, descRes);
    }

    public final int component1() {
        return this.imgRes;
    }

    @NotNull
    public final SubscribeItem copy(int imgRes, int titleRes, int descRes) {
        return new SubscribeItem(imgRes, titleRes, descRes);
    }

    public final int component2() {
        return this.titleRes;
    }

    public final int component3() {
        return this.descRes;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        // The same reference is equal at once; otherwise only another SubscribeItem with all three
        // ids matching is equal.
        if (this != obj) {
            if (obj instanceof SubscribeItem) {
                SubscribeItem subscribeItem = (SubscribeItem) obj;
                if (this.imgRes == subscribeItem.imgRes) {
                    if (this.titleRes == subscribeItem.titleRes) {
                        if (this.descRes == subscribeItem.descRes) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Integer.hashCode returns the value itself, so ids 1, 2 and 3 hash to (1*31+2)*31+3 =
        // 1026.
        return (((Integer.hashCode(this.imgRes) * 31) + Integer.hashCode(this.titleRes)) * 31) + Integer.hashCode(this.descRes);
    }

    @Override
    @NotNull
    public String toString() {
        // The text label reads SubscribeItemBean rather than the class name.
        return "SubscribeItemBean(imgRes=" + this.imgRes + ", titleRes=" + this.titleRes + ", descRes=" + this.descRes + ")";
    }
}
