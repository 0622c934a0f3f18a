/*
 * Holds the list of pendants the user now wears; the list reference is kept as passed, not copied.
 */
package com.ixrivex.android.model.event;

import com.ixrivex.android.model.bean.AvatarPendantInfo;

import java.util.List;

/**
 * The user now wears these pendants.
 */
public class AvatarPendantsChangedEvent {
    public final List<AvatarPendantInfo> pendants;

    public AvatarPendantsChangedEvent(List<AvatarPendantInfo> pendants) {
        this.pendants = pendants;
    }
}
