/*
 * Lists user interaction entries, choosing each row's layout from the entry itself: getViewType
 * returns the entry's item type, and the provider delegate picks the row provider registered for
 * it. Three providers are registered, for image, audio and invitation entries.
 */
package com.ixrivex.android.module.user.adapter;

import com.chad.library.adapter.base.BaseViewHolder;
import com.ixrivex.android.model.http.user.bean.UserInteractionDetail;
import com.ixrivex.android.module.common.adapter.MultiItemAdapter;
import com.ixrivex.android.module.user.provider.UserInteractionAudioProvider;
import com.ixrivex.android.module.user.provider.UserInteractionImageProvider;
import com.ixrivex.android.module.user.provider.UserInteractionInvitationProvider;

public class UserInteractionAdapter extends MultiItemAdapter<UserInteractionDetail, BaseViewHolder> {
    public UserInteractionAdapter() {
        // The adapter starts with null data, and finishInitialize is called in the constructor
        // right after the base class is built.
        super(null);
        finishInitialize();
    }

    @Override
    protected int getViewType(UserInteractionDetail data) {
        return data.getItemType();
    }

    @Override
    public void registerItemProvider() {
        // super runs first so that whatever the base registers is in place before the three
        // providers here are added.
        super.registerItemProvider();
        mProviderDelegate.registerProvider(new UserInteractionImageProvider());
        mProviderDelegate.registerProvider(new UserInteractionAudioProvider());
        mProviderDelegate.registerProvider(new UserInteractionInvitationProvider());
    }

    /**
     * Item-type values that getItemType results are compared against.
     */
    public interface ItemType {
        int TYPE_1 = 1;
        int TYPE_2 = 2;
        int TYPE_3 = 3;
    }
}
