/*
 * Single entry point for opening a room. enterRoom checks the call state first; if a call blocks
 * entry it shows a toast and stops. Otherwise it replaces any open room screen with a new one that
 * carries the room detail.
 */
package app.room.entry;

import android.app.Activity;
import android.os.Bundle;

import com.blankj.utilcode.util.ActivityUtils;
import com.ixrivex.android.model.http.room.bean.RoomDetail;
import com.ixrivex.android.module.room.activity.RoomChatActivity;
import com.ixrivex.awoo.R;

import app.call.CallManager;
import app.util2.ToastUtils;

import org.jetbrains.annotations.Nullable;

public final class RoomEntry {
    public static final app.room.entry.RoomEntry instance = new RoomEntry();
    
    private RoomEntry() {
        super();
    }

    public final void enterRoom(@Nullable Activity activity, @Nullable RoomDetail detail) {
        // Entering a room is only allowed in call states 0, 1 and 3
        if (CallManager.getInstance().getCallState() != 0
                && CallManager.getInstance().getCallState() != 1
                && CallManager.getInstance().getCallState() != 3) {
            ToastUtils.show(R.string.you_are_on_a_call);
            return;
        }
        // A null activity or detail ends the call silently, with no toast and no navigation.
        if (detail != null && activity != null) {
            // Any running RoomChatActivity is finished before the new one starts, so the screen
            // that opens gets this detail.
            ActivityUtils.finishActivity(RoomChatActivity.class);
            Bundle bundle = new Bundle();
            // The detail travels under the key "RoomDetail", which the room screen must read with
            // the same key.
            bundle.putSerializable("RoomDetail", detail);
            ActivityUtils.startActivity(bundle, activity, RoomChatActivity.class);
        }
    }
}
